// Stand-in for AndroidX FontProvider.ContentQueryWrapper: the query interface TaggedHolder kind 20 implements.
package fonts;

public interface ProviderQuery {
    android.database.Cursor queryProvider(android.net.Uri uri, String[] projection, String[] selectionArgs);
    void close();
}
