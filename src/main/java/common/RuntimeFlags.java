package common;

/**
 * Process-wide static flags; configMode starts at 0.
 */
public final class RuntimeFlags {
    /**
     * Set to 4 by AnalyticsRuntime.initialize when a config URL is present.
     */
    public static int configMode;
}
