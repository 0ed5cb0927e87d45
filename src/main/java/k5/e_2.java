package k5;

/**
 * The parser slot a plist request carries; nothing reads it, so it keeps no state.
 */
public class e_2 {
    /**
     * The argument is not stored.
     */
    public e_2(int kind) {
    }
}
