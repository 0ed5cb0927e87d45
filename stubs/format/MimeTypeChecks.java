// Stand-in for Media3 MimeTypes.isImage: the MIME type's top-level type is "image".
package format;

public final class MimeTypeChecks {
    public static boolean isImage(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        int slash = mimeType.indexOf('/');
        return "image".equals(slash == -1 ? null : mimeType.substring(0, slash));
    }
}
