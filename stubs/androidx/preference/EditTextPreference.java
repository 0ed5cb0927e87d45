// Stand-in for AndroidX EditTextPreference.
package androidx.preference;

public class EditTextPreference extends Preference {}
