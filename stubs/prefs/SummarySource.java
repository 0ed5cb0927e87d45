// Stand-in for AndroidX Preference.SummaryProvider.
package prefs;

public interface SummarySource { CharSequence provideSummary(androidx.preference.Preference preference); }
