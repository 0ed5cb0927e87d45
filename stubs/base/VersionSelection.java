// Stand-in for Play services DynamiteModule.VersionPolicy.SelectionResult.
package base;

public class VersionSelection {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
