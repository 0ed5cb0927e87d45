/*
 * Tracks one media playback for analytics: play, stop and buffering events become a list of played
 * segments and a total buffering time, which saveData packs into a parameter map and hands to
 * Zallavan. Positions are player positions in milliseconds, except for live and ad types, where
 * each segment starts at 0 and its end is the wall-clock time since the last play call. mediaPlay
 * opens currentSegment, and the stop and buffering methods close it. close ends the session, so
 * every later event call returns at once.
 */
package zallavan.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zallavan.analytics.ZallavanMediaSettings.MediaType;

public class ZallavanMediaItem {
    private final List<ZallavanSegment> segments = new ArrayList<>();
    private ZallavanMediaSettings       settings;

    private ZallavanSegment currentSegment;

    private boolean sessionValid   = true;
    private long bufferingStart    = 0l;
    private long bufferingTime     = 0l;
    private long playStart         = 0l;

    /**
     * Set once in createItem from the settings type; setSettings does not change it.
     */
    private boolean dummyPlaybackPosition = false;

    private ZallavanMediaItem() {
    }

    public static ZallavanMediaItem createItem(ZallavanMediaSettings settings) {
        ZallavanMediaItem item = new ZallavanMediaItem();

        item.settings = settings;

        if (settings.getType().equals(MediaType.VIDEO_LIVE) || settings.getType().equals(MediaType.AUDIO_LIVE) || settings.getType().equals(MediaType.AD))
            item.dummyPlaybackPosition = true;

        return item;
    }

    /**
     * Sums the segment lengths, e.g. segments 0..4000 and 10000..12500 give 6500 ms; when the sum
     * is 0 or less nothing is sent. In every case, a thrown exception included, finally resets the
     * buffering total and empties the list, so each save reports only what happened since the
     * previous one.
     */
    private synchronized void saveData(boolean async) {
        try {
            JSONArray array = new JSONArray();
            long duration   = 0l;

            for (ZallavanSegment segment : this.segments) {
                ZallavanSegment segmentToSave = segment;
                duration += (segmentToSave.second - segmentToSave.first);
                JSONObject segmentJson = new JSONObject();
                segmentJson.put("start", segmentToSave.first);
                segmentJson.put("end", segmentToSave.second);

                array.put(segmentJson);
            }

            if (duration <= 0l) {
                return;
            }

            Map params = new HashMap();
            params.put("upload_media_name", this.settings.getName());
            params.put("upload_media_player_name", this.settings.getPlayerName());
            params.put("upload_media_player_id", this.settings.getPlayerID());
            params.put("upload_media_category", this.settings.getCategory());
            params.put("upload_media_format", this.settings.getFormat());
            params.put("upload_media_type", this.settings.getType().name());
            // Live types report Long.MAX_VALUE as their duration; all others, ads included, report
            // the settings duration.
            params.put("upload_media_duration", ((this.settings.getType().equals(MediaType.VIDEO_LIVE) ||
                    this.settings.getType().equals(MediaType.AUDIO_LIVE)) ?
                        Long.MAX_VALUE + "" : this.settings.getDuration() + ""));

            params.put("upload_media_buffering", bufferingTime + "");
            params.put("upload_media_time", duration + "");
            params.put("upload_media_segments", array.toString());

            if (async)
                Zallavan.saveMediaDataAsync(params);
            else
                Zallavan.saveMediaData(params);
        } catch (Exception e) {
        } finally {
            this.bufferingTime = 0l;
            this.segments.clear();
        }
    }

    /**
     * A playing item (playStart set) is closed out by force-stop first; the session is then marked
     * invalid before the asynchronous save, so events arriving afterwards add nothing.
     */
    public void close() {
        if (!this.sessionValid)
            return;

        if (this.playStart != 0 )
            mediaForceStop();

        this.sessionValid       = false;
        this.currentSegment     = null;
        this.bufferingStart     = 0;

        saveData(true);
    }

    public ZallavanMediaSettings getSettings() {
        return this.settings;
    }

    /**
     * Ends the open segment from wall-clock time only, ignoring player position: a segment opened
     * at position 30000 and stopped 2500 ms later becomes 30000..32500. Segments of 1000 ms or
     * less are dropped, and buffering is stopped too.
     */
    public void mediaForceStop() {
        if (!this.sessionValid)
            return;

        long stopTime = 0l;

        if (this.playStart != 0)
            stopTime += (System.currentTimeMillis() - this.playStart);

        this.playStart = 0l;

        mediaStopBuffering();

        if (stopTime > 0 && this.currentSegment != null) {
            this.currentSegment.second = this.currentSegment.first + stopTime;
            if (this.currentSegment.second - this.currentSegment.first > 1000) {
                this.segments.add(this.currentSegment);
            }
        }

        this.currentSegment = null;
    }

    public void mediaPlay(long time) {
        if (!this.sessionValid)
            return;

        // Live and ad items always start segments at 0, since their end is computed as elapsed
        // time.
        long t = this.dummyPlaybackPosition ? 0 : time;
        this.playStart = System.currentTimeMillis();
        mediaStopBuffering();
        this.currentSegment = new ZallavanSegment();
        this.currentSegment.first = t;
    }

    /**
     * Starts the buffering clock and closes the open segment the same way mediaStop does.
     */
    public void mediaStartBuffering(long time) {
        if (!this.sessionValid)
            return;

        this.bufferingStart = System.currentTimeMillis();
        long stopTime = 0;

        if (dummyPlaybackPosition) {
            if (this.playStart != 0)
                stopTime += (System.currentTimeMillis() - this.playStart);
        } else {
            stopTime = time;
        }

        this.playStart = 0;

        // The end must lie past the start: a segment opened at 10000 and closed at 9000 after a
        // backward seek is discarded, and only lengths over 1000 ms are kept.
        if (stopTime > 0 && currentSegment != null && currentSegment.first < stopTime) {
            currentSegment.second = stopTime;
            if (currentSegment.second - currentSegment.first > 1000) {
                this.segments.add(currentSegment);
            }
        }

        this.currentSegment = null;
    }

    public void mediaStop(long time) {
        if (!this.sessionValid)
            return;

        long stopTime = 0;

        if (dummyPlaybackPosition) {
            if (playStart != 0)
                stopTime += (System.currentTimeMillis() - this.playStart);
        } else {
            stopTime = time;
        }

        playStart = 0;

        mediaStopBuffering();

        if (stopTime > 0 && currentSegment != null && currentSegment.first < stopTime) {
            currentSegment.second = stopTime;

            if (currentSegment.second - currentSegment.first > 1000) {
                this.segments.add(currentSegment);
            }
        }

        this.currentSegment = null;
    }

    /**
     * A zero bufferingStart means no buffering is open, so nothing is added.
     */
    public void mediaStopBuffering() {
        if (!this.sessionValid)
            return;

        if (this.bufferingStart != 0)
            this.bufferingTime += (System.currentTimeMillis() - this.bufferingStart);

        this.bufferingStart = 0;
    }

    /**
     * Sends synchronously and keeps the session open; the segment still in progress is not
     * included.
     */
    public void saveCurrentState() {
        saveData(false);
    }

    public void setSettings(ZallavanMediaSettings settings) {
        this.settings = settings;
    }
}
