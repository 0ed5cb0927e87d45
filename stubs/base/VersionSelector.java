// Stand-in for Play services DynamiteModule.VersionPolicy.
package base;

public interface VersionSelector { VersionSelection compareVersionResult(android.content.Context context, String moduleId, VersionSource versions); }
