// Stand-in for Flutter PlatformChannel.SoundType / HapticFeedbackType.fromValue.
package feedback;

public final class FeedbackTypes {
    public static int parseSoundType(String value) throws NoSuchFieldException {
        switch (String.valueOf(value)) {
            case "SystemSoundType.click":
                return 1;
            case "SystemSoundType.alert":
                return 2;
            default:
                throw new NoSuchFieldException("No such SoundType: " + value);
        }
    }

    /** A null value is the standard vibration. */
    public static int parseHapticType(String value) throws NoSuchFieldException {
        if (value == null) {
            return 1;
        }
        switch (value) {
            case "HapticFeedbackType.lightImpact":
                return 2;
            case "HapticFeedbackType.mediumImpact":
                return 3;
            case "HapticFeedbackType.heavyImpact":
                return 4;
            case "HapticFeedbackType.selectionClick":
                return 5;
            default:
                throw new NoSuchFieldException("No such HapticFeedbackType: " + value);
        }
    }
}
