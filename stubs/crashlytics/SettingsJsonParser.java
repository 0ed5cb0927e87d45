// Stand-in for Crashlytics SettingsJsonParser.
package crashlytics;

public class SettingsJsonParser {
    public static class Settings { public long expiresAtMillis; }

    /** expires_at if given, else now plus cache_duration seconds (default 3600). */
    public Settings parseSettingsJson(org.json.JSONObject json) {
        Settings settings = new Settings();
        settings.expiresAtMillis = json.has("expires_at") ? json.optLong("expires_at")
                : System.currentTimeMillis() + json.optInt("cache_duration", 3600) * 1000L;
        return settings;
    }
}
