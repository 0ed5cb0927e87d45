/*
 * Per-item metadata that MediaTimeTracker reads for live detection and upload fields. getMediaType
 * maps an unset type of 0 to 1, which upload reports as VIDEO_ON_DEMAND.
 */
package zallavan.analytics.internal;

public final class MediaItemInfo {
    public long duration;
    public int mediaType;
    public String mediaName;
    public String playerName;
    public String format;

    public final int getMediaType() {
        if (mediaType == 0) {
            return 1;
        }
        return mediaType;
    }
}
