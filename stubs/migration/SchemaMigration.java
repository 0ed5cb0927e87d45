// Stand-in for AndroidX Room Migration: holds the start and end schema versions.
package migration;

public class SchemaMigration {
    public int startVersion;
    public int endVersion;
}
