// Stand-in for Media3 BinarySearchSeeker.SeekTimestampConverter.
package R0;

public interface g_2 { long timeUsToTargetTime(long timeUs); }
