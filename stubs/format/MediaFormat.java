// Stand-in for Media3 Format: holds the sample MIME type.
package format;

public class MediaFormat { public String sampleMimeType; }
