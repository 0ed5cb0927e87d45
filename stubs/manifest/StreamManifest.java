// Stand-in for Media3 SsManifest: the header values and stream types of a SmoothStreaming manifest.
package manifest;

import java.util.ArrayList;
import java.util.List;

public class StreamManifest {
    public final int majorVersion;
    public final int minorVersion;
    public final long durationUs;
    public final boolean isLive;
    public final List<String> streamTypes = new ArrayList<>();

    public StreamManifest(int majorVersion, int minorVersion, long durationUs, boolean isLive) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.durationUs = durationUs;
        this.isLive = isLive;
    }
}
