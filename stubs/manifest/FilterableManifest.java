// Stand-in for Media3 FilterableManifest.
package manifest;

public interface FilterableManifest { Object copy(java.util.List streamKeys); }
