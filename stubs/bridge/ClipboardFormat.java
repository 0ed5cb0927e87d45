// Stand-in for Flutter PlatformChannel.ClipboardContentFormat.
package bridge;

public enum ClipboardFormat {
    PLAIN_TEXT("text/plain");

    private final String encodedName;

    ClipboardFormat(String encodedName) {
        this.encodedName = encodedName;
    }

    public static ClipboardFormat fromValue(String value) throws NoSuchFieldException {
        for (ClipboardFormat format : values()) {
            if (format.encodedName.equals(value)) {
                return format;
            }
        }
        throw new NoSuchFieldException("No such clipboard content format: " + value);
    }
}
