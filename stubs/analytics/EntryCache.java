// Stand-in for Play services measurement cache (capacity): type only, nothing reads it.
package analytics;

public class EntryCache { public EntryCache(int capacity) {} }
