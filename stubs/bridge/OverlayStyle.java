// Stand-in for Flutter PlatformChannel.SystemChromeStyle.
package bridge;

public class OverlayStyle {
    /**
     * A plain int, 0 when unset, where Flutter's style holds a nullable Brightness.
     */
    public int statusBarIconBrightness;
    public int navigationBarIconBrightness;
    public Integer statusBarColor;
    public Integer navigationBarColor;
    public Integer navigationBarDividerColor;
    public Boolean statusBarContrastEnforced;
    public Boolean navigationBarContrastEnforced;
}
