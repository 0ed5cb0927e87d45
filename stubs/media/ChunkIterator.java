// Stand-in for Media3 MediaChunkIterator.
package media;

public interface ChunkIterator {
    boolean next();
    long getChunkStartTimeUs();
    long getChunkEndTimeUs();
}
