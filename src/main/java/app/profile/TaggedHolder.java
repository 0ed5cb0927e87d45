/*
 * Packs many small, unrelated roles into one class: the int kind says which role an instance
 * plays, and value holds the object that role works on. Each method casts value to the type it
 * expects, so it only works on instances built for that role. The constructors set kind and value
 * together. The int constructor picks a default container for each kind, and the typed
 * constructors wrap a codec, a provider client, content info, a thread pool, header or path data,
 * or measurement objects. onMethodCall, construct and toString switch on kind. Platform-channel
 * calls pass from onMethodCall into the handler stored inside value and are answered through the
 * result object.
 */
package app.profile;

import analytics.ConsentCodes;
import analytics.ConsentState;
import analytics.EntryCache;
import analytics.ErrorEventSink;
import analytics.EventRecorder;
import analytics.MeasurementHost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.window.BackEvent;

import androidx.activity.ComponentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;

import bridge.ChannelBinding;
import bridge.ClipboardFormat;
import bridge.OverlayStyle;
import bridge.ReplyResult;

import cache.LruStore;

import callbacks.ServiceHook;

import channel.CallChannel;
import channel.CallHandler;
import channel.CallResult;
import channel.ChannelCodec;
import channel.EventEmitter;
import channel.MethodInvocation;

import channels.LocalizationChannel;
import app.platform.ConfigKey;
import channels.MessageTarget;

import codec.MediaSegment;

import com.google.android.gms.internal.measurement.AppMeasurementSdkBackend;
import com.google.android.gms.internal.measurement.EventListenerProxy;
import com.google.android.gms.internal.measurement.RegisterEventListenerTask;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import flags.RemoteFlag;
import common.Guard;

import compat.BackCallbackCompat;
import compat.TextActionHandler;

import content.ContentInfoCompat;

import crypto.EnginePolicy;
import crypto.EngineWrapper;

import datasource.SourceInputStream;

import decoder.CryptoData;

import embedding.BackDelegate;
import embedding.HostActivity;

import engine.MessageBus;

import feedback.FeedbackTypes;

import fonts.ProviderQuery;

import format.MediaFormat;
import format.MimeTypeChecks;
import format.ParseFailure;

import io.flutter.plugin.platform.PlatformMessageHandler;
import io.flutter.plugin.platform.SystemUiVisibilityListener;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import listener.EventForwarder;

import manifest.ManifestHandler;
import manifest.StreamManifest;

import mediacodec.InputBufferQueue;

import migration.SchemaMigration;

import net.ConnectionRoute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parsing.ResourceParser;

import platformhost.PlatformController;

import profiling.ResultListener;

import routing.PathSpec;

import rtsp.HeaderSet;
import rtsp.RtspSource;
import rtsp.SessionTiming;

import runtime.PlatformUtil;

import support.ValueHelpers;

import textprocess.ProcessTextChannel;


/** Holds one of several small roles; {@code kind} tells which one and what {@code value} contains. */
public final class TaggedHolder implements CallHandler, InputBufferQueue, MediaSegment, ProviderQuery, EnginePolicy, ObjectConstructor, ResultListener, ContentInfoCompat.Compat, ServiceHook, ResourceParser, ErrorEventSink {
    /**
     * Declared volatile, so a write from one thread is seen by reads on other threads without
     * extra locking.
     */
    public static volatile TaggedHolder instance;
    /**
     * Role tag that onMethodCall, construct and toString switch on; every other method relies on
     * the caller having built the holder with the matching kind.
     */
    public int kind;
    /**
     * Role payload; its runtime type must match what the called method casts it to, or that method
     * throws ClassCastException.
     */
    public Object value;

    /**
     * Builds a fresh default payload for the given kind; any kind not listed below gets an empty
     * HashSet, which is the payload getUnmodifiableSet expects.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // Kind 7 holds an LruStore built with 4, and kind 24 further down holds an
                // EntryCache built with 29; both numbers go straight to those constructors.
                this.value = new LruStore(4);
                return;
            case 9:
                // Path kind starts from the split of an empty string, so it holds no segments when
                // TextUtils.isEmpty treats "" as empty and one empty segment otherwise.
                ArrayList segments = new ArrayList();
                segments.addAll(TextUtils.isEmpty("") ? new ArrayList() : Arrays.asList("".split("/")));
                this.value = segments;
                return;
            case 11:
                // Kind 11 keeps routes in insertion order without duplicates, and removeRoute
                // later drops entries from this set.
                this.value = new LinkedHashSet();
                return;
            case 12:
                // Kind 12 collects header name and value pairs; addHeader appends to this builder,
                // and the three-argument constructor starts from this kind.
                this.value = ImmutableListMultimap.builder();
                return;
            case 19:
                // Kind 19 maps each start version to a TreeMap keyed by end version, filled by
                // addMigrations.
                this.value = new LinkedHashMap();
                return;
            case 21:
                try {
                    // Kind 21 keeps the factory that parseXmlResource asks for a new pull parser
                    // on every call; the checked failure is rethrown unchecked so the constructor
                    // declares no exception.
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            case 24:
                this.value = new EntryCache(29);
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    /**
     * Returns the given holder itself, with no copy, when the spec's path is null or empty;
     * otherwise returns a new path holder with the segments appended and leaves the argument
     * unchanged. Example: a holder with [a] and the path "b/c" gives a new holder with [a, b, c].
     */
    public static TaggedHolder resolvePath(PathSpec pathSpec, TaggedHolder taggedHolder) {
        return !TextUtils.isEmpty(pathSpec.path()) ? taggedHolder.appendPath(pathSpec.path()) : taggedHolder;
    }

    public static TaggedHolder fromSingleChar(String str) {
        // Only a string of exactly one character goes through ConsentCodes.fromCode with that
        // character; null, empty or longer strings all give UNINITIALIZED. Example: "ab" gives
        // UNINITIALIZED even though its first character might map to a code. The result is a kind
        // 27 holder built by the two-argument constructor.
        return new TaggedHolder(27, (Object) (!TextUtils.isEmpty(str) && str.length() <= 1 ? ConsentCodes.fromCode(str.charAt(0)) : ConsentState.UNINITIALIZED));
    }

    public static HashMap backEventToMap(BackEvent backEvent) {
        // Sized for the three keys this map always gets.
        HashMap hashMap = new HashMap(3);
        float touchX = (float) backEvent.getTouchX();
        float touchY = (float) backEvent.getTouchY();
        // A NaN in either coordinate makes touchOffset null instead of a half-filled pair, so the
        // receiver sees both coordinates or none; the key itself is still present with a null
        // value.
        List touchOffset = (Float.isNaN(touchX) || Float.isNaN(touchY)) ? null : Arrays.asList(Float.valueOf(touchX), Float.valueOf(touchY));
        hashMap.put("touchOffset", touchOffset);
        hashMap.put("progress", Float.valueOf((float) backEvent.getProgress()));
        hashMap.put("swipeEdge", Integer.valueOf(backEvent.getSwipeEdge()));
        return hashMap;
    }

    /**
     * Returns a capability value whose first argument is 4 for image types this SDK level handles,
     * 1 for other image types, and 0 when the MIME type is missing or not an image; the other
     * three arguments are always 0.
     */
    public int imageSupportLevel(MediaFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null && MimeTypeChecks.isImage(mimeType)) {
            int sdk = PlatformUtil.SDK_INT;
            switch (mimeType) {
                case "image/avif":
                    // AVIF needs SDK 34 or later; on SDK 33 it breaks out of the switch and ends
                    // at the result built from 1.
                    if (sdk >= 34) {
                        return ValueHelpers.capabilities(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    // HEIC and HEIF need SDK 26; on SDK 25 they fall to the result built from 1,
                    // just as AVIF does below 34.
                    if (sdk >= 26) {
                        return ValueHelpers.capabilities(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    // These four formats are reported as handled at every SDK level.
                    return ValueHelpers.capabilities(4, 0, 0, 0);
                default:
                    break;
            }
            // A known image type that this device cannot decode.
            return ValueHelpers.capabilities(1, 0, 0, 0);
        }
        // Reached for a null MIME type as well as for any non-image type such as audio or video.
        return ValueHelpers.capabilities(0, 0, 0, 0);
    }

    /**
     * Always returns a new path holder and never changes this one. Splitting on '/' keeps inner
     * empty segments and drops trailing ones, as String.split does: "a//b" adds a, an empty string
     * and b, while "a/" adds only a.
     */
    public TaggedHolder appendPath(String str) {
        if (TextUtils.isEmpty(str)) {
            // Empty input still yields a copy, because the List constructor copies into its own
            // list, so the result never shares segments with this holder.
            return new TaggedHolder((ArrayList) this.value);
        }
        // Copies this holder's segments first, so appending cannot change them.
        ArrayList arrayList = new ArrayList((ArrayList) this.value);
        arrayList.addAll(TextUtils.isEmpty(str) ? new ArrayList() : Arrays.asList(str.split("/")));
        return new TaggedHolder(arrayList);
    }

    /**
     * Forwards to the MediaCodec held in value with the offset fixed at 0; cryptoData.cryptoInfo
     * must really be a MediaCodec.CryptoInfo or the cast throws.
     */
    @Override
    public void queueSecureInputBuffer2(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.value).queueSecureInputBuffer(index, 0, (MediaCodec.CryptoInfo) cryptoData.cryptoInfo, presentationTimeUs, flags);
    }

    /**
     * Leaves the codec held in value untouched, as start and shutdown below also do.
     */
    @Override
    public void flush() {
    }

    /**
     * Clear-data counterpart of the secure call: the offset is always 0, so the sample must begin
     * at the start of the codec buffer and span size bytes.
     */
    @Override
    public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.value).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Turns a profile install result code into its name, logs it, and then stores the same code on
     * the ProfileInstallReceiver held in value, whatever the code is.
     */
    @Override
    public void reportInstallResult(int code, Serializable serializable) {
        String str;
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            // Code 9 and any code outside 1 to 11 log an empty message at debug level but still
            // set the result code on the receiver.
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 log at error level, with serializable cast to Throwable. For these
        // codes the caller must pass a Throwable or null, since any other Serializable throws
        // ClassCastException before the result code is set.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    /**
     * Releases the provider client taken by the Context and Uri constructor; a null client, which
     * acquireUnstableContentProviderClient returns when no provider matches the Uri, is skipped.
     */
    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.value;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The two trailing nulls leave the sort order and the cancellation signal unset.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public Object parseXmlResource(Uri uri, SourceInputStream inputStream) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            newPullParser.setInput(inputStream, null);
            return (StreamManifest) new ManifestHandler(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // Only XML syntax errors become a malformed-manifest failure; IOException from reading
            // the stream propagates unchanged.
            throw ParseFailure.malformedManifest(null, e);
        }
    }

    @Override
    public void stopNoop() {
    }

    @Override
    public Object getInstance(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((EngineWrapper) this.value).getInstance(str, null);
    }

    @Override
    public void logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Trims both the name and the value and normalizes the name through HeaderSet. The multimap
     * builder keeps repeated names, so adding the same name twice keeps both values in insertion
     * order.
     */
    public void addHeader(String name, String headerValue) {
        ((ImmutableListMultimap.Builder) this.value).put(HeaderSet.normalizeName(name.trim()), headerValue.trim());
    }

    /**
     * Splits each line once at its first colon, dropping at most one whitespace character after
     * it, and ignores lines with no colon. Example: "CSeq: 3" adds CSeq with 3, "a:b:c" adds a
     * with "b:c", and "junk" adds nothing.
     */
    public void addHeaders(List list) {
        for (int i = 0; i < list.size(); i++) {
            String[] split = ((String) list.get(i)).split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public void logClientError(String origin, String name, Bundle bundle) {
        EventRecorder eventRecorder = (EventRecorder) this.value;
        if (TextUtils.isEmpty(origin)) {
            eventRecorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
            return;
        }
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Hands back the same ContentInfo object that was stored, not a copy.
     */
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.value;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    /**
     * Dispatches on kind: 2 serves localization, 4 serves platform system calls, 5 serves text
     * processing, and every other kind serves spell checking. In each branch a null handler
     * returns without sending any reply on result.
     */
    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        switch (this.kind) {
            case 2: {
                LocalizationChannel localizationChannel = (LocalizationChannel) this.value;
                if (localizationChannel.handler != null) {
                    // Only getStringResource is answered; any other method gets notImplemented.
                    // JSON errors in the arguments become an error reply, not a thrown exception.
                    if (call.method.equals("Localization.getStringResource")) {
                        JSONObject arguments = (JSONObject) call.arguments;
                        try {
                            String key = arguments.getString("key");
                            // The has check keeps a missing locale from throwing, so only a
                            // missing key fails, and the lookup then receives a null locale.
                            String locale = arguments.has("locale") ? arguments.getString("locale") : null;
                            ((ReplyResult) result).success(localizationChannel.handler.lookupString(key, locale));
                        } catch (JSONException e) {
                            ((ReplyResult) result).error("error", e.getMessage(), null);
                        }
                        return;
                    }
                    ((ReplyResult) result).notImplemented();
                    return;
                }
                return;
            }
            case 4: {
                ConfigKey configKey = (ConfigKey) this.value;
                // The outer JSONException catch at the end of this switch covers the branches that
                // do not catch it themselves, such as Clipboard.setData and the JSONObject puts.
                if (((PlatformMessageHandler) configKey.handler) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    try {
                        switch (method) {
                            case "SystemSound.play": {
                                try {
                                    // An unknown sound name throws NoSuchFieldException and gets
                                    // an error reply. A parsed type other than 1 still replies
                                    // success but plays nothing; type 1 plays the click effect,
                                    // constant 0, on the decor view.
                                    int soundType = FeedbackTypes.parseSoundType((String) arguments);
                                    PlatformController controller = (PlatformController) ((PlatformMessageHandler) configKey.handler).plugin;
                                    if (soundType == 1) {
                                        ((Activity) controller.activity).getWindow().getDecorView().playSoundEffect(0);
                                    }
                                    ((ReplyResult) result).success(null);
                                } catch (NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "HapticFeedback.vibrate": {
                                try {
                                    // As with sounds, an unknown feedback name arrives as
                                    // NoSuchFieldException and becomes an error reply rather than
                                    // a crash.
                                    int feedbackType = FeedbackTypes.parseHapticType((String) arguments);
                                    ((PlatformMessageHandler) configKey.handler).vibrateHapticFeedback(feedbackType);
                                    ((ReplyResult) result).success(null);
                                } catch (NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemChrome.setPreferredOrientations": {
                                try {
                                    // The parsed orientation goes straight to the controller's
                                    // activity; parse failures of either kind become an error
                                    // reply.
                                    int orientation = ConfigKey.parseOrientations(configKey, (JSONArray) arguments);
                                    ((Activity) ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).activity).setRequestedOrientation(orientation);
                                    ((ReplyResult) result).success(null);
                                } catch (JSONException | NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemChrome.setApplicationSwitcherDescription": {
                                try {
                                    JSONObject description = (JSONObject) arguments;
                                    int color = description.getInt("primaryColor");
                                    // A non-zero colour is forced fully opaque by setting the
                                    // alpha byte, while 0 stays 0. Example: 0x336699 becomes
                                    // 0xff336699, and 0x80336699 also becomes 0xff336699.
                                    if (color != 0) {
                                        color |= 0xff000000;
                                    }
                                    String label = description.getString("label");
                                    PlatformMessageHandler platformHandler = (PlatformMessageHandler) configKey.handler;
                                    int sdk = Build.VERSION.SDK_INT;
                                    Activity activity = (Activity) ((PlatformController) platformHandler.plugin).activity;
                                    // Below SDK 28 the TaskDescription constructor taking label,
                                    // icon and colour is used with a null icon; later levels go
                                    // through a helper that takes the colour and label only.
                                    if (sdk < 28) {
                                        activity.setTaskDescription(new ActivityManager.TaskDescription(label, null, color));
                                    } else {
                                        activity.setTaskDescription(com.google.android.exoplayer2.drm.TaskDescriptions.withoutIcon(color, label));
                                    }
                                    ((ReplyResult) result).success(null);
                                } catch (JSONException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemChrome.setEnabledSystemUIOverlays": {
                                try {
                                    ArrayList overlays = ConfigKey.parseOverlays(configKey, (JSONArray) arguments);
                                    ((PlatformMessageHandler) configKey.handler).showSystemOverlays(overlays);
                                    ((ReplyResult) result).success(null);
                                } catch (JSONException | NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemChrome.setEnabledSystemUIMode": {
                                try {
                                    int mode = ConfigKey.parseUiMode(configKey, (String) arguments);
                                    ((PlatformMessageHandler) configKey.handler).showSystemUiMode(mode);
                                    ((ReplyResult) result).success(null);
                                } catch (JSONException | NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemChrome.setSystemUIChangeListener": {
                                PlatformController controller = (PlatformController) ((PlatformMessageHandler) configKey.handler).plugin;
                                View decorView = ((Activity) controller.activity).getWindow().getDecorView();
                                // The listener receives both the controller and the exact decor
                                // view it is attached to.
                                decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(controller, decorView));
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "SystemChrome.restoreSystemUIOverlays": {
                                ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).restoreSystemOverlays();
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "SystemChrome.setSystemUIOverlayStyle": {
                                try {
                                    OverlayStyle style = ConfigKey.parseSystemChromeStyle(configKey, (JSONObject) arguments);
                                    ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).applyOverlayStyle(style);
                                    ((ReplyResult) result).success(null);
                                } catch (JSONException | NoSuchFieldException e) {
                                    ((ReplyResult) result).error("error", e.getMessage(), null);
                                }
                                return;
                            }
                            case "SystemNavigator.setFrameworkHandlesBack": {
                                boolean handlesBack = (Boolean) arguments;
                                BackDelegate backDelegate = (BackDelegate) ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).backDelegate;
                                if (backDelegate != null) {
                                    HostActivity hostActivity = (HostActivity) backDelegate;
                                    // Registration happens only on SDK 33 or later, and
                                    // backCallbackRegistered tracks it, so repeated true or false
                                    // calls never register or unregister twice. On older SDKs the
                                    // flag stays false.
                                    if (handlesBack && !hostActivity.backCallbackRegistered) {
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            BackCallbackCompat.register(hostActivity.getOnBackInvokedDispatcher(), hostActivity.backCallback);
                                            hostActivity.backCallbackRegistered = true;
                                        }
                                    } else if (!handlesBack && hostActivity.backCallbackRegistered && Build.VERSION.SDK_INT >= 33) {
                                        hostActivity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(hostActivity.backCallback);
                                        hostActivity.backCallbackRegistered = false;
                                    }
                                }
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "SystemNavigator.pop": {
                                PlatformController controller = (PlatformController) ((PlatformMessageHandler) configKey.handler).plugin;
                                Activity activity = (Activity) controller.activity;
                                // Activities of type ComponentActivity route the pop through their back-pressed
                                // dispatcher so registered back handlers run; others are simply
                                // finished.
                                if (activity instanceof ComponentActivity) {
                                    ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                                } else {
                                    activity.finish();
                                }
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "Clipboard.getData": {
                                String formatName = (String) arguments;
                                ClipboardFormat clipboardFormat;
                                // An unknown format gets an error reply alone; a null format reads
                                // the clipboard without a format filter.
                                if (formatName != null) {
                                    try {
                                        clipboardFormat = ClipboardFormat.fromValue(formatName);
                                    } catch (NoSuchFieldException e) {
                                        ((ReplyResult) result).error("error", "No such clipboard content format: ".concat(formatName), null);
                                        return;
                                    }
                                } else {
                                    clipboardFormat = null;
                                }
                                // The handler reads the clipboard with the chosen format. A null
                                // reading replies success with null rather than an object holding
                                // an empty text.
                                CharSequence text = ((PlatformMessageHandler) configKey.handler).getClipboardData(clipboardFormat);
                                if (text != null) {
                                    JSONObject data = new JSONObject();
                                    data.put("text", text);
                                    ((ReplyResult) result).success(data);
                                    return;
                                }
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "Clipboard.setData": {
                                // A missing text key throws JSONException, which the outer catch
                                // turns into a JSON error reply. The clip label is a fixed string
                                // that the caller cannot set.
                                String text = ((JSONObject) arguments).getString("text");
                                ((ClipboardManager) ((Activity) ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).activity).getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text label?", text));
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            case "Clipboard.hasStrings": {
                                boolean hasText = false;
                                ClipboardManager clipboardManager = (ClipboardManager) ((Activity) ((PlatformController) ((PlatformMessageHandler) configKey.handler).plugin).activity).getSystemService("clipboard");
                                // Only a primary clip whose description lists some text MIME type
                                // counts. An empty clipboard or a missing description leaves the
                                // answer false, and it is still sent inside an object under the
                                // key value.
                                if (clipboardManager.hasPrimaryClip()) {
                                    ClipDescription primaryClipDescription = clipboardManager.getPrimaryClipDescription();
                                    if (primaryClipDescription != null) {
                                        hasText = primaryClipDescription.hasMimeType("text/*");
                                    }
                                }
                                JSONObject response = new JSONObject();
                                response.put("value", hasText);
                                ((ReplyResult) result).success(response);
                                return;
                            }
                            case "Share.invoke": {
                                String text = (String) arguments;
                                PlatformController controller = (PlatformController) ((PlatformMessageHandler) configKey.handler).plugin;
                                Intent intent = new Intent();
                                // Builds a plain-text SEND intent and wraps it in a chooser with
                                // no title, started from the controller's activity.
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra("android.intent.extra.TEXT", text);
                                Intent chooser = Intent.createChooser(intent, null);
                                ((Activity) controller.activity).startActivity(chooser);
                                ((ReplyResult) result).success(null);
                                return;
                            }
                            default:
                                ((ReplyResult) result).notImplemented();
                                return;
                        }
                    } catch (JSONException e) {
                        ((ReplyResult) result).error("error", "JSON error: " + e.getMessage(), null);
                    }
                }
                return;
            }
            case 5: {
                ProcessTextChannel processTextChannel = (ProcessTextChannel) this.value;
                if (((TextActionHandler) processTextChannel.handler) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    // Arguments are read by position: action id, then text, then the read-only
                    // flag. The handler gets the result and answers it itself, so this branch
                    // sends no success of its own.
                    if (method.equals("ProcessText.processTextAction")) {
                        try {
                            ArrayList arrayList = (ArrayList) arguments;
                            String id = (String) arrayList.get(0);
                            String text = (String) arrayList.get(1);
                            boolean readOnly = (Boolean) arrayList.get(2);
                            ((TextActionHandler) processTextChannel.handler).processTextAction(id, text, readOnly, (ReplyResult) result);
                        } catch (IllegalStateException e) {
                            ((ReplyResult) result).error("error", e.getMessage(), null);
                        }
                    } else if (method.equals("ProcessText.queryTextActions")) {
                        try {
                            // The handler's map of available actions is sent as the success value;
                            // an IllegalStateException from the handler becomes an error reply.
                            HashMap actions = ((TextActionHandler) processTextChannel.handler).queryTextActions();
                            ((ReplyResult) result).success(actions);
                        } catch (IllegalStateException e) {
                            ((ReplyResult) result).error("error", e.getMessage(), null);
                        }
                    } else {
                        ((ReplyResult) result).notImplemented();
                    }
                }
                return;
            }
            default: {
                ChannelBinding channelBinding = (ChannelBinding) this.value;
                if (((io.flutter.plugin.editing.SpellCheckPlugin) channelBinding.handler) != null) {
                    String method = call.method;
                    Object arguments = call.arguments;
                    // Arguments are read by position, locale first and then text; the spell-check
                    // plugin is given the result and answers it itself.
                    if (method.equals("SpellCheck.initiateSpellCheck")) {
                        try {
                            ArrayList arrayList = (ArrayList) arguments;
                            String locale = (String) arrayList.get(0);
                            String text = (String) arrayList.get(1);
                            ((io.flutter.plugin.editing.SpellCheckPlugin) channelBinding.handler).performSpellCheck(locale, text, (ReplyResult) result);
                        } catch (IllegalStateException e) {
                            ((ReplyResult) result).error("error", e.getMessage(), null);
                        }
                    } else {
                        ((ReplyResult) result).notImplemented();
                    }
                }
                return;
            }
        }
    }

    /**
     * Indexes migrations by start version and then by end version in a TreeMap, so the end
     * versions for one start are kept in ascending order. A second migration with the same start
     * and end replaces the first, after a warning. Example: 1 to 3 and then 1 to 2 are stored
     * under key 1 as {2, 3}.
     */
    public void addMigrations(SchemaMigration... migrations) {
        for (SchemaMigration migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
            Object obj = linkedHashMap.get(Integer.valueOf(startVersion));
            if (obj == null) {
                // Created lazily the first time a start version appears; start keys keep the order
                // in which they were first seen.
                obj = new TreeMap();
                linkedHashMap.put(Integer.valueOf(startVersion), obj);
            }
            TreeMap treeMap = (TreeMap) obj;
            if (treeMap.containsKey(Integer.valueOf(endVersion))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(endVersion), migration);
        }
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 17: {
                Class cls = (Class) this.value;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            }
            default: {
                Constructor constructor = (Constructor) this.value;
                try {
                    // Passing null as the varargs array means no arguments. Each checked
                    // reflection failure is rethrown unchecked; for InvocationTargetException the
                    // constructor's own exception becomes the cause instead of the wrapper.
                    return constructor.newInstance(null);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                }
            }
        }
    }

    /**
     * Passes this very holder into the new HeaderSet; its value is the header builder only when it
     * was built as kind 12 or through the three-argument constructor.
     */
    public HeaderSet newSessionBuilder() {
        return new HeaderSet(this);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.value).setParameters(bundle);
    }

    /**
     * Synchronized on this holder, so it serializes with other synchronized methods on the same
     * instance; removing a route that is absent does nothing.
     */
    public synchronized void removeRoute(ConnectionRoute route) {
        ((LinkedHashSet) this.value).remove(route);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return "Path { " + TextUtils.join("/", (ArrayList) this.value) + " }";
            case 23:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Returns a read-only view of the live set, not a snapshot, so later changes to the set show
     * through it; the lock covers only creating the view.
     */
    public Set getUnmodifiableSet() {
        synchronized (((HashSet) this.value)) {
            return Collections.unmodifiableSet((HashSet) this.value);
        }
    }

    /**
     * Reports a single buffered range from 0 to the given position, sent as a list that holds one
     * [start, end] pair.
     */
    public void sendBufferingUpdate(long bufferedPosition) {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "bufferingUpdate");
        hashMap.put("values", Collections.singletonList(Arrays.asList(0, Long.valueOf(bufferedPosition))));
        ((EventEmitter) this.value).success(hashMap);
    }

    /**
     * The rotationCorrection key is added only when it is non-zero, so listeners must read a
     * missing key as 0; width and height are added through ValueHelpers before duration.
     */
    public void sendInitialized(int width, int height, long duration, int rotationCorrection) {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "initialized");
        ValueHelpers.putDimensions(width, hashMap, "width", height, "height");
        hashMap.put("duration", Long.valueOf(duration));
        if (rotationCorrection != 0) {
            hashMap.put("rotationCorrection", Integer.valueOf(rotationCorrection));
        }
        ((EventEmitter) this.value).success(hashMap);
    }

    /**
     * Marks the source as not seekable and then pushes a timeline update; duration, live and
     * placeholder flags keep their current values.
     */
    public void resetPlayback() {
        RtspSource rtspSource = (RtspSource) this.value;
        rtspSource.seekable = false;
        rtspSource.notifyTimelineChanged();
    }

    /**
     * Duration is the stop time minus the start time, in milliseconds, passed to msToUs. Example:
     * a start of 1000 and a stop of 6000 pass 5000.
     */
    public void applyTimeline(SessionTiming timing) {
        long start = timing.startTimeMs;
        long stop = timing.stopTimeMs;
        long durationUs = PlatformUtil.msToUs(stop - start);
        RtspSource rtspSource = (RtspSource) this.value;
        rtspSource.timelineDurationUs = durationUs;
        // The unset-time marker as stop time means the session has no known end.
        rtspSource.seekable = true ^ (stop == -9223372036854775807L);
        // live is always the opposite of seekable: a finite stop gives seekable true and live
        // false.
        rtspSource.live = stop == -9223372036854775807L;
        // All fields are set before the notification, so listeners see the final timeline and not
        // a mix of old and new values.
        rtspSource.timelineIsPlaceholder = false;
        rtspSource.notifyTimelineChanged();
    }

    /**
     * A listener already present, compared with equals, is left alone after a warning. Otherwise
     * its proxy is recorded while the list lock is held, and the service call happens after the
     * lock is released.
     */
    public void registerEventListener(EventForwarder listener) {
        AppMeasurementSdkBackend measurement = (AppMeasurementSdkBackend) this.value;
        ArrayList listeners = measurement.eventListeners;
        EventListenerProxy wrapper;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listener.equals(((Pair) listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new EventListenerProxy(listener);
            listeners.add(new Pair(listener, wrapper));
        }
        // With a bound service, registration is tried on the calling thread first. Any of the
        // caught failures, or having no service at all, falls back to queuing a registration task
        // on the backend.
        if (measurement.service != null) {
            try {
                measurement.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.queueTask(new RegisterEventListenerTask(measurement, wrapper));
    }

    /**
     * Stores the payload exactly as given, with no copy or check, so the caller must pair kind
     * with a payload of the matching type.
     */
    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedHolder(ThreadFactory threadFactory) {
        this.kind = 10;
        // Kind 10 pool with no core threads and no thread cap, where idle threads end after 60
        // seconds. The SynchronousQueue holds no tasks, so each task goes straight to an idle
        // thread or starts a new one.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TaggedHolder(MeasurementHost host) {
        this.kind = 28;
        // The host is checked through Guard before it is stored as the kind 28 payload.
        Guard.checkNotNull(host);
        this.value = host;
    }

    public TaggedHolder(EventRecorder eventRecorder) {
        this.kind = 29;
        // A null recorder fails here with NullPointerException instead of later inside
        // logClientError.
        Objects.requireNonNull(eventRecorder);
        this.value = eventRecorder;
    }

    public TaggedHolder(Context context, Uri uri) {
        this.kind = 20;
        // The unstable client can be null. close skips releasing it in that case, and
        // queryProvider then returns null.
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaggedHolder(ContentInfo info) {
        this.kind = 23;
        this.value = info;
    }

    public TaggedHolder(String userAgent, String session, int cseq) {
        // Starts from kind 12's empty header builder, then adds User-Agent and CSeq, and adds
        // Session only when it is non-null.
        this(12);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    /**
     * Copies the segments into a fresh list, so later changes to the argument do not reach this
     * holder.
     */
    public TaggedHolder(List path) {
        this.kind = 9;
        ArrayList arrayList = new ArrayList();
        this.value = arrayList;
        arrayList.addAll(path);
    }

    public TaggedHolder(ImmutableList source) {
        this.kind = 14;
        // Keeps an immutable copy of the source as kind 14.
        this.value = ImmutableList.copyOf(source);
    }

    /**
     * Kind 3 binds a handler to the mouse cursor channel and leaves value null. Every other kind
     * stores a back-gesture channel whose call handler is a RemoteFlag built with 2.
     */
    public TaggedHolder(MessageBus messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                // The binding gets this holder, so the channel's calls reach code that can use it.
                ChannelBinding binding = new ChannelBinding(3, this);
                new CallChannel(messenger, "flutter/mousecursor", ChannelCodec.INSTANCE, null).setCallHandler(binding);
                return;
            }
            default: {
                RemoteFlag gestureHandler = new RemoteFlag(2);
                CallChannel callChannel = new CallChannel(messenger, "flutter/backgesture", ChannelCodec.INSTANCE, null);
                this.value = callChannel;
                callChannel.setCallHandler(gestureHandler);
                return;
            }
        }
    }

    /**
     * Stores the target as kind 22, then registers an EventForwarder wrapping this holder. The
     * measurement holder must carry an AppMeasurementSdkBackend, or registerEventListener's cast
     * fails.
     */
    public TaggedHolder(TaggedHolder measurementHolder, MessageTarget target) {
        this.kind = 22;
        this.value = target;
        measurementHolder.registerEventListener(new EventForwarder(this));
    }
}
