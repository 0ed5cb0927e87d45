/*
 * Packs one of many small deferred jobs into a single Runnable. An int type selects the job, and
 * run() casts the receiver and payload objects to what that job expects, so a mismatched pairing
 * only fails with a ClassCastException when run. The jobs cover RTSP message handling and socket
 * writes, profile install scheduling, Firebase app deletion, media period and player updates,
 * provider wiring, Crashlytics keys and uncaught exceptions, transport sends, WebView channel
 * messages, and hand-offs to library event dispatchers. Each instance holds only the two objects
 * and the type fixed at construction.
 */
package app.streaming;

import rtsp.SessionInfo;

import rtsp.RtspMessageUtil;

import rtsp.PendingRequest;

import rtsp.RtspRange;

import rtsp.RtpInfoParser;

import rtsp.UnsupportedTransportException;

import rtsp.RtspMessageChannel;

import rtsp.RtspClient;

import rtsp.RtspHeaders;

import rtsp.SdpParser;

import source.ProgressivePeriod;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.internal.measurement.DIContainerProvider;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.ParserException;
import common.Format;

import collections.ImmutableStringListBuilder;
import collections.ImmutableStringList;
import collections.HeaderMap;
import collections.RtpInfo;

import userdata.SettingsCache;

import datasource.DataSource;
import datasource.DataSpec;

import playback.FormatEvent;
import playback.PlayerImpl;
import playback.PlayerWrapper;

import media.Assertions;
import media.PlatformUtil;

import components.DeferredSet;
import components.OptionalProvider;

import inject.Provider;
import inject.ProviderHandler;

import crash.CrashReporter;
import crash.CrashlyticsHandler;

import text.StringLimits;

import workers.Workers;

import dispatch.DispatchRunnable;

import holders.FontLoadCallback;
import holders.RtspMessage;

import shared.RtspCallback;
import app.platform.ConfigKey;
import shared.PigeonCall;
import app.platform.ConfigErrorHandler;

import app.profile.TaggedHolder;

import strings.Joiner;

import sdp.DescribeMessage;

import events.Event;
import events.Pending;

import profile.HandlerCompat;
import profile.ProfileInstallTask;

import tasks.TaskCompletionSource;

import plugins.Registry;

import apps.FirebaseApp;

import metadata.SourceMetadata;

import extractor.SeekMap;
import extractor.UnseekableSeekMap;

import eventbus.EventHandler;
import eventbus.PublishedEvent;

import channels.ResultCallback;
import channels.PigeonMessage;
import channels.BinaryMessenger;

import executors.PriorityThreadFactory;
import executors.Completer;

import replies.Reply;

import webview.JavaScriptChannel;
import webview.WebViewHolder;
import webview.ReplyCallback;

import kotlin.jvm.internal.Intrinsics;

import codec.Codec;

import args.ChannelArgs;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEventTime;

import callbacks.EventCallback;

import settings.SettingsProvider;

import sender.ForcedSender;

import priority.Priority;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run(): values 0 to 28 have their own cases and any other value falls to
     * the default branch.
     */
    public final int type;

    /**
     * Fixed to type 3, which writes data to the channel's output stream when run.
     */
    public TaskRunnable(RtspMessageChannel rtspMessageChannel, byte[] data, RtpInfo rtpInfo) {
        this.type = 3;
        this.receiver = rtspMessageChannel;
        this.payload = data;
    }

    /**
     * Type 9 job, run while holding the DeferredSet's lock. Before the set is resolved, the
     * provider object itself goes into the pending set. Afterwards, provider.get() is called and
     * its value goes into the resolved set. Choosing the target and adding to it therefore happen
     * as one step for anyone else locking the set.
     */
    private final void addToSet() {
        DeferredSet deferredSet = (DeferredSet) this.receiver;
        Provider provider = (Provider) this.payload;
        Object element = provider;
        synchronized (deferredSet) {
            Set target;
            if (deferredSet.resolved == null) {
                target = deferredSet.pending;
            } else {
                target = deferredSet.resolved;
                element = provider.get();
            }
            target.add(element);
        }
    }

    /**
     * Type 20 job. It stores the string, passed through StringLimits.sanitize with a limit of
     * 1024, in the settings cache's marked reference, then submits a type 7 DispatchRunnable for
     * the cache to the background worker. The compare and set run under the reference's lock. An
     * unchanged value, where two nulls count as equal, returns from inside the lock, so no
     * background work is submitted for it.
     */
    private final void updateCachedString() {
        CrashReporter reporter = (CrashReporter) this.receiver;
        String value = (String) this.payload;
        SettingsCache cache = reporter.controller.settingsCache;
        cache.getClass();
        String sanitized = StringLimits.sanitize(1024, value);
        AtomicMarkableReference lock;
        lock = (AtomicMarkableReference) cache.reference;
        synchronized (lock) {
            String current = (String) ((AtomicMarkableReference) cache.reference).getReference();
            if (sanitized == null ? current == null : sanitized.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) cache.reference).set(sanitized, true);
        }
        ((Workers) cache.workers).background.submit(new DispatchRunnable(7, cache));
    }

    @Override
    public final void run() {
        // Used only by the type 7 case: a period with an unknown duration gets state 7, otherwise
        // state 1.
        boolean unknownDuration = false;
        int readyState = 1;
        switch (this.type) {
            case 0: {
                TrackState state = (TrackState) this.receiver;
                // The flag is cleared before load is called, so load sees the state as not
                // loading.
                state.loading = false;
                state.load((Uri) this.payload);
                return;
            }
            case 1:
                ((FontLoadCallback) this.receiver).onFontLoaded((Typeface) this.payload);
                return;
            case 2: {
                // Type 2 job: handles one received RTSP message given as its lines. The first line
                // decides whether it is a response, matched by RESPONSE_LINE_PATTERN, or a
                // request. Headers are the lines between the first line and the first empty line.
                // The body is every later line joined with the delimiter.
                ImmutableStringList lines = (ImmutableStringList) (List) this.payload;
                RtspCallback callback = (RtspCallback) this.receiver;
                RtspClient client = (RtspClient) callback.client;
                // Every incoming message is recorded on the client before it is parsed.
                RtspClient.recordResponse(client, lines);
                Pattern requestPattern = RtspMessageUtil.REQUEST_LINE_PATTERN;
                CharSequence sequence = (CharSequence)lines.get(0);
                if (RtspMessageUtil.RESPONSE_LINE_PATTERN.matcher(sequence).matches()) {
                    CharSequence sequence1 = (CharSequence)lines.get(0);
                    Matcher matcher = RtspMessageUtil.RESPONSE_LINE_PATTERN.matcher(sequence1);
                    Assertions.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    statusText.getClass();
                    int status = Integer.parseInt(statusText);
                    // The empty line ends the headers. A message without one, or with one as its
                    // first line, fails checkArgument; this check runs outside the try below, so
                    // the exception leaves run().
                    int emptyLineIndex = lines.indexOf("");
                    Assertions.checkArgument(emptyLineIndex > 0);
                    List headerLines = lines.subList(1, emptyLineIndex);
                    TaggedHolder headerBuilder = new TaggedHolder(12);
                    headerBuilder.addHeaders(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    String body = new Joiner(RtspMessageUtil.DELIMITER).join(lines.subList(emptyLineIndex + 1, lines.size()));
                    RtspMessage response = new RtspMessage(status, headers, body);
                    RtspHeaders responseHeaders = (RtspHeaders)response.headers;
                    String cseqValue = responseHeaders.get("CSeq");
                    Assertions.checkNotNull(cseqValue);
                    int cseq = Integer.parseInt(cseqValue);
                    // CSeq links the response to the pending request with the same number. A
                    // response whose CSeq has no pending request gets no further handling.
                    PendingRequest pendingRequest = (PendingRequest)RtspClient.getPendingRequests(client).get(cseq);
                    if (pendingRequest != null) {
                        // The entry is removed before handling, so a second response with the same
                        // CSeq finds nothing and is ignored.
                        RtspClient.getPendingRequests(client).remove(cseq);
                        int statusCode = response.statusCode;
                        int method = pendingRequest.method;
                        try {
                            // On 200, the request method picks the callback. Methods 2, 4, 5, 6
                            // and 10 lead to describe, options, teardown, play and setup
                            // callbacks. The listed others need nothing, and an unknown method
                            // throws IllegalStateException.
                            if (statusCode == 200) {
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        break;
                                    case 2:
                                        callback.onDescribe(new DescribeMessage(responseHeaders, SdpParser.parse((String)response.body)));
                                        return;
                                    case 4:
                                        callback.onOptions(new TaggedHolder(RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public"))));
                                        return;
                                    case 5:
                                        callback.onTeardown();
                                        return;
                                    case 6: {
                                        String range = responseHeaders.get("Range");
                                        // A missing Range header becomes RtspRange.EMPTY rather
                                        // than an error.
                                        RtspRange rtspRange = range == null ? RtspRange.EMPTY : RtspRange.parse(range);
                                        RtpInfo rtpInfos;
                                        try {
                                            String rtpInfoValue = responseHeaders.get("RTP-Info");
                                            rtpInfos = rtpInfoValue == null ? ImmutableStringList.empty() : RtpInfoParser.parse(RtspClient.getUri(client), rtpInfoValue);
                                        } catch (ParserException e) {
                                            rtpInfos = ImmutableStringList.empty();
                                        }
                                        callback.onPlay(new ConfigKey(rtspRange, rtpInfos));
                                        return;
                                    }
                                    case 10: {
                                        String session = responseHeaders.get("Session");
                                        String transportHeader = responseHeaders.get("Transport");
                                        // Both Session and Transport are required. Missing either
                                        // raises a ParserException, which is caught below and
                                        // reported through handleRtspError.
                                        if (session == null || transportHeader == null) {
                                            throw ParserException.create("Missing mandatory session or transport header", null);
                                        }
                                        SessionInfo sessionInfo = RtspMessageUtil.parseSession(session);
                                        callback.onSetup(new Event(15, sessionInfo));
                                        return;
                                    }
                                    default:
                                        throw new IllegalStateException();
                                }
                                return;
                            } else if (statusCode != 401) {
                                if (statusCode != 461) {
                                    if (statusCode != 301 && statusCode != 302) {
                                        AnalyticsMessenger error = new AnalyticsMessenger(RtspMessageUtil.methodName(method) + " " + statusCode, 2);
                                        RtspClient.handleRtspError(client, error);
                                        return;
                                    }
                                    // A timeout of -1 is kept; any other value is reset to 0 on
                                    // redirect.
                                    if (client.timeoutMs != -1) {
                                        client.timeoutMs = 0;
                                    }
                                    String location = responseHeaders.get("Location");
                                    if (location == null) {
                                        client.logger.warn("Redirection without new location.", null);
                                        return;
                                    }
                                    // Session and auth URIs are both rebuilt from the new location
                                    // before the request is sent again.
                                    Uri uri = Uri.parse(location);
                                    client.sessionUri = RtspMessageUtil.getSessionUri(uri);
                                    client.authUri = RtspMessageUtil.getAuthUri(uri);
                                    RtspClient.getMessageSender(client).sendRequest(RtspClient.getUri(client), client.uri);
                                    return;
                                }
                                String message = RtspMessageUtil.methodName(method) + " " + statusCode;
                                String transportHeader = pendingRequest.headers.get("Transport");
                                Assertions.checkNotNull(transportHeader);
                                // Only method 10 with a request Transport header lacking TCP
                                // becomes an UnsupportedTransportException. The checkNotNull above
                                // requires every request reaching this branch to have sent a
                                // Transport header.
                                AnalyticsMessenger error = method == 10 && !transportHeader.contains("TCP") ? new UnsupportedTransportException(message) : new AnalyticsMessenger(message, 2);
                                RtspClient.handleRtspError(client, error);
                                return;
                            } else {
                                // Credentials are retried at most once per client: only when an
                                // auth URI exists and authRetried is still false. Otherwise the
                                // 401 is reported like other errors.
                                if (client.authUri != null && !client.authRetried) {
                                    ImmutableStringList challenges = responseHeaders.getAll("WWW-Authenticate");
                                    if (!challenges.isEmpty()) {
                                        // Challenges are parsed in order and the last one parsed
                                        // stays in authChallenge, unless one with scheme 2 stops
                                        // the loop first. For example, schemes 1, 2, 1 leave the
                                        // second challenge.
                                        for (int i = 0; i < challenges.size(); i++) {
                                            client.authChallenge = RtspMessageUtil.parseWwwAuthenticate((String)challenges.get(i));
                                            if (client.authChallenge.scheme == 2) {
                                                break;
                                            }
                                        }
                                        RtspClient.getMessageSender(client).retryWithAuth();
                                        client.authRetried = true;
                                        return;
                                    }
                                    // A 401 without any WWW-Authenticate header is treated as a
                                    // parse error.
                                    throw ParserException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                }
                                AnalyticsMessenger error = new AnalyticsMessenger(RtspMessageUtil.methodName(method) + " " + statusCode, 2);
                                RtspClient.handleRtspError(client, error);
                                return;
                            }
                        }
                        catch (IllegalArgumentException illegalArgumentException) {
                            RtspClient.handleRtspError(client, new AnalyticsMessenger(illegalArgumentException));
                        }
                        catch (ParserException parserException) {
                            RtspClient.handleRtspError(client, new AnalyticsMessenger(parserException));
                        }
                    }
                } else {
                    // Incoming requests are answered with 405 Method Not Allowed.
                    CharSequence sequence1 = (CharSequence)lines.get(0);
                    Matcher matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(sequence1);
                    Assertions.checkArgument(matcher.matches());
                    // Group 1 is checked as the RTSP version, and group 2, the request URI, must
                    // be present and is parsed.
                    String version = matcher.group(1);

                    version.getClass();
                    RtspMessageUtil.validateRtspVersion(version);
                    String requestUri = matcher.group(2);
                    requestUri.getClass();
                    Uri.parse(requestUri);
                    int emptyLineIndex = lines.indexOf("");
                    Assertions.checkArgument(emptyLineIndex > 0);
                    List headerLines = lines.subList(1, emptyLineIndex);

                    TaggedHolder headerBuilder = new TaggedHolder(12);
                    headerBuilder.addHeaders(headerLines);

                    RtspHeaders headers = headerBuilder.newSessionBuilder();
                    Joiner joiner = new Joiner(RtspMessageUtil.DELIMITER);
                    List bodyLines = lines.subList(emptyLineIndex + 1, lines.size());
                    joiner.join(bodyLines);
                    String cseqValue = headers.get("CSeq");
                    cseqValue.getClass();
                    // The request's CSeq is echoed in the 405 reply.
                    int cseq = Integer.parseInt(cseqValue);

                    RtspMessage sender;
                    RtspClient owner;
                    // The reply uses the owning client's session info and URI together with the
                    // request's CSeq, and has an empty body.
                    RtspMessage response = new RtspMessage(405, new TaggedHolder((owner = (RtspClient) (sender = client.messageSender).body).sessionInfo, owner.uri, cseq).newSessionBuilder(), "");

                    RtspHeaders responseHeaders = (RtspHeaders)response.headers;

                    Assertions.checkArgument(responseHeaders.get("CSeq") != null);
                    ImmutableStringListBuilder outgoing = new ImmutableStringListBuilder();
                    int statusCode = response.statusCode;
                    String message;
                    // Maps the status to its reason phrase for the status line. A status missing
                    // from this table throws IllegalArgumentException.
                    switch (statusCode) {
                        case 200:
                            message = "OK";
                            break;
                        case 301:
                            message = "Move Permanently";
                            break;
                        case 302:
                            message = "Move Temporarily";
                            break;
                        case 400:
                            message = "Bad Request";
                            break;
                        case 401:
                            message = "Unauthorized";
                            break;
                        case 404:
                            message = "Not Found";
                            break;
                        case 405:
                            message = "Method Not Allowed";
                            break;
                        case 454:
                            message = "Session Not Found";
                            break;
                        case 455:
                            message = "Method Not Valid In This State";
                            break;
                        case 456:
                            message = "Header Field Not Valid";
                            break;
                        case 457:
                            message = "Invalid Range";
                            break;
                        case 461:
                            message = "Unsupported Transport";
                            break;
                        case 500:
                            message = "Internal Server Error";
                            break;
                        case 505:
                            message = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    // For 405 this produces "RTSP/1.0 405 Method Not Allowed".
                    outgoing.add(PlatformUtil.format("%s %s %s", "RTSP/1.0", statusCode, message));

                    HeaderMap headerMap = responseHeaders.getHeaders();
                    Iterator iterator = headerMap.keySet().iterator();

                    // Each header value becomes its own "key: value" line, so a header with two
                    // values yields two lines.
                    while(iterator.hasNext()) {
                        String key = (String)iterator.next();
                        ImmutableStringList headerValues = (ImmutableStringList)headerMap.get(key);

                        for(int i = 0; i < headerValues.size(); ++i) {
                            outgoing.add(PlatformUtil.format("%s: %s", key, headerValues.get(i)));
                        }
                    }

                    // The empty line separates headers from body, the same split that incoming
                    // messages are parsed by above.
                    outgoing.add("");
                    outgoing.add((String)response.body);
                    RtpInfo responseLines = outgoing.build();
                    // The reply is recorded on the owning client, then queued on its message
                    // channel.
                    RtspClient.recordResponse(owner, responseLines);
                    owner.messageChannel.add(responseLines);
                    // Never lowers the value: an incoming CSeq of 7 makes it at least 8.
                    sender.statusCode = Math.max(sender.statusCode, cseq + 1);
                }

                return;
            }
            case 3: {
                // Writes the raw bytes to the channel's output stream. A failed write is
                // swallowed, and the session's closed flag only decides whether the logger is
                // touched.
                RtspMessageChannel channel = (RtspMessageChannel) this.receiver;
                byte[] data = (byte[]) this.payload;
                channel.getClass();
                try {
                    channel.output.write(data);
                } catch (Exception e) {
                    if (!channel.session.closed) {
                        channel.session.logger.getClass();
                    }
                }
                return;
            }
            case 4: {
                ((ProfileInstallerInitializer) this.receiver).getClass();
                Handler handler;
                // API 28 and later get an asynchronous main-thread handler; earlier versions get a
                // plain one.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerCompat.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so the random part is 0 to 999 and the task runs 5000
                // to 5999 ms later.
                int nextInt = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileInstallTask((Context) this.payload, 0), nextInt + 5000);
                return;
            }
            case 5: {
                String name = (String) this.receiver;
                TaskCompletionSource completion = (TaskCompletionSource) this.payload;
                HashMap instances = Registry.instances;
                // Deletes the named Firebase app and completes the task with null. An
                // IllegalStateException from delete still counts as success, while any other
                // failure, including one from getInstance, completes the task exceptionally.
                try {
                    FirebaseApp app = FirebaseApp.getInstance(name);
                    try {
                        app.delete();
                    } catch (IllegalStateException ignored) {
                    }
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            case 6:
                FlutterFirebasePluginRegistry.b((FirebaseApp) this.receiver, (TaskCompletionSource) this.payload);
                return;
            case 7: {
                ProgressivePeriod period = (ProgressivePeriod) this.receiver;
                SourceMetadata pendingSource = period.metadata;
                SeekMap seekMap = (SeekMap) this.payload;
                // With no pending metadata the given seek map is kept; otherwise an unseekable map
                // is stored. In both cases the duration and seekability below come from the given
                // map.
                period.seekMap = pendingSource == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L);

                period.durationUs = seekMap.getDurationUs();
                // The duration counts as unknown only when override is not allowed and it equals
                // -9223372036854775807L. That marks the period live and sets its state to 7.
                if (!period.allowDurationOverride && seekMap.getDurationUs() == -9223372036854775807L) {
                    unknownDuration = true;
                }
                period.isLive = unknownDuration;
                if (unknownDuration) {
                    readyState = 7;
                }
                period.state = readyState;
                // A prepared period only pushes the new duration, seekability and live flag to its
                // updater; an unprepared one runs its preparation instead.
                if (period.prepared) {
                    period.playbackInfoUpdater.update(period.durationUs, seekMap.isSeekable(), period.isLive);
                } else {
                    period.prepareInternal();
                }
                return;
            }
            case 8: {
                OptionalProvider optional = (OptionalProvider) this.receiver;
                Provider provider = (Provider) this.payload;

                ProviderHandler handler;
                // provide() is one-shot: a delegate other than UNSET means it already ran. The
                // handler is swapped out and the delegate set under the lock, and the handler is
                // completed only after the lock is released.
                if (optional.delegate != OptionalProvider.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                synchronized (optional) {
                    handler = optional.handler;
                    optional.handler = null;
                    optional.delegate = provider;
                }
                handler.complete(provider);
                return;
            }
            case 9:
                addToSet();
                return;
            case 10:
                ((EventHandler) ((Map.Entry) this.receiver).getKey())
                        .onEvent((PublishedEvent) this.payload);
                return;
            case 11:
                ((ResultCallback) ((Pending) this.receiver).result)
                        .success(this.payload);
                return;
            case 12: {
                // Runs the wrapped runnable on the current thread after setting that thread's
                // priority and, when one is configured, its StrictMode policy, so both apply to
                // everything the runnable does.
                PriorityThreadFactory factory = (PriorityThreadFactory) this.receiver;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.payload).run();
                return;
            }
            case 13: {
                // Runs the callable and completes the event's completer with either its result or
                // the exception it threw.
                Callable callable = (Callable) this.receiver;
                Event event = (Event) this.payload;
                try {
                    Object result = callable.call();
                    Completer completer = (Completer) event.completer;
                    completer.setResult(result);
                } catch (Exception e) {
                    Completer completer = (Completer) event.completer;
                    completer.setException(e);
                }
                return;
            }
            case 14: {
                // Posts the payload string through the Pigeon postMessage channel for the
                // JavaScript channel. The channel and message are passed as arguments, and the
                // reply goes to a type 11 callback wrapping a fresh Reply.
                Reply reply = new Reply(2);
                JavaScriptChannel channel = (JavaScriptChannel) this.receiver;
                WebViewHolder holder = channel.api;
                holder.getClass();
                String message = (String) this.payload;
                Intrinsics.checkNotNullParameter(message, "messageArg");
                Codec codec = holder.codec;
                codec.getClass();
                PigeonMessage pigeonMessage = codec.createMessage();
                PigeonCall call = new PigeonCall((BinaryMessenger) codec.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", pigeonMessage, null);
                call.send(ChannelArgs.wrap(channel, message), new ReplyCallback(11, reply));
                return;
            }
            case 15: {
                ConfigErrorHandler pair = (ConfigErrorHandler) this.receiver;
                pair.getClass();
                int sdkInt = PlatformUtil.sdkInt;
                PlayerImpl player = ((PlayerWrapper) pair.secondary).player;
                // The format is stored as the player's pending format before listeners get event
                // 25 carrying it.
                Format format = player.pendingFormat = (Format) this.payload;
                FormatEvent formatEvent = new FormatEvent(format);
                player.listeners.sendEvent(25, formatEvent);
                return;
            }
            case 16: {
                ConfigErrorHandler pair = (ConfigErrorHandler) this.receiver;
                pair.getClass();
                int sdkInt = PlatformUtil.sdkInt;
                AnalyticsCollector collector = ((PlayerWrapper) pair.secondary).player.analyticsCollector;
                // Both analytics cases take an event time from the current player state and send a
                // callback carrying the payload: event 1030 for an exception here and 1019 for a
                // string below.
                AnalyticsEventTime eventTime = collector.generateCurrentPlayerEvent();
                EventCallback callback = new EventCallback(eventTime, (Exception) this.payload, 14);
                collector.sendEvent(eventTime, 1030, callback);
                return;
            }
            case 17: {
                ConfigErrorHandler pair = (ConfigErrorHandler) this.receiver;
                pair.getClass();
                int sdkInt = PlatformUtil.sdkInt;
                AnalyticsCollector collector = ((PlayerWrapper) pair.secondary).player.analyticsCollector;
                AnalyticsEventTime eventTime = collector.generateCurrentPlayerEvent();
                EventCallback callback = new EventCallback(eventTime, (String) this.payload, 23);
                collector.sendEvent(eventTime, 1019, callback);
                return;
            }
            case 18:
                ((CrashlyticsHandler) this.receiver).setFlag(
                        (String) this.payload, Boolean.FALSE);
                return;
            case 19: {
                // Writes the recorded and dropped on-demand exception counts as custom keys. It
                // then passes the payload throwable to handleUncaught for the current thread, or
                // only logs a warning when no settings provider is set.
                CrashReporter reporter = (CrashReporter) this.receiver;
                CrashlyticsHandler handler = reporter.controller;
                ConfigErrorHandler counters = reporter.counters;
                handler.putCustomKey(
                        "com.crashlytics.on-demand.recorded-exceptions",
                        Integer.toString(((AtomicInteger) counters.primary).get()));
                reporter.controller.putCustomKey("com.crashlytics.on-demand.dropped-exceptions",
                        Integer.toString(((AtomicInteger) counters.secondary).get()));
                CrashlyticsHandler currentHandler = reporter.controller;
                Thread thread = Thread.currentThread();
                SettingsProvider settingsProvider = currentHandler.settingsProvider;
                if (settingsProvider == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set", null);
                } else {
                    currentHandler.handleUncaught(settingsProvider, thread, (Throwable) this.payload, true);
                }
                return;
            }
            case 20:
                updateCachedString();
                return;
            case 21: {
                // Sends a HIGHEST-priority event through the runtime scheduler. Any exception is
                // swallowed, so the payload latch is counted down whether or not the send worked,
                // and a thread waiting on it is released either way.
                ForcedSender forcedSender = (ForcedSender) this.receiver;
                forcedSender.getClass();
                try {
                    transport.TransportImpl transportImpl = forcedSender.transport;
                    Priority priority = Priority.HIGHEST;
                    if (transportImpl instanceof transport.TransportImpl) {
                        transport.SendRequest request = transportImpl.context.createEvent(priority);
                        transport.Runtime.get().scheduler.send(request, 1);
                    } else {
                        String tag = DIContainerProvider.l("ForcedSender");
                        // The warning is logged only when the tag is loggable at warning level.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transportImpl + "`.");
                        }
                    }
                } catch (Exception ignored) {
                }
                ((CountDownLatch) this.payload).countDown();
                return;
            }
            // Types 22 to 28 and the default branch pass receiver and payload to static helpers of
            // the audio, network, data source and video classes.
            case 22:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher)this.receiver, (String)this.payload);
                return;
            case 23:
                DefaultAudioSink.a((AudioTrack)this.receiver, (ConditionVariable)this.payload);
                return;
            case 24:
                NetworkTypeObserver.a((NetworkTypeObserver)this.receiver, (NetworkTypeObserver.Listener)this.payload);
                return;
            case 25:
                Util.a((DataSource) this.receiver, (DataSpec) this.payload);
                return;
            case 26:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher)this.receiver, (VideoSize)this.payload);
                return;
            case 27:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher)this.receiver, (String)this.payload);
                return;
            case 28:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher)this.receiver, (Exception)this.payload);
                return;
            // Any type without its own case, such as a negative one, lands here and is treated as
            // a spherical surface view job.
            default:
                com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView.b((SphericalGLSurfaceView)this.receiver, (SurfaceTexture)this.payload);
                return;
        }
    }

    /**
     * General constructor: the type picks the job in run(), and receiver and payload must have the
     * types that case casts them to.
     */
    public TaskRunnable(Object obj, int i, Object obj2) {  this.type = i;



        this.receiver = obj;
        this.payload = obj2;
    }

    /**
     * Fixed at construction: receiver is the object the job acts on and payload is its argument,
     * both cast per type in run().
     */
    public final Object receiver;
    public final Object payload;
}
