// Stand-in for Media3 BinarySearchSeeker.TimestampSeeker.
package media;

public interface TimestampSeeker {
    /**
     * Media3's version also throws IOException.
     */
    TimestampSearchResult searchForTimestamp(DefaultExtractorInput input, long targetTimestamp);
    void onSeekFinished();
}
