// Stand-in for AndroidX EditTextPreference (text = the stored value).
package androidx.preference;

public class EditTextPreference extends Preference { public String text; }
