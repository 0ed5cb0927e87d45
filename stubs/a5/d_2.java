// Stand-in for Crashlytics SettingsRequest (f = instanceId).
package a5;

public class d_2 { public String f; }
