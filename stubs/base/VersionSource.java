// Stand-in for Play services DynamiteModule.VersionPolicy.IVersions.
package base;

public interface VersionSource {
    int getLocalVersion(android.content.Context context, String moduleId);
    int getRemoteVersion(android.content.Context context, String moduleId, boolean forceStaging);
}
