// Stand-in for Media3 SsManifest: type only.
package manifest;

public class StreamManifest {}
