/*
 * Bridges ExoPlayer events to the wrapper's current MediaTimeTracker. It opens a play segment when
 * content starts playing and closes it on pause, seek, buffering, idle, end or error. Five
 * callbacks carry logic: onIsPlayingChanged, onMediaItemTransition, onPlaybackStateChanged,
 * onPlayerError and the three-argument onPositionDiscontinuity. The rest forward to J_2. Each
 * handler reads wrapper.currentMediaItem afresh, so once setNewMediaItem replaces the tracker,
 * later events go to the new one. Positions come from getContentPosition, except where a tracker
 * is live and measures wall-clock time instead.
 */
package zallavan.analytics.internal;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.J_2;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import zallavan.analytics.ZallavanExoPlayerWrapper;

import java.util.ArrayList;
import java.util.List;

public final class ExoPlayerEventListener implements Player.Listener {
    /**
     * Source of the player, the current tracker and setNewMediaItem. The listener keeps no state
     * of its own.
     */
    public final ZallavanExoPlayerWrapper wrapper;

    public ExoPlayerEventListener(ZallavanExoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        J_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        J_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        J_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        J_2.d(this, cueGroup);
    }

    @Override
    public final void onCues(List list) {
        J_2.e(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        J_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        J_2.g(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        J_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        J_2.i(this, z);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        ZallavanExoPlayerWrapper wrapperRef = this.wrapper;
        // A play start during an ad does not open a segment. It falls through to endSegment, so
        // any segment still open is closed at the current content position.
        if (isPlaying) {
            boolean playingAd = wrapperRef.exoPlayer.isPlayingAd();
            if (!playingAd) {
                MediaItemInfo mediaInfo = wrapperRef.currentMediaItem.mediaInfo;
                // The duration is refreshed in the item's info before the segment opens.
                wrapperRef.setDuration(mediaInfo);

                MediaTimeTracker segmentTracker = wrapperRef.currentMediaItem;
                long contentPosition = wrapperRef.exoPlayer.getContentPosition();
                // For live trackers startSegment ignores this position and starts the segment at
                // 0.
                segmentTracker.startSegment(contentPosition);
                return;
            }
        }
        MediaTimeTracker segmentTracker = wrapperRef.currentMediaItem;
        long contentPosition = wrapperRef.exoPlayer.getContentPosition();
        segmentTracker.endSegment(contentPosition);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        J_2.k(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        J_2.l(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        ZallavanExoPlayerWrapper wrapper = this.wrapper;
        // A transition replaces the tracker before its format is cleared, so the empty format
        // lands on the new item. The READY branch of onPlaybackStateChanged checks that empty
        // format and calls setNewMediaItem when it sees it. The old tracker is dropped here
        // without endSegment or upload being called.
        wrapper.setNewMediaItem();
        MediaItemInfo mediaInfo = wrapper.currentMediaItem.mediaInfo;
        String emptyFormat = "";
        mediaInfo.format = emptyFormat;
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        J_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        J_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        J_2.p(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        J_2.q(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        ZallavanExoPlayerWrapper wrapper = this.wrapper;
        // The values 1 to 4 compared here are ExoPlayer's Player state constants: idle 1,
        // buffering 2, ready 3 and ended 4.
        int bufferingState = 2;
        if (state == bufferingState) {
            MediaTimeTracker segmentTracker = wrapper.currentMediaItem;
            long contentPosition = wrapper.exoPlayer.getContentPosition();

            // This branch repeats endSegment's logic inline, with one difference: it starts the
            // buffering clock and does not accumulate it. The wait is added to bufferingTime by
            // the next startSegment or endSegment, which calls accumulateBuffering.
            boolean enabled = segmentTracker.enabled;
            if (enabled) {
                long now = System.currentTimeMillis();
                segmentTracker.bufferingStart = now;

                boolean isLive = segmentTracker.isLive;
                // Live trackers use wall-clock time since playStart instead of the player
                // position. Example: playStart 10 000 ms ago gives an end of 10 000. With no play
                // running the end is 0, and nothing is saved.
                if (isLive) {
                    long elapsedPlay = segmentTracker.playStart;
                    boolean hasPlayStart = elapsedPlay != 0L;
                    if (hasPlayStart) {
                        long now2 = System.currentTimeMillis();
                        long played = now2 - segmentTracker.playStart;
                        contentPosition = played;
                    } else {
                        contentPosition = 0L;
                    }
                }

                segmentTracker.playStart = 0L;

                long segmentDurationCandidate = contentPosition;
                // A segment is kept only when its end is positive, after its start, and more than
                // 1000 ms long. Example: start 5000 and end 5800 give 800, so the segment is
                // dropped; end 6500 gives 1500, so it is kept.
                boolean hasPositiveSegment = segmentDurationCandidate > 0L;
                if (hasPositiveSegment) {
                    MediaSegment segment = segmentTracker.currentSegment;
                    if (segment != null) {
                        long segmentStart = segment.start;
                        boolean hasStart = segmentStart < segmentDurationCandidate;
                        if (hasStart) {
                            segment.end = segmentDurationCandidate;
                            long duration = segmentDurationCandidate - segmentStart;
                            long threshold = 1000L;
                            boolean worthSaving = duration > threshold;
                            if (worthSaving) {
                                ArrayList segments = segmentTracker.segments;
                                segments.add(segment);
                            }
                        }
                    }
                }
                // The segment is cleared whether or not it was saved, so a later close finds
                // nothing to close.
                segmentTracker.currentSegment = null;
            }
        } else {
            int readyState = 3;
            if (state == readyState) {
                MediaItemInfo mediaInfo = wrapper.currentMediaItem.mediaInfo;
                String format = mediaInfo.format;
                // A null format counts as empty here.
                String safeFormat = format != null ? format : "";

                boolean formatEmpty = safeFormat.isEmpty();
                if (formatEmpty) {
                    wrapper.setNewMediaItem();
                }
            } else {
                int idleState = 1;
                int endedState = 4;
                // Idle and ended close the segment the same way a pause does.
                boolean shouldSegmentEnd = state == idleState || state == endedState;
                if (shouldSegmentEnd) {
                    MediaTimeTracker segmentTracker = wrapper.currentMediaItem;
                    long contentPosition = wrapper.exoPlayer.getContentPosition();
                    segmentTracker.endSegment(contentPosition);
                }
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        J_2.s(this, i);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        ZallavanExoPlayerWrapper wrapper = this.wrapper;
        MediaTimeTracker segmentTracker = wrapper.currentMediaItem;
        // An error closes the segment at the current content position. No new segment is opened
        // afterwards.
        long contentPosition = wrapper.exoPlayer.getContentPosition();
        segmentTracker.endSegment(contentPosition);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        J_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        J_2.v(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        J_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        ZallavanExoPlayerWrapper wrapper = this.wrapper;
        MediaTimeTracker segmentTracker = wrapper.currentMediaItem;

        // The segment is closed at the old position, because the player already reports the new
        // position after the jump. It is reopened at the new position only while content (not an
        // ad) is playing, so a seek while paused leaves no segment open.
        long oldPositionMs = oldPosition.positionMs;
        segmentTracker.endSegment(oldPositionMs);

        boolean playingAd = wrapper.exoPlayer.isPlayingAd();
        if (!playingAd) {
            boolean playing = wrapper.exoPlayer.isPlaying();
            if (playing) {
                MediaTimeTracker activeTracker = wrapper.currentMediaItem;
                long contentPosition = wrapper.exoPlayer.getContentPosition();
                activeTracker.startSegment(contentPosition);
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        J_2.x(this, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        J_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        J_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        J_2.B(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        J_2.C(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        J_2.D(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        J_2.E(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i_2) {
        J_2.F(this, i, i_2);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        J_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        J_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        J_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        J_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        J_2.K(this, f);
    }
}
