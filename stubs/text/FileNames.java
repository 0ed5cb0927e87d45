// Stand-in for R8 string-concat outline: joins the two strings.
package text;

public final class FileNames {
    public static String withSuffix(String a, String b) {
        return a + b;
    }
}
