/*
 * Reacts to playlist load errors while the tracker has no primary playlist snapshot yet. It counts
 * the variants that are still excluded, passes that count and the error to the fallback selector,
 * and may exclude the failing playlist's track state. It works only through the tracker's shared
 * state map, exclusion end times and listener list, and drops itself from that list on the first
 * playlist change.
 */
package app.streaming;

import upstream.LoadErrorInfo;

import fallback.FallbackSelector;

import errorhandling.FallbackOptions;
import errorhandling.FallbackSelection;

import media.PlatformUtil;

import android.net.Uri;
import android.os.SystemClock;

import java.util.List;

public final class PlaylistChangeListener implements PlaylistListener {
    public final PlaylistTracker tracker;

    public PlaylistChangeListener(PlaylistTracker playlistTracker) {
        this.tracker = playlistTracker;
    }

    @Override
    public final boolean onPlaylistError(Uri uri, LoadErrorInfo loadErrorInfo, boolean forceRetry) {
        TrackState trackState;
        PlaylistTracker playlistTracker = this.tracker;
        // Once a primary snapshot exists, errors are left alone and nothing is excluded.
        if (playlistTracker.primaryPlaylistSnapshot != null) {
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MultivariantPlaylist multivariantPlaylistCopy = playlistTracker.multivariantPlaylist;
        int sdkInt = PlatformUtil.sdkInt;
        List<MediaSegment> list = multivariantPlaylistCopy.variants;
        int index = 0;
        int excludedCount = 0;
        // Counts the variants whose exclusion has not expired yet.
        while (true) {
            boolean excluded = true;
            if (index >= list.size()) {
                break;
            }
            MediaSegment urlInfo = (MediaSegment) list.get(index);
            TrackState variantState = (TrackState) playlistTracker.playlistStates.get(urlInfo.url);
            // A variant counts only when it has a state whose exclusion end time is still ahead of
            // now, so a variant with no state is never counted.
            if (variantState == null || elapsedRealtime >= variantState.blacklistEndTimeMs) {
                excluded = false;
            }
            if (excluded) {
                excludedCount++;
            }
            index++;
        }
        FallbackOptions fallbackOptions = new FallbackOptions(1, 0, playlistTracker.multivariantPlaylist.variants.size(), excludedCount);
        playlistTracker.loadErrorHandlingPolicy.getClass();
        FallbackSelection selectFallback = FallbackSelector.selectFallback(fallbackOptions, loadErrorInfo);
        // Exclusion happens only for a type 2 selection and only if the failing URI already has a
        // state.
        if (selectFallback != null && selectFallback.type == 2 && (trackState = (TrackState) playlistTracker.playlistStates.get(uri)) != null) {
            TrackState.blacklist(trackState, selectFallback.exclusionDurationMs);
        }
        // Always false, whether or not anything was excluded.
        return false;
    }

    @Override
    public final void onPlaylistChanged() {
        // Removing itself makes this listener one-shot for playlist changes.
        tracker.listeners.remove(this);
    }
}
