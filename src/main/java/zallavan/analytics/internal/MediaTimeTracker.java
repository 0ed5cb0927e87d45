/*
 * Records which parts of one media item were played, as start/end segments, plus total buffering
 * time, and turns them into an upload parameter map. startSegment opens a segment and stamps
 * playStart. endSegment and endSegmentByElapsedTime close it and keep it only when it is over 1000
 * ms long. Each open or close calls accumulateBuffering, which folds a pending bufferingStart into
 * bufferingTime. For live types and ads, ends are measured in wall-clock milliseconds since
 * playStart. upload sends the map through AnalyticsRuntime.messenger and always clears segments
 * and buffering time; enabled false makes every method except upload a no-op.
 */
package zallavan.analytics.internal;

import actions.QueuedAction;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaTimeTracker {
    /**
     * Closed MediaSegment objects, in the order they were closed. Each one has an end greater than
     * its start.
     */
    public final ArrayList segments = new ArrayList();
    /**
     * A value of 0 means no buffering wait is in progress; otherwise it holds the wall-clock
     * millisecond at which the wait began. playStart uses 0 the same way.
     */
    public long bufferingStart = 0L;
    public long bufferingTime = 0L;
    public long playStart = 0L;
    public boolean enabled = true;
    public MediaItemInfo mediaInfo;
    public MediaSegment currentSegment;
    public boolean isLive = false;

    public static MediaTimeTracker create(MediaItemInfo mediaInfo) {
        MediaTimeTracker tracker = new MediaTimeTracker();
        tracker.mediaInfo = mediaInfo;

        int mediaType = mediaInfo.getMediaType();
        // The tracker is live for types 2, 4 and 5 as judged by MediaTypes.matches. An unset type
        // is read as 1 and so is not live.
        int LIVE_VIDEO = 2;
        boolean isLiveVideo = media.MediaTypes.matches(mediaType, LIVE_VIDEO);
        if (!isLiveVideo) {
            int LIVE_AUDIO = 4;
            boolean isLiveAudio = media.MediaTypes.matches(mediaType, LIVE_AUDIO);
            if (!isLiveAudio) {
                int AD = 5;
                boolean isAd = media.MediaTypes.matches(mediaType, AD);
                if (!isAd) {
                    return tracker;
                }
            }
        }

        tracker.isLive = true;
        return tracker;
    }

    // Closes the current segment using the wall-clock time elapsed since it started.
    public final void endSegmentByElapsedTime() {
        if (!this.enabled) {
            return;
        }

        long elapsed;
        if (this.playStart != 0L) {
            elapsed = System.currentTimeMillis() - this.playStart;
        } else {
            elapsed = 0L;
        }

        this.playStart = 0L;
        this.accumulateBuffering();

        if (elapsed > 0L) {
            MediaSegment currentSegment = this.currentSegment;
            if (currentSegment != null) {
                long segStart = currentSegment.start;
                currentSegment.end = elapsed + segStart;
                if (currentSegment.end - segStart > 1000L) {
                    this.segments.add(currentSegment);
                }
            }
        }

        this.currentSegment = null;
    }

    public final void accumulateBuffering() {
        if (!this.enabled) {
            return;
        }

        // Example: bufferingStart 3000 ms ago with bufferingTime 1000 makes bufferingTime 4000.
        // bufferingStart is reset on every path, so the same wait is never counted twice.
        long bufferingSnapshot = this.bufferingStart;
        long now = 0;

        boolean hasBufferingWait = bufferingSnapshot != now;
        if (hasBufferingWait) {
            bufferingSnapshot = this.bufferingTime;
            now = System.currentTimeMillis();
            now -= this.bufferingStart;
            this.bufferingTime = bufferingSnapshot + now;
        }

        this.bufferingStart = 0;
    }

    public final void endSegment(long duration) {
        if (!this.enabled) {
            return;
        }

        boolean isLive = this.isLive;
        boolean shouldMeasureLive = false;
        boolean hasPendingSegment = false;
        long now = 0;

        long startTime = 0;
        if (isLive) {
            // For live trackers the passed position is replaced by the time elapsed since
            // playStart. If no play is running it is 0, so nothing is saved.
            startTime = this.playStart;
            boolean isPlaying = startTime != 0;
            hasPendingSegment = isPlaying;

            startTime = 0;
            if (hasPendingSegment) {
                now = System.currentTimeMillis();
                now -= this.playStart;
                duration = now;
                startTime = duration;
            } else {
                startTime = 0;
            }
        } else {
            // For non-live trackers the passed content position becomes the segment end.
            startTime = duration;
        }

        this.playStart = 0;
        this.accumulateBuffering();

        hasPendingSegment = startTime > 0;
        if (hasPendingSegment) {
            MediaSegment currentSegment = this.currentSegment;
            if (currentSegment != null) {
                long segStart = currentSegment.start;
                // The end must lie after the start. After a backward jump the segment is dropped.
                hasPendingSegment = segStart < startTime;
                if (hasPendingSegment) {
                    currentSegment.end = startTime;
                    long segDuration = startTime - segStart;
                    shouldMeasureLive = segDuration > 1000;
                    if (shouldMeasureLive) {
                        ArrayList segments = this.segments;
                        segments.add(currentSegment);
                    }
                }
            }
        }

        this.currentSegment = null;
    }

    public final void startSegment(long position) {
        if (!this.enabled) {
            return;
        }

        boolean isLive = this.isLive;
        // Live segments always start at 0, matching ends that are measured as elapsed time from
        // playStart.
        long startPos = isLive ? 0 : position;

        long now = System.currentTimeMillis();
        this.playStart = now;

        // Opening a segment ends any buffering wait and adds it to bufferingTime. Any segment
        // still open is replaced without being saved.
        this.accumulateBuffering();

        MediaSegment segment = new MediaSegment();
        segment.end = 0;
        this.currentSegment = segment;

        segment.start = startPos;
    }

    /**
     * Sums the kept segments and serializes them as start/end objects. The map is sent only when
     * the total is positive, and the finally block resets state either way.
     */
    public final synchronized void upload(boolean immediate) {
        try {
            JSONArray segmentArray = new JSONArray();
            long contentTime = 0;

            ArrayList segments = this.segments;
            Iterator iterator = segments.iterator();

            while (iterator.hasNext()) {
                Object rawSegment = iterator.next();
                MediaSegment segment = (MediaSegment) rawSegment;

                long end = segment.end;
                long start = segment.start;
                long duration = end - start;

                // Example: segments 0–4000 and 6000–9000 give contentTime 7000.
                contentTime += duration;

                JSONObject segmentObject = new JSONObject();

                String startKey = "start";
                long startValue = segment.start;
                segmentObject.put(startKey, startValue);

                String endKey = "end";
                long endValue = segment.end;
                segmentObject.put(endKey, endValue);

                segmentArray.put(segmentObject);
            }

            boolean hasContent = contentTime > 0;
            if (hasContent) {
                HashMap params = new HashMap();

                String mediaNameKey = "upload_media_name";
                String mediaName = this.mediaInfo.mediaName;
                mediaName = mediaName != null ? mediaName : "";
                params.put(mediaNameKey, mediaName);

                String mediaPlayerNameKey = "upload_media_player_name";
                String playerName = this.mediaInfo.playerName;
                playerName = playerName != null ? playerName : "";
                params.put(mediaPlayerNameKey, playerName);

                String playerIdKey = "upload_media_player_id";
                params.put(playerIdKey, "");

                String categoryKey = "upload_media_category";
                params.put(categoryKey, "");

                String mediaFormatKey = "upload_media_format";
                String format = this.mediaInfo.format;
                format = format != null ? format : "";
                params.put(mediaFormatKey, format);

                String mediaTypeKey = "upload_media_type";
                String typeName = "VIDEO_ON_DEMAND";
                int mediaType = this.mediaInfo.getMediaType();

                final int AUDIO_LIVE = 4;
                final int AUDIO_ON_DEMAND = 3;
                final int VIDEO_LIVE = 2;
                final int VIDEO_ON_DEMAND = 1;

                switch (mediaType) {
                    case VIDEO_ON_DEMAND:
                        break;
                    case VIDEO_LIVE:
                        typeName = "VIDEO_LIVE";
                        break;
                    case AUDIO_ON_DEMAND:
                        typeName = "AUDIO_ON_DEMAND";
                        break;
                    case AUDIO_LIVE:
                        typeName = "AUDIO_LIVE";
                        break;
                    case 5:
                        typeName = "AD";
                        break;
                    default:
                        // A type outside 1–5 raises a NullPointerException here. It is caught
                        // below, so nothing is sent, but the state is still cleared.
                        throw null;
                }
                params.put(mediaTypeKey, typeName);

                String mediaDurationKey = "upload_media_duration";
                int typeValue = this.mediaInfo.getMediaType();

                // Live streams report Long.MAX_VALUE as their duration.
                String durationValue = "9223372036854775807";

                int VIDEO_LIVE_2 = 2;
                // Only types 2 and 4 get the maximum value. Ads (type 5) report the stored
                // duration.
                boolean isVideoLive = media.MediaTypes.matches(typeValue, VIDEO_LIVE_2);
                if (!isVideoLive) {
                    int AUDIO_LIVE_2 = 4;
                    boolean isAudioLive = media.MediaTypes.matches(typeValue, AUDIO_LIVE_2);
                    if (!isAudioLive) {
                        durationValue = "" + this.mediaInfo.duration;
                    }
                }

                params.put(mediaDurationKey, durationValue);

                String mediaBufferingKey = "upload_media_buffering";
                String bufferingString = "" + this.bufferingTime;
                params.put(mediaBufferingKey, bufferingString);

                String mediaTimeKey = "upload_media_time";
                String contentString = "" + contentTime;
                params.put(mediaTimeKey, contentString);

                String mediaSegmentsKey = "upload_media_segments";
                String segmentsString = segmentArray.toString();
                params.put(mediaSegmentsKey, segmentsString);

                // An immediate upload posts message 8 with the map to the messenger's handler.
                // Otherwise a QueuedAction is enqueued, but only when the handler is an
                // UploadMessenger. With no messenger the map is discarded.
                if (immediate) {
                    AnalyticsMessenger messenger = AnalyticsRuntime.messenger;
                    boolean hasMessenger = messenger != null;
                    if (hasMessenger) {
                        Handler uploadHandler = messenger.handler;
                        int ACTION_TYPE = 8;
                        Message result = uploadHandler.obtainMessage(ACTION_TYPE, params);
                        uploadHandler.sendMessage(result);
                    }
                } else {
                    AnalyticsMessenger messenger = AnalyticsRuntime.messenger;
                    boolean hasMessenger = messenger != null;
                    if (hasMessenger) {
                        Handler inner = messenger.handler;
                        boolean isUploadMessenger = inner instanceof UploadMessenger;
                        if (isUploadMessenger) {
                            UploadMessenger uploadMessenger = (UploadMessenger) inner;
                            QueuedAction queuedAction = new QueuedAction(uploadMessenger, params, 12, false);
                            uploadMessenger.queue.enqueue(queuedAction);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including send failures and totals of 0. The next upload
            // therefore only covers segments and buffering recorded after this call.
            this.bufferingTime = 0;
            ArrayList segments = this.segments;
            segments.clear();
        }
    }
}
