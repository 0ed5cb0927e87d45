// Stand-in for Crashlytics SettingsJsonParser (Settings.c = expiresAtMillis).
package Q3;

public class a_2 {
    public static class Settings { public long c; }

    /** expires_at if given, else now plus cache_duration seconds (default 3600). */
    public Settings y(org.json.JSONObject json) {
        Settings settings = new Settings();
        settings.c = json.has("expires_at") ? json.optLong("expires_at")
                : System.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L;
        return settings;
    }
}
