// Stand-in for Crashlytics DevelopmentPlatformProvider.
package crashlytics;

public class DevelopmentPlatformProvider { public Object context; }
