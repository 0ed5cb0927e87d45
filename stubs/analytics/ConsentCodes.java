// Stand-in for Play services measurement consent codes: one character to a consent value.
package analytics;

public final class ConsentCodes {
    public static ConsentState fromCode(char code) {
        switch (code) {
            case '+':
                return ConsentState.POLICY;
            case '0':
                return ConsentState.DENIED;
            case '1':
                return ConsentState.GRANTED;
            default:
                return ConsentState.UNINITIALIZED;
        }
    }
}
