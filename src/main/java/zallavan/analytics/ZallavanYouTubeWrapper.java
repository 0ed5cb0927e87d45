/*
 * Sits between a YouTubePlayer and the app's state-change and playback listeners. It installs its
 * own listeners on the player, reports events to the current ZallavanMediaItem at the player's
 * current time, then forwards each event to the app listener if one is set. Each onLoaded
 * force-stops the current item and starts a new one from the loaded video's duration. Items made
 * on load are kept in mediaItems so saveCurrentState and close reach them.
 */
package zallavan.analytics;

import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.List;

public class ZallavanYouTubeWrapper implements IZallavanMediaPlayer {
        private final YouTubePlayer youtubePlayer;
        private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;
        private YouTubePlayer.PlaybackEventListener playbackEventListener;

        /**
         * Holds only items made in setNewMediaItem; the default item created below is never added,
         * so saveCurrentState and close do not reach it.
         */
        private final List<ZallavanMediaItem> mediaItems = new ArrayList<>();
        /**
         * Gives playback events a target before the first onLoaded.
         */
        private ZallavanMediaItem currentMediaItem = ZallavanMediaItem.createItem(new ZallavanMediaSettings());

        public ZallavanYouTubeWrapper(YouTubePlayer youtubePlayer,
                                        YouTubePlayer.PlayerStateChangeListener playerStateChangeListener,
                                        YouTubePlayer.PlaybackEventListener playbackEventListener) {
            this.youtubePlayer = youtubePlayer;
            this.playerStateChangeListener = playerStateChangeListener;
            this.playbackEventListener = playbackEventListener;

            // setListeners is private and runs only here, so once close detaches the listeners
            // this wrapper cannot track again.
            setListeners();
        }

        @Override
        public void saveCurrentState() {
            for (ZallavanMediaItem mediaItem : mediaItems) {
                mediaItem.saveCurrentState();
            }
        }

        private void setListeners() {
            youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onLoading();
                    }
                }

                @Override
                public void onLoaded(String s) {
                    // The item is replaced before forwarding, so the duration read in
                    // setNewMediaItem is the loaded video's, and any app work in onLoaded is
                    // tracked on the new item.
                    setNewMediaItem();
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onLoaded(s);
                    }
                }

                @Override
                public void onAdStarted() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onAdStarted();
                    }
                }

                @Override
                public void onVideoStarted() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onVideoStarted();
                    }
                }

                @Override
                public void onVideoEnded() {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onVideoEnded();
                    }
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    if (playerStateChangeListener != null) {
                        playerStateChangeListener.onError(errorReason);
                    }
                }
            });

            youtubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    // Positions come from getCurrentTimeMillis, in milliseconds like the duration
                    // set in setNewMediaItem.
                    currentMediaItem.mediaPlay(youtubePlayer.getCurrentTimeMillis());
                    if (playbackEventListener != null) {
                        playbackEventListener.onPlaying();
                    }
                }

                @Override
                public void onPaused() {
                    currentMediaItem.mediaStop(youtubePlayer.getCurrentTimeMillis());
                    if (playbackEventListener != null) {
                        playbackEventListener.onPaused();
                    }
                }

                @Override
                public void onStopped() {
                    currentMediaItem.mediaStop(youtubePlayer.getCurrentTimeMillis());

                    if (playbackEventListener != null) {
                        playbackEventListener.onStopped();
                    }
                }

                @Override
                public void onBuffering(boolean b) {
                    // true starts buffering at the current time; false ends it, with no position
                    // passed.
                    if (b) {
                        currentMediaItem.mediaStartBuffering(youtubePlayer.getCurrentTimeMillis());
                    } else {
                        currentMediaItem.mediaStopBuffering();
                    }
                    if (playbackEventListener != null) {
                        playbackEventListener.onBuffering(b);
                    }
                }

                @Override
                public void onSeekTo(int i) {
                    // A seek force-stops the item instead of reporting a stop at a position; no
                    // play is sent here, so the next onPlaying reports play at the new time.
                    currentMediaItem.mediaForceStop();
                    if (playbackEventListener != null) {
                        playbackEventListener.onSeekTo(i);
                    }
                }
            });
        }

        private void setNewMediaItem() {
            if (currentMediaItem != null) {
                // The outgoing item stays in mediaItems after this force-stop, so it is still
                // saved and closed with the others.
                currentMediaItem.mediaForceStop();
            }
            ZallavanMediaSettings settings = new ZallavanMediaSettings();
            settings.setPlayerName("YouTubePlayer");
            // The duration is read once per load; e.g. 215000 ms gives VIDEO_ON_DEMAND, and 0
            // gives VIDEO_LIVE.
            settings.setDuration(youtubePlayer.getDurationMillis());
            // A zero duration means a live stream
            settings.setType(settings.getDuration() == 0? ZallavanMediaSettings.MediaType.VIDEO_LIVE : ZallavanMediaSettings.MediaType.VIDEO_ON_DEMAND);
            currentMediaItem = ZallavanMediaItem.createItem(settings);
            mediaItems.add(currentMediaItem);
        }

        @Override
        public void close() {
            for (ZallavanMediaItem mediaItem : mediaItems) {
                mediaItem.close();
            }

            mediaItems.clear();
            currentMediaItem = null;
            // Removing the wrapping listeners from the player stops tracking and forwarding, so no
            // late event reaches the cleared item.
            youtubePlayer.setPlayerStateChangeListener(null);
            youtubePlayer.setPlaybackEventListener(null);
            // The app listeners are dropped as well, so the player forwards nothing to the app
            // after close.
            playerStateChangeListener = null;
            playbackEventListener = null;
        }
    }
