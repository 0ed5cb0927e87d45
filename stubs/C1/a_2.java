// Stand-in for R8 outline (j) + Flutter PlatformChannel.Brightness.fromValue (b): 1 light, 2 dark.
package C1;

public final class a_2 {
    public static String j(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static int b(String value) throws NoSuchFieldException {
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
