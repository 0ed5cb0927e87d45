package holders;

import android.content.Context;

/**
 * State of the config facade: the context, the config class, the config URL and the cached config.
 */
public class AppConfigHolder {
    public Context context;
    public Class configClass;
    public String configUrl;
    public Object instance;

    /**
     * The argument is not stored; every field starts null.
     */
    public AppConfigHolder(int kind) {
    }
}
