// Stand-in for Flutter PlatformChannel.SystemUiOverlay.
package A6;

public enum h_2 {
    TOP_OVERLAYS("SystemUiOverlay.top"), BOTTOM_OVERLAYS("SystemUiOverlay.bottom");
    public final String v;
    h_2(String v) { this.v = v; }
}
