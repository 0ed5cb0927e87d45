// Stand-in for R8 outline (concat) + Flutter PlatformChannel.Brightness.fromValue: 1 light, 2 dark.
package bridge;

public final class Brightness {
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * Returns an int code here, where Flutter's fromValue returns a Brightness enum constant.
     */
    public static int fromValue(String value) throws NoSuchFieldException {
        switch (value) {
            case "Brightness.light":
                return 1;
            case "Brightness.dark":
                return 2;
            default:
                throw new NoSuchFieldException("No such Brightness: " + value);
        }
    }
}
