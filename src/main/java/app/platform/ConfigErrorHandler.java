package app.platform;

import hauler.request.ConfigCallback;
import hauler.request.ConfigResponse;
import holders.AppConfigHolder;

/**
 * Kind 23 records one load attempt: secondary is the tag, primary the exception (null when the
 * attempt succeeded). Kind 22 forwards a fetch result: primary is the facade state, secondary the
 * caller's callback.
 */
public class ConfigErrorHandler implements ConfigCallback {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Takes secondary first, unlike the other constructor; the flag is not stored.
     */
    public ConfigErrorHandler(Object secondary, Object primary, int kind, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 22 passes the AppConfigHolder as primary and the caller's ConfigCallback as secondary.
     */
    public ConfigErrorHandler(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onResult(ConfigResponse result) {
        // Kind 23 only records an attempt, so it ignores results.
        if (kind != 22) {
            return;
        }
        // A fetched value replaces the cached instance; a failed fetch keeps the old one.
        if (result.value != null) {
            ((AppConfigHolder) primary).instance = result.value;
        }
        ((ConfigCallback) secondary).onResult(result);
    }
}
