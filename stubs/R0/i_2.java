// Stand-in for Media3 BinarySearchSeeker.TimestampSeeker (c = searchForTimestamp).
package R0;

public interface i_2 {
    h_2 c(l_2 input, long targetTimestamp);
    void onSeekFinished();
}
