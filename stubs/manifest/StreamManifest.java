// Stand-in for Media3 SsManifest: the filterable manifest; a copy keeps the stream keys it is given.
package manifest;

import java.util.List;

public class StreamManifest implements FilterableManifest {
    public final List streamKeys;

    public StreamManifest(List streamKeys) {
        this.streamKeys = streamKeys;
    }

    @Override
    public Object copy(List streamKeys) {
        // Keeps only the keys; Media3's copy filters the stream elements.
        return new StreamManifest(streamKeys);
    }
}
