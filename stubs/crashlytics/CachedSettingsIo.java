// Stand-in for Crashlytics CachedSettingsIo.
package crashlytics;

public class CachedSettingsIo { public java.io.File settingsFile; }
