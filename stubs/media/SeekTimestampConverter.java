// Stand-in for Media3 BinarySearchSeeker.SeekTimestampConverter.
package media;

public interface SeekTimestampConverter { long timeUsToTargetTime(long timeUs); }
