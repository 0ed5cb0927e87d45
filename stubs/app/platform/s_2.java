// Stand-in for Crashlytics DevelopmentPlatformProvider.
package app.platform;

public class s_2 { public Object v; }
