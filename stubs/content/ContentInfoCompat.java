// Stand-in for AndroidX ContentInfoCompat: its Compat interface, which TaggedHolder kind 23 implements.
package content;

public final class ContentInfoCompat {
    public interface Compat {
        android.view.ContentInfo getWrapped();
        android.content.ClipData getClip();
        int getSource();
        int getFlags();
    }
}
