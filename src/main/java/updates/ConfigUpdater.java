package updates;

public final class ConfigUpdater {
    /**
     * The config in use; null until a config was applied, or when the last load gave none.
     */
    public static volatile Object current;

    public static void update(Object config) {
        // The field is volatile, so other threads see the new config at once.
        current = config;
    }
}
