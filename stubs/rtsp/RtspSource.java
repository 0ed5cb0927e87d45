// Stand-in for Media3 RtspMediaSource: holds the timeline values and refreshes its timeline from them.
package rtsp;

import java.util.Arrays;
import java.util.List;

public class RtspSource {
    public boolean seekable;
    public boolean live;
    public boolean timelineIsPlaceholder;
    public long timelineDurationUs;
    private List timeline;

    public void notifyTimelineChanged() {
        // Only stores the values here, whereas Media3 builds a timeline and refreshes the source
        // info.
        timeline = Arrays.asList(timelineDurationUs, seekable, live, timelineIsPlaceholder);
    }
}
