// Stand-in for AndroidX ContentInfoCompat.Compat: the interface TaggedHolder kind 23 implements.
package content;

public interface UploadMessenger {
    android.view.ContentInfo getContentInfo();
    android.content.ClipData getClip2();
    int getSource2();
    int getFlags2();
}
