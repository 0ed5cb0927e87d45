// Stand-in for Media3 FilterableManifest.
package E0;

public interface a_2 { Object copy(java.util.List streamKeys); }
