// Stand-in for AndroidX Preference (v = mContext).
package androidx.preference;

public class Preference { public android.content.Context v; }
