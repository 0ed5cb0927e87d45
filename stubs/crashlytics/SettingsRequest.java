// Stand-in for Crashlytics SettingsRequest.
package crashlytics;

public class SettingsRequest { public String instanceId; }
