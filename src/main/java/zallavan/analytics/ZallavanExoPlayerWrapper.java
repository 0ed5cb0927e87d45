/*
 * Tracks ExoPlayer playback per media item for analytics. The constructor attaches an event
 * listener to the player. setNewMediaItem stops the current tracker's segment, then builds a new
 * tracker from the player's current item title, live flag, format and duration, and appends it to
 * the list. saveCurrentState uploads every listed tracker with false. close finalizes and uploads
 * enabled trackers, empties the list and detaches the listener.
 */
package zallavan.analytics;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import zallavan.analytics.internal.ExoPlayerEventListener;
import zallavan.analytics.internal.MediaItemInfo;
import zallavan.analytics.internal.MediaTimeTracker;

public class ZallavanExoPlayerWrapper {
    public final ExoPlayer exoPlayer;
    /**
     * Holds trackers made by setNewMediaItem, in order. The placeholder tracker from the
     * constructor is never added, so it is never uploaded.
     */
    private final List<MediaTimeTracker> mediaItems = new ArrayList<>();
    private final Player.Listener listener;

    public MediaTimeTracker currentMediaItem;

    public ZallavanExoPlayerWrapper(ExoPlayer exoPlayer) {
        // Placeholder tracker, so currentMediaItem is non-null before the first item change.
        currentMediaItem = MediaTimeTracker.create(new MediaItemInfo());
        listener = new ExoPlayerEventListener(this);
        this.exoPlayer = exoPlayer;
        exoPlayer.addListener(listener);
    }

    public final void setDuration(MediaItemInfo mediaInfo) {
        // An unknown duration, reported as C.TIME_UNSET, is stored as 0 instead of the sentinel.
        if (this.exoPlayer.getContentDuration() == C.TIME_UNSET) {
            mediaInfo.duration = 0;
        } else {
            mediaInfo.duration = this.exoPlayer.getContentDuration();
        }
    }

    public final void setNewMediaItem() {
        if (currentMediaItem != null) {
            currentMediaItem.stopSegment();
        }

        // With no current item, this returns after stopping the old segment, and currentMediaItem
        // stays on the stopped tracker.
        final MediaItem exoMediaItem = exoPlayer.getCurrentMediaItem();
        if (exoMediaItem == null) {
            return;
        }

        MediaItemInfo mediaInfo = new MediaItemInfo();
        // The title wins over displayTitle; if both are null, mediaName keeps MediaItemInfo's
        // default.
        if(exoMediaItem.mediaMetadata.title != null) {
            mediaInfo.mediaName = exoMediaItem.mediaMetadata.title.toString();
        } else if(exoMediaItem.mediaMetadata.displayTitle != null) {
            mediaInfo.mediaName = exoMediaItem.mediaMetadata.displayTitle.toString();
        }
        // Media types: 1 = video on demand, 2 = live video, 3 = audio on demand, 4 = live audio
        if(exoPlayer.isCurrentMediaItemLive()) {
            if(exoPlayer.getVideoFormat() != null) {
                mediaInfo.mediaType = 2;
            } else {
                mediaInfo.mediaType = 4;
            }
        }
        mediaInfo.playerName = "EmbeddedExoPlayer";
        // When a format is known, this block overrides the type set above. For example, live and
        // audio-only gives 4, and non-live with video gives 1. With neither format, a live item
        // keeps 2 or 4 and a non-live item keeps the default type.
        if(exoPlayer.getVideoFormat() != null)
        {
            if(exoPlayer.isCurrentMediaItemLive()) {
                mediaInfo.mediaType = 2;
            } else {
                mediaInfo.mediaType = 1;
            }
            mediaInfo.format = exoPlayer.getVideoFormat().sampleMimeType;
        }
        else if(exoPlayer.getAudioFormat() != null)
        {
            if(exoPlayer.isCurrentMediaItemLive()) {
                mediaInfo.mediaType = 4;
            } else {
                mediaInfo.mediaType = 3;
            }
            mediaInfo.format = exoPlayer.getAudioFormat().sampleMimeType;
        }
        setDuration(mediaInfo);
        currentMediaItem = MediaTimeTracker.create(mediaInfo);
        mediaItems.add(currentMediaItem);
    }

    /**
     * The current segment is stopped first so its time is included before the uploads.
     */
    public void close() {
        if (currentMediaItem != null) {
            currentMediaItem.stopSegment();
        }
        for(MediaTimeTracker tracker : mediaItems)
        {
            // Trackers already disabled are skipped: they are neither closed nor uploaded again.
            if (!tracker.enabled) continue;

            // A playStart of 0 means no segment is open; otherwise the segment closes with the
            // wall-clock time elapsed added to its start.
            if(tracker.playStart != 0) {
                tracker.endSegmentByElapsedTime();
            }

            // State is reset before the final upload(true), unlike saveCurrentState's
            // upload(false), which leaves trackers enabled.
            tracker.enabled = false;
            tracker.currentSegment = null;
            tracker.bufferingStart = 0;
            tracker.upload(true);
        }

        // After close, player events no longer reach the listener and currentMediaItem is null.
        mediaItems.clear();
        exoPlayer.removeListener(listener);
        currentMediaItem = null;
    }

    /**
     * Uploads each tracker without disabling or resetting it, so this can repeat during playback.
     */
    public void saveCurrentState() {
        for(MediaTimeTracker tracker : mediaItems)
        {
            tracker.upload(false);
        }
    }
}
