/*
 * Extends the platform VideoView so that play, stop, seek, buffering, completion and error events
 * are reported to a ZallavanMediaItem at the current playback position. Setting a URI with headers
 * closes any earlier item and creates a new one at once. It then fills that item's settings from
 * the source's metadata on a background HandlerThread. The overridden playback methods and the
 * wrapped MediaPlayer listeners feed that item. Each listener setter wraps the app's listener so
 * the tracking listener runs first. stopPlayback closes and drops the item, and
 * onDetachedFromWindow ends the thread.
 */
package zallavan.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps VideoView so playback events also drive a ZallavanMediaItem; the app's own listeners
 * still run after the tracking ones.
 */
public class ZallavanVideoView extends VideoView implements IZallavanMediaPlayer {


    /**
     * Assigned only in extractMediaData and cleared in stopPlayback, so it is null before the
     * first two-argument setVideoURI and after a stop; every use checks for null.
     */
    private ZallavanMediaItem mediaItem;
    /**
     * Posts work to handlerThread's looper; onDetachedFromWindow sets it to null, and
     * extractMediaData recreates both when it finds it null.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    public ZallavanVideoView(Context context) {
        this(context, null);
    }

    public ZallavanVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZallavanVideoView(Context context, AttributeSet attrs, int defStyleAttr)  {
        super(context, attrs, defStyleAttr);
        // Installs wrappers holding only the tracking listeners, so tracking works even if the app
        // never sets a listener; a later app call to a setter replaces the wrapper with one that
        // still runs tracking first.
        setListeners();
        // The background thread runs until the view leaves its window; close() does not stop it.
        setHandler();
    }

    @Override
    public void saveCurrentState() {
        if (mediaItem != null) {
            mediaItem.saveCurrentState();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if(mediaItem != null) {
            // The stop is reported after super.pause, at the position the player holds once
            // paused.
            mediaItem.mediaStop(getCurrentPosition());
        }
    }

    @Override
    public void suspend() {
        super.suspend();

        if (mediaItem != null) {
            mediaItem.mediaStop(getCurrentPosition());
        }
    }

    @Override
    public void start() {
        super.start();

        if (mediaItem != null) {
            mediaItem.mediaPlay(getCurrentPosition());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // The new item is assigned before the platform receives the URI, so prepared and info
        // callbacks for this source find it in place.
        extractMediaData(uri.toString(), headers);
        super.setVideoURI(uri, headers);
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
    }

    @Override
    public void seekTo(int msec) {
        // Reports a stop at the position before the jump; customOnSeekCompleteListener reports
        // play again at the new position only if playback is still running.
        if (mediaItem != null) {
            mediaItem.mediaStop(getCurrentPosition());
        }
        super.seekTo(msec);
    }

    @Override
    public void stopPlayback() {
        // Save the current state
        if (mediaItem != null) {
            int position = this.getCurrentPosition();
            // A position of 0 or below gets mediaForceStop instead of a stop at that position;
            // e.g. stopping before anything played gives 0 and takes the force-stop branch.
            if (position > 0) {
                mediaItem.mediaStop(position);
            } else {
                mediaItem.mediaForceStop();
            }
            mediaItem.close();
        }

        // Cleared after close, so later events, pause and close skip tracking until a new URI with
        // headers is set.
        mediaItem = null;
        super.stopPlayback();
    }

    private void extractMediaData(final String videoUrl, final Map<String, String> headers) {
        // A view that left its window and came back starts a new background thread.
        if (handler == null)
            setHandler();
        // Drops any pending extraction for an earlier URI so only the latest one reads metadata.
        handler.removeCallbacksAndMessages(null);

        // Release the current media item if we use this ZallavanVideoView to display several videos
        if (mediaItem != null) {
            mediaItem.close();
        }

        // The runnable captures item, not the field, so if another URI replaces mediaItem before
        // extraction runs, this runnable can only fill the item it was created for.
        final ZallavanMediaItem item = ZallavanMediaItem.createItem(new ZallavanMediaSettings());
        mediaItem = item;

        // Fills the media item from the video data
        handler.post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever metaDataSource = new MediaMetadataRetriever();
                try {
                    // With no headers, http and https URLs still use the header overload, here
                    // with an empty map; any other scheme, or none, uses the path overload.
                    if (headers != null) {
                        metaDataSource.setDataSource(videoUrl, headers);
                    } else {
                        Uri uri = Uri.parse(videoUrl);
                        String scheme = uri.getScheme();
                        if("http".equals(scheme) || "https".equals(scheme)) {
                            metaDataSource.setDataSource(videoUrl, new HashMap<String, String>());
                        } else {
                            metaDataSource.setDataSource(videoUrl);
                        }
                    }

                    // get VideoView media data
                    String name = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    // id is read from the MIME type key, and mimeType below from the has-video
                    // key; the values are used as read.
                    String id = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String duration = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing duration becomes 0; a non-numeric one throws
                    // NumberFormatException, which the catch logs, leaving the item's default
                    // settings unchanged.
                    long dur = Long.parseLong(duration == null ? "0" : duration);
                    String mimeType = metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    // A has-video value of "yes" in any letter case gives VIDEO_ON_DEMAND;
                    // anything else, null included, gives AUDIO_ON_DEMAND.
                    ZallavanMediaSettings.MediaType type = "yes".equalsIgnoreCase(mimeType) ? ZallavanMediaSettings.MediaType.VIDEO_ON_DEMAND : ZallavanMediaSettings.MediaType.AUDIO_ON_DEMAND;
                    ZallavanMediaSettings mediaSettings = new ZallavanMediaSettings(name, dur, "EmbeddedVideoView", null, "", type, id);

                    // onPrepared sets the duration on whatever settings object the item holds when
                    // it runs, so if prepare finishes first, the duration parsed here replaces the
                    // player's value.
                    item.setSettings(mediaSettings);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released on every path, failures included.
                    try {
                        metaDataSource.release();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void setHandler() {
        // Called from the constructor and otherwise only when handler is null after a detach, by
        // which point the previous thread has been told to quit.
        handlerThread = new HandlerThread("VideoViewBackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the background thread with the view's time in a window; a later data source starts
        // a new one.
        handlerThread.quitSafely();
        handler = null;
        super.onDetachedFromWindow();
    }

    private void setListeners() {
        // Each call goes through this class's overrides, so a null app listener still leaves the
        // tracking wrapper installed.
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setOnInfoListener(null);
        setOnPreparedListener(null);
    }

    @Override
    public void close() {
        // Unlike stopPlayback, this keeps mediaItem assigned and leaves the player and background
        // thread running.
        if(mediaItem != null) {
            mediaItem.close();
        }
    }

    private final MediaPlayer.OnSeekCompleteListener customOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer player) {
            // A seek made while paused reports nothing here, so the item stays stopped from seekTo
            // until playback resumes.
            if(isPlaying() && mediaItem != null) {
                mediaItem.mediaPlay(getCurrentPosition());
            }
        }
    };

    // Custom listener for media behaviour
    private final MediaPlayer.OnInfoListener customOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

            // The return value is ignored by the wrapper in setOnInfoListener, which returns only
            // the app listener's result.
            if(mediaItem == null) {
                return false;
            }

            switch (i) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mediaItem.mediaStartBuffering(getCurrentPosition());
                    break;

                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mediaItem.mediaStopBuffering();

                    // Buffering that ends while paused reports only the end of buffering, not
                    // play.
                    if (!isPlaying()) {
                        break;
                    }
                    // Still playing after buffering: fall through and report play

                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mediaItem.mediaPlay(getCurrentPosition());
                    break;
            }

            return false;
        }
    };

    // Custom listener for when the media ends by itself
    private final MediaPlayer.OnCompletionListener customOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaItem != null) {
                mediaItem.mediaStop(getCurrentPosition());
            }
        }
    };

    // Custom listener for error callbacks
    private final MediaPlayer.OnErrorListener customOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            if (mediaItem != null) {
                mediaItem.mediaStop(getCurrentPosition());
            }

            return false;
        }
    };

    // Custom listener for when the media is successfully prepared to use
    private final MediaPlayer.OnPreparedListener customOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // VideoView has no seek-complete setter, so the listener is attached to the
            // MediaPlayer handed to each prepare.
            mediaPlayer.setOnSeekCompleteListener(customOnSeekCompleteListener);

            if (mediaItem != null) {
                // Reports play only if the player is already running when prepared; otherwise the
                // first play comes from start or rendering start.
                if (mediaPlayer.isPlaying()) {
                    mediaItem.mediaPlay(getCurrentPosition());
                }

                // getDuration is in milliseconds, matching the METADATA_KEY_DURATION value that
                // extractMediaData parses.
                if (mediaItem.getSettings() != null) {
                    // Get the correct duration
                    mediaItem.getSettings().setDuration(mediaPlayer.getDuration());
                }
            }

        }
    };

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        // Tracking always runs before the app's listener, so the app sees the item already stopped
        // at completion.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(customOnCompletionListener != null) {
                    customOnCompletionListener.onCompletion(mediaPlayer);
                }

                if(listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    @Override
    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                if(customOnErrorListener != null) {
                    customOnErrorListener.onError(mediaPlayer, i, i1);
                }

                // Without an app listener this returns false, so VideoView goes on with its own
                // error handling; the tracking listener's result never counts.
                return listener != null && listener.onError(mediaPlayer, i, i1);

            }
        });
    }

    @Override
    public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if(customOnInfoListener != null) {
                    customOnInfoListener.onInfo(mediaPlayer, i, i1);
                }

                return listener != null && listener.onInfo(mediaPlayer, i, i1);

            }
        });
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The tracking listener attaches the seek-complete listener and sets the duration
                // before the app's onPrepared runs.
                if(customOnPreparedListener != null) {
                    customOnPreparedListener.onPrepared(mediaPlayer);
                }

                if(listener != null) {
                    listener.onPrepared(mediaPlayer);
                }
            }
        });
    }
}
