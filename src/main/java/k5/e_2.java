package k5;

/**
 * The parser slot a plist request carries; kind selects the parser.
 */
public class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
