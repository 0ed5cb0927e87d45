// Stand-in for AndroidX ProfileInstaller.DiagnosticsCallback: the result interface TaggedHolder implements.
package profiling;

public interface ResultListener {
    void reportInstallResult(int code, java.io.Serializable data);
    void logCompressedDiagnostic();
}
