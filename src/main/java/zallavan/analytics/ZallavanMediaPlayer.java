/*
 * Wraps the platform player so that playback is tracked in a ZallavanMediaItem. Every
 * setDataSource variant first calls extractMediaData, which closes the previous item, installs a
 * new one and reads its metadata on a private HandlerThread. start, pause, stop, seekTo, reset and
 * release then report positions to that item. Player callbacks pass through wrappers installed in
 * the constructor, which call the internal listener and then the app's, so tracking works even
 * when the app sets no listener. release closes the item, drops the internal listeners and quits
 * the thread.
 */
package zallavan.analytics;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import flags.RemoteFlag;
import zallavan.analytics.ZallavanMediaSettings.MediaType;

/**
 * MediaPlayer that reports playback to a ZallavanMediaItem built from the data source's
 * metadata; its own listeners run before any listener the app sets.
 */
public class ZallavanMediaPlayer extends MediaPlayer implements IZallavanMediaPlayer {
    /**
     * Background thread and handler for metadata reads; created in the constructor and quit in
     * release.
     */
    private HandlerThread       handlerThread;
    private Handler             handler;
    /**
     * Null until the first data source is set; each new data source replaces it.
     */
    private  ZallavanMediaItem     mediaItem;

    /**
     * Volatile because the background task clears it in its finally block while setDataSource
     * reads it on the caller's thread.
     */
    private volatile boolean isHandlerRunning = false;

    /**
     * seekTo closes the segment at the old position, so when the seek lands a new segment is
     * opened at the new position if playback continues.
     */
    private OnSeekCompleteListener customOnSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (isPlaying() && mediaItem != null)
                mediaItem.mediaPlay(getCurrentPosition());
        }
    };

    /**
     * Rendering start opens a segment; buffering start closes it and starts the buffering clock;
     * buffering end stops the clock and reopens a segment if still playing.
     */
    private OnInfoListener customOnInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            if (mediaItem == null)
                return false;

            switch (what) {
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    mediaItem.mediaPlay(getCurrentPosition());
                    break;

                case MEDIA_INFO_BUFFERING_START:
                    mediaItem.mediaStartBuffering(getCurrentPosition());
                    break;

                case MEDIA_INFO_BUFFERING_END:
                    mediaItem.mediaStopBuffering();
                    if (isPlaying())
                        mediaItem.mediaPlay(getCurrentPosition());
                    break;

                default:
                    break;
            }

            return false;
        }
    };

    private OnCompletionListener customOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (mediaItem != null)
                mediaItem.mediaStop(getCurrentPosition());
        }
    };

    /**
     * Closes the segment at the position where the failure happened; the wrapper ignores this
     * return value.
     */
    private OnErrorListener customOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            if (mediaItem != null)
                mediaItem.mediaStop(getCurrentPosition());
            return false;
        }
    };

    /**
     * Copies the prepared player's duration into the item's settings. If the background read
     * finishes later, the settings it installs replace these and carry the retriever's duration
     * instead.
     */
    private OnPreparedListener customOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaItem != null) {
                if (mediaPlayer.isPlaying())
                    mediaItem.mediaPlay(getCurrentPosition());

                if (mediaItem.getSettings() != null)
                    mediaItem.getSettings().setDuration(mediaPlayer.getDuration());
            }
        }
    };

    /**
     * Uses default audio attributes and audio session 0.
     */
    public static ZallavanMediaPlayer create(Context context, int resId) {
        return create(context, resId, null, 0);
    }

    /**
     * Returns null instead of throwing when the resource cannot be opened or prepared; the player
     * is then released and the descriptor closed.
     */
    public static ZallavanMediaPlayer create(Context context, int resId, AudioAttributes audioAttributes,
                                               int audioSessionId) {
        AssetFileDescriptor afd = null;
        ZallavanMediaPlayer mp = null;
        try {
            afd = context.getResources().openRawResourceFd(resId);
            if (afd == null) return null;

            mp = new ZallavanMediaPlayer();

            final AudioAttributes aa = audioAttributes != null ? audioAttributes :
                    new AudioAttributes.Builder().build();
            mp.setAudioAttributes(aa);
            mp.setAudioSessionId(audioSessionId);

            // A new player has no read pending, so the overridden setDataSource hands the metadata
            // task its own copy of the descriptor, and afd can be closed right after.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
            return mp;

        } catch (IOException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
            // fall through
        } catch (IllegalArgumentException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
            // fall through
        } catch (SecurityException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
        }

        if (mp != null)
            mp.release();
        RemoteFlag.closeQuietly(afd);
        return null;
    }

    public static ZallavanMediaPlayer create(Context context, Uri uri) {
        return create(context, uri, null);
    }

    public static ZallavanMediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
        return create(context, uri, holder, null, 0);
    }

    public static ZallavanMediaPlayer create(Context context, Uri uri, SurfaceHolder holder,
                                              AudioAttributes audioAttributes, int audioSessionId) {
        ZallavanMediaPlayer mp = null;
        try {
            mp = new ZallavanMediaPlayer();
            final AudioAttributes aa = audioAttributes != null ? audioAttributes :
                    new AudioAttributes.Builder().build();
            mp.setAudioAttributes(aa);
            mp.setAudioSessionId(audioSessionId);

            mp.setDataSource(context, uri);
            // A null holder leaves the player without a display, as for audio.
            if (holder != null) {
                mp.setDisplay(holder);
            }
            mp.prepare();
            return mp;
        } catch (IOException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
            // fall through
        } catch (IllegalArgumentException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
            // fall through
        } catch (SecurityException ex) {
            Log.d("ZallavanMediaPlayer", "create failed:", ex);
            // fall through
        }

        // A player that failed to start is released with its background thread.
        if (mp != null)
            mp.release();
        return null;
    }

    /**
     * Passing null to each setter installs the wrapping listener with no app listener, so the
     * internal tracking listeners fire from the start. Each instance starts its own background
     * thread here, and only release stops it.
     */
    public ZallavanMediaPlayer() {
        this.setOnCompletionListener(null);
        this.setOnErrorListener(null);
        this.setOnInfoListener(null);
        this.setOnPreparedListener(null);
        this.setOnSeekCompleteListener(null);

        setHandler();
    }

    /**
     * Ends tracking only: the item is closed and saved, but the underlying player is not released.
     */
    @Override
    public void close() {
        if (mediaItem != null)
            mediaItem.close();
    }

    @Override
    public void pause() {
        // The platform call runs first, so if it throws, the segment stays open; otherwise it is
        // closed at the paused position.
        super.pause();

        if (mediaItem != null)
            mediaItem.mediaStop(getCurrentPosition());
    }

    @Override
    public void release() {
        // A positive position closes the segment at that position; at 0, for example when playback
        // never started, force-stop uses elapsed time instead.
        if (mediaItem != null) {
            int pos = getCurrentPosition();

            if (pos > 0) {
                mediaItem.mediaStop(pos);
            } else {
                mediaItem.mediaForceStop();
            }

            mediaItem.close();
        }

        // Nulled so any callback delivered after release skips tracking in the wrappers.
        customOnSeekCompleteListener    = null;
        customOnInfoListener            = null;
        customOnCompletionListener      = null;
        customOnErrorListener           = null;
        customOnPreparedListener        = null;

        // quitSafely lets a metadata read already queued run to its end before the thread stops.
        handlerThread.quitSafely();

        super.release();
    }

    @Override
    public void reset() {
        // The closed item stays in mediaItem until a new data source replaces it; calls on it
        // meanwhile do nothing because its session is invalid.
        if (mediaItem != null) {
            mediaItem.mediaStop(getCurrentPosition());
            mediaItem.close();
        }

        super.reset();
    }

    @Override
    public void saveCurrentState() {
        if (mediaItem != null)
            mediaItem.saveCurrentState();
    }

    @Override
    public void seekTo(int msec) {
        // Closes the segment at the position before the jump; the seek-complete listener opens the
        // next one.
        if (mediaItem != null)
            mediaItem.mediaStop(getCurrentPosition());

        super.seekTo(msec);
    }

    @Override
    public void seekTo(long msec, int mode) {
        if (mediaItem != null)
            mediaItem.mediaStop(getCurrentPosition());

        super.seekTo(msec, mode);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Below API 26 the metadata read starts here; from 26 on, this overload starts none
        // itself.
        if (Build.VERSION.SDK_INT < 26)
            extractMediaData(context, uri, null, null, null, headers, 0, 0);
        super.setDataSource(context, uri, headers);
    }

    @TargetApi(26)
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) throws IOException {
        // Cookies go only to the platform player; the metadata read gets the URI and headers.
        extractMediaData(context, uri, null, null, null, headers, 0, 0);
        super.setDataSource(context, uri, headers, cookies);
    }

    @TargetApi(23)
    @Override
    public void setDataSource(MediaDataSource dataSource) {
        extractMediaData(null, null, null, null, dataSource, null, 0, 0);
        super.setDataSource(dataSource);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        // The metadata task reads a copy that it closes, as the caller may close fd once this
        // returns; no copy is made while a pending read makes the call be ignored.
        extractMediaData(null, null, null, isHandlerRunning ? null : ParcelFileDescriptor.dup(fd), null, null, offset, length);
        super.setDataSource(fd, offset, length);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // The retriever reads the path directly, or through its header overload for http and
        // https.
        extractMediaData(null, null, path, null, null, null, 0, 0);
        super.setDataSource(path);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Each call replaces the installed wrapper; the internal listener runs first, then the
        // app's listener, if any.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (customOnCompletionListener != null)
                    customOnCompletionListener.onCompletion(mediaPlayer);

                if (listener != null)
                    listener.onCompletion(mediaPlayer);
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                if (customOnErrorListener != null)
                    customOnErrorListener.onError(mediaPlayer, i, i1);

                // The app's return value decides whether the platform goes on to call the
                // completion listener; with no app listener false is returned.
                if (listener != null)
                    return listener.onError(mediaPlayer, i, i1);

                return false;
            }
        });
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // The internal result is discarded; only the app's listener decides what is
                // returned.
                if (customOnInfoListener != null)
                    customOnInfoListener.onInfo(mediaPlayer, i, i1);

                if (listener != null)
                    return listener.onInfo(mediaPlayer, i, i1);

                return false;
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (customOnPreparedListener != null)
                    customOnPreparedListener.onPrepared(mediaPlayer);

                if (listener != null)
                    listener.onPrepared(mediaPlayer);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                if (customOnSeekCompleteListener != null)
                    customOnSeekCompleteListener.onSeekComplete(mediaPlayer);

                if (listener != null)
                    listener.onSeekComplete(mediaPlayer);
            }
        });
    }

    @Override
    public void start() {
        super.start();

        // The segment opens at the position reported after the platform call returns.
        if (mediaItem != null)
            mediaItem.mediaPlay(getCurrentPosition());
    }

    @Override
    public void stop() {
        super.stop();

        // Closes the segment at the position where the player stopped.
        if (mediaItem != null)
            mediaItem.mediaStop(getCurrentPosition());
    }

    private void setHandler() {
        handlerThread = new HandlerThread("MediaPlayerBackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Replaces mediaItem and reads title, MIME type, duration and video flag for it on the
     * background thread; a call made while a read is pending is ignored.
     */
    private void extractMediaData(final Context context, final Uri uri, final String path,
                                  final ParcelFileDescriptor fd, final MediaDataSource dataSource,
                                  final Map<String, String> headers, final long offset, final long length) {
        // While a read is pending, the earlier item is kept and receives this source's playback.
        if (isHandlerRunning)
            return;

        isHandlerRunning = true;

        // Closing force-stops an open segment and saves the old item's data asynchronously.
        if (mediaItem != null)
            mediaItem.close();

        // mediaItem is replaced before metadata is read, so play that starts meanwhile is counted
        // and a failed read leaves an item with default settings.
        final ZallavanMediaItem item = ZallavanMediaItem.createItem(new ZallavanMediaSettings());
        mediaItem = item;

        handler.post(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (headers != null && path != null) {
                        retriever.setDataSource(path, headers);
                    } else if (path != null) {
                        // Paths with an http or https scheme go through the header overload with
                        // no headers; anything else is read as a local path.
                        String scheme = Uri.parse(path).getScheme();

                        if ("http".equals(scheme) || "https".equals(scheme)) {
                            retriever.setDataSource(path, new HashMap<String, String>());
                        } else {
                            retriever.setDataSource(path);
                        }
                    } else if (fd != null) {
                        // Reads the duplicated descriptor over the same offset and length the
                        // player uses.
                        retriever.setDataSource(fd.getFileDescriptor(), offset, length);
                    } else if (dataSource != null) {
                        // Below API 23 no source is set on the retriever.
                        if (Build.VERSION.SDK_INT >= 23)
                            retriever.setDataSource(dataSource);
                    } else if (uri != null && context != null && headers != null) {
                        // With headers, the URI is passed as a string so the headers can go with
                        // it.
                        retriever.setDataSource(uri.toString(), headers);
                    } else if (uri != null && context != null) {
                        retriever.setDataSource(context, uri);
                    } else {
                        // Even on this return, finally still runs and clears the pending flag.
                        return;
                    }

                    String name         = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    String format       = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing duration gives 0; text that is not a number throws, and the item
                    // keeps its default settings.
                    long duration       = Long.parseLong(durationText != null ? durationText : "0");
                    String isVideo      = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    // Any value other than a case-insensitive yes, null included, counts as audio;
                    // this path never yields a live or ad type.
                    MediaType mediaType = ("yes").equalsIgnoreCase(isVideo) ? MediaType.VIDEO_ON_DEMAND
                            : MediaType.AUDIO_ON_DEMAND;

                    // setSettings does not recompute the item's live/ad flag, so position handling
                    // stays as chosen from the default settings at creation.
                    item.setSettings(new ZallavanMediaSettings(name, duration, "EmbeddedMediaPlayer",
                            null, "", mediaType, format));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Released and cleared in finally so a failure neither leaks the retriever or
                    // the descriptor copy nor blocks later data sources.
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                    RemoteFlag.closeQuietly(fd);
                    // Cleared last so the next data source can start a read.
                    isHandlerRunning = false;
                }
            }
        });
    }
}
