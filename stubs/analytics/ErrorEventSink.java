// Stand-in for Play services measurement error reporter: the interface TaggedHolder implements.
package analytics;

public interface ErrorEventSink { void logClientError(String origin, String name, android.os.Bundle params); }
