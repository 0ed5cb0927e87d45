// Stand-in for Crashlytics CachedSettingsIo (a = settings file).
package T2;

public class a_2 { public java.io.File a; }
