// Stand-in for ReLinker ApkLibraryInstaller.ZipFileInZipEntry.
package loader;

public class ApkEntry {
    public java.util.zip.ZipFile zipFile;
    public java.util.zip.ZipEntry entry;
}
