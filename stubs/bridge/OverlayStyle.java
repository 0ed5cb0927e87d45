// Stand-in for Flutter PlatformChannel.SystemChromeStyle (a statusBarIconBrightness, b navigationBarIconBrightness, c statusBarColor, d navigationBarColor, e navigationBarDividerColor, f statusBarContrastEnforced, g navigationBarContrastEnforced).
package bridge;

public class OverlayStyle {
    public int a;
    public int b;
    public Integer c;
    public Integer d;
    public Integer e;
    public Boolean f;
    public Boolean g;
}
