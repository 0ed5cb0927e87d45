// Stand-in for AndroidX FontsContractCompat.FontInfo (weight, italic).
package fonts;

public class FontEntry {
    public int startIndex;
    public boolean enabled;
}
