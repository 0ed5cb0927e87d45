// Stand-in for Media3 ParserException: a parse error, marked when the content is malformed.
package format;

public class ParseFailure extends java.io.IOException {
    public final boolean contentIsMalformed;

    private ParseFailure(String message, Throwable cause, boolean contentIsMalformed) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
    }

    public static ParseFailure malformedManifest(String message, Throwable cause) {
        return new ParseFailure(message, cause, true);
    }
}
