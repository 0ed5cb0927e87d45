/*
 * Bundles many unrelated behaviours into one class: each constructor fixes an integer kind and
 * fills two untyped slots, primary and secondary, with the objects that behaviour needs. The
 * interface and plain methods assume the slots hold the types their kind's constructor stored and
 * cast them directly, so a method works only on an instance built by the matching constructor.
 * Apart from the Int constructor, toString is the only member that branches on kind. Several kinds
 * keep mutable state across calls in these slots, such as the maps of kinds 15 and 25, the
 * property list of kind 20, the shared BoundFlags of kind 14 and the scan buffer of kind 23. The
 * companion functions turn platform-channel JSON into orientation bits, overlays, UI modes and bar
 * styles without touching the instance they are passed.
 */
package app.platform

import rtsp.RtspSessionTiming

import dicore.DirectDI
import model.Binding
import dicore.DI
import dicore.TypedValue
import dicore.DIImpl

import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.ViewBoundsCheckCallback
import androidx.recyclerview.widget.BoundFlags
import androidx.work.impl.WorkDatabase

import com.google.android.gms.internal.measurement.DIContainerProvider
import com.google.android.gms.internal.measurement.OperationCode
import com.google.android.gms.internal.measurement.OperationHandler
import com.google.common.collect.ImmutableList

import common.ClientKey
import common.InternalHolder

import dev.fluttercommunity.plus.share.Share
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import dev.fluttercommunity.plus.share.ShareSuccessManager

import io.flutter.view.FlutterCallbackInformation

import java.io.ByteArrayOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import rtsp.TrackTimingList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import migration.EntityInsertionAdapter
import channels.MessageTarget
import channel.IncomingMessageReply
import channel.PigeonUtils
import channel.BasicMessageChannel
import channel.MessageCodec
import channel.MessageHandler
import channel.MessageReply
import crashlytics.DevelopmentPlatformProvider

import media.PsDurationReader

/**
 * Multi-purpose handler; [kind] selects which of its behaviours an instance provides,
 * and [primary] / [secondary] hold the objects that behaviour works on.
 */
class ConfigKey : engine.BinaryMessageHandler, parsing.ResourceParser, messaging.Responder, DirectDI, tasks.SuccessContinuation, channel.CallHandler, channel.PigeonResult, media.TimestampSeeker {
    /**
     * Fixed at construction. Only the Int constructor and toString read it, so calling a method
     * meant for another kind is not rejected up front; it fails at the first cast of primary or
     * secondary.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose meaning depends on kind, for example the handler table for kind 15, the
     * key event channel for kind 21 or the timestamp adjuster for kind 23.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot, read by the same methods as primary. Its meaning also depends on kind:
     * the fallback handler for kind 15, the scan buffer for kind 23, the target class for kind 24.
     */
    @JvmField
    var secondary: Any? = null
    @JvmField
    var handler: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 builds an operation dispatch table, kind 25 two empty registration maps, and any
        // other value a ReentrantLock with an insertion-ordered LinkedHashMap.
        when (kind) {
            15 -> {
                // Must be assigned before the registerHandler calls below, because registerHandler
                // writes into primary and would fail on null.
                primary = HashMap<Any?, Any?>()
                // Fallback handler. evaluate uses it for any operation name that has no entry in
                // primary.
                secondary = OperationHandler(6)
                val bitwise = OperationHandler(0)
                val bitwiseOps = bitwise.operations
                bitwiseOps.add(OperationCode.BITWISE_AND)
                bitwiseOps.add(OperationCode.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(OperationCode.BITWISE_NOT)
                bitwiseOps.add(OperationCode.BITWISE_OR)
                bitwiseOps.add(OperationCode.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(OperationCode.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(OperationCode.BITWISE_XOR)
                // After this call every bitwise code maps to the bitwise handler. The remaining
                // groups are added the same way, one registerHandler call per group.
                registerHandler(bitwise)
                val comparison = OperationHandler(1)
                val comparisonOps = comparison.operations
                comparisonOps.add(OperationCode.EQUALS)
                comparisonOps.add(OperationCode.GREATER_THAN)
                comparisonOps.add(OperationCode.GREATER_THAN_EQUALS)
                comparisonOps.add(OperationCode.IDENTITY_EQUALS)
                comparisonOps.add(OperationCode.IDENTITY_NOT_EQUALS)
                comparisonOps.add(OperationCode.LESS_THAN)
                comparisonOps.add(OperationCode.LESS_THAN_EQUALS)
                comparisonOps.add(OperationCode.NOT_EQUALS)
                registerHandler(comparison)
                val controlFlow = OperationHandler(2)
                val controlFlowOps = controlFlow.operations
                controlFlowOps.add(OperationCode.APPLY)
                controlFlowOps.add(OperationCode.BLOCK)
                controlFlowOps.add(OperationCode.BREAK)
                controlFlowOps.add(OperationCode.CASE)
                controlFlowOps.add(OperationCode.DEFAULT)
                controlFlowOps.add(OperationCode.CONTINUE)
                controlFlowOps.add(OperationCode.DEFINE_FUNCTION)
                controlFlowOps.add(OperationCode.FN)
                controlFlowOps.add(OperationCode.IF)
                controlFlowOps.add(OperationCode.QUOTE)
                controlFlowOps.add(OperationCode.RETURN)
                controlFlowOps.add(OperationCode.SWITCH)
                controlFlowOps.add(OperationCode.TERNARY)
                registerHandler(controlFlow)
                val logical = OperationHandler(3)
                val logicalOps = logical.operations
                logicalOps.add(OperationCode.AND)
                logicalOps.add(OperationCode.NOT)
                logicalOps.add(OperationCode.OR)
                registerHandler(logical)
                val loops = OperationHandler(4)
                val loopOps = loops.operations
                loopOps.add(OperationCode.FOR_IN)
                loopOps.add(OperationCode.FOR_IN_CONST)
                loopOps.add(OperationCode.FOR_IN_LET)
                loopOps.add(OperationCode.FOR_LET)
                loopOps.add(OperationCode.FOR_OF)
                loopOps.add(OperationCode.FOR_OF_CONST)
                loopOps.add(OperationCode.FOR_OF_LET)
                loopOps.add(OperationCode.WHILE)
                registerHandler(loops)
                val arithmetic = OperationHandler(5)
                val arithmeticOps = arithmetic.operations
                arithmeticOps.add(OperationCode.ADD)
                arithmeticOps.add(OperationCode.DIVIDE)
                arithmeticOps.add(OperationCode.MODULUS)
                arithmeticOps.add(OperationCode.MULTIPLY)
                arithmeticOps.add(OperationCode.NEGATE)
                arithmeticOps.add(OperationCode.POST_DECREMENT)
                arithmeticOps.add(OperationCode.POST_INCREMENT)
                arithmeticOps.add(OperationCode.PRE_DECREMENT)
                arithmeticOps.add(OperationCode.PRE_INCREMENT)
                arithmeticOps.add(OperationCode.SUBTRACT)
                registerHandler(arithmetic)
                val general = OperationHandler(7)
                val generalOps = general.operations
                generalOps.add(OperationCode.ASSIGN)
                generalOps.add(OperationCode.CONST)
                generalOps.add(OperationCode.CREATE_ARRAY)
                generalOps.add(OperationCode.CREATE_OBJECT)
                generalOps.add(OperationCode.EXPRESSION_LIST)
                generalOps.add(OperationCode.GET)
                generalOps.add(OperationCode.GET_INDEX)
                generalOps.add(OperationCode.GET_PROPERTY)
                generalOps.add(OperationCode.NULL)
                generalOps.add(OperationCode.SET_PROPERTY)
                generalOps.add(OperationCode.TYPEOF)
                generalOps.add(OperationCode.UNDEFINED)
                generalOps.add(OperationCode.VAR)
                registerHandler(general)
            }
            25 -> {
                // Both registries start empty. Kind 25 can also be built from a PrimitiveRegistry,
                // which copies its maps instead.
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                // Any unlisted kind gets a lock plus an insertion-ordered map, so iterating
                // secondary follows insertion order.
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    constructor(delegate: bridge.KeyEventChannel?) {
        kind = 21
        // Stateful helper used by handleEvent to combine key characters before they are sent to
        // the channel.
        secondary = messaging.CharacterCombiner(3)
        primary = delegate
    }

    constructor(source: RtspSessionTiming?, items: TrackTimingList) {
        kind = 5
        primary = source
        // ImmutableList.copyOf takes a snapshot, so later changes to items do not show in this
        // instance.
        secondary = ImmutableList.copyOf(items)
    }

    constructor(share: Share?, manager: ShareSuccessManager) {
        kind = 18
        primary = share
        secondary = manager
    }

    constructor(value: InternalHolder?) {
        kind = 8
        // Fails fast on null; primary stays null for this kind.
        Objects.requireNonNull(value)
        secondary = value
    }

    constructor(client: common.AbstractClientBuilder?, options: ClientKey?) {
        kind = 19
        // Fixed name string; the options argument is not stored.
        secondary = "ClientTelemetry.API"
        primary = client
    }

    constructor(container: app.binding.BindingEntry, context: TypedValue) {
        kind = 11
        // Container and context are kept apart so buildContainer, instance and onAnyContext can
        // combine them on demand.
        primary = container
        secondary = context
    }

    constructor(manager: AssetManager?, bundlePath: String?, callbackInformation: FlutterCallbackInformation?) {
        kind = 22
        // Only the bundle path and callback information are kept, and toString prints both.
        primary = bundlePath
        secondary = callbackInformation
    }

    constructor(callback: ViewBoundsCheckCallback?) {
        kind = 14
        primary = callback
        // A single BoundFlags is created once and reused by findChildBetween and canFocusView, so
        // these calls share and overwrite its fields.
        val boundFlags = BoundFlags(0)
        boundFlags.flags = 0
        secondary = boundFlags
    }

    constructor(database: WorkDatabase) {
        kind = 0
        primary = database
        // The adapter is built on the same database that primary holds.
        secondary = EntityInsertionAdapter(database, 3)
    }

    constructor(processor: androidx.work.impl.Processor, workTaskExecutor: work.TaskExecutor) {
        kind = 17
        primary = processor
        // stopWork posts to this executor's task thread rather than stopping work on the caller's
        // thread.
        secondary = workTaskExecutor
    }

    constructor(type: Class<*>?) {
        kind = 24
        // Set before the null check, so primary is assigned even when the constructor then throws.
        primary = k5.e_2(4)
        if (type == null) {
            // A null type is rejected here, so toString and readFromStream can cast secondary without
            // checks.
            throw IllegalArgumentException("clazz == null")
        }
        secondary = type
    }

    constructor(instance: Any?) {
        kind = 20
        common.Guard.checkNotNull(instance)
        // The instance is used only for its simple class name in toString; primary collects the
        // name=value strings added by addProperty.
        secondary = instance
        primary = ArrayList<String>()
    }

    /**
     * General constructor for kinds that only store two objects, such as the Pigeon result kind
     * used by success and error.
     */
    constructor(primaryValue: Any?, kind: Int, secondaryValue: Any?) {
        this.kind = kind
        primary = primaryValue
        secondary = secondaryValue
    }

    /**
     * Same as the previous constructor with the slot order swapped in the argument list; flag is
     * not stored.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        secondary = secondaryValue
        primary = primaryValue
    }

    constructor(timestampAdjuster: media.TimestampAdjuster?) {
        kind = 23
        primary = timestampAdjuster
        // Scan buffer reused by every searchForTimestamp call and emptied by onSeekFinished.
        secondary = media.ParsableByteArray()
    }

    constructor(provider: DevelopmentPlatformProvider) {
        this.kind = 9
        // A non-zero id means the app carries the Unity version string resource; 0 sends detection
        // down the Flutter check.
        val resourceId = crashlytics.CommonUtils.getResourcesIdentifier(provider.context as Context, "com.google.firebase.crashlytics.unity_version", "string")
        val context = provider.context as Context
        val message: String
        if (resourceId == 0) {
            // Without an AssetManager no platform can be detected, so both slots end up null
            // below.
            if (context.assets != null) {
                try {
                    // Only whether the asset opens matters; the stream is closed at once without
                    // reading.
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                } catch (e: IOException) {
                    // A missing asset means no known platform: both slots are null and nothing is
                    // logged.
                    primary = null
                    secondary = null
                    return
                }
                // Flutter has no version to report, so secondary stays null.
                primary = "Flutter"
                secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    message = "Development platform is: Flutter"
                    Log.v("FirebaseCrashlytics", message, null)
                    return
                }
                return
            }
            primary = null
            secondary = null
            return
        }
        // Unity path: primary is the platform name and secondary the version string read from the
        // resource.
        primary = "Unity"
        val version = context.resources.getString(resourceId)
        secondary = version
        message = formatting.ObjectConcat.concat("Unity Editor version is: ", version)
        if (!Log.isLoggable("FirebaseCrashlytics", 2)) {
            return
        }
        Log.v("FirebaseCrashlytics", message, null)
    }

    constructor(executor: engine.MessageBus) {
        kind = 1
        // The handler is created with a reference to this instance before the channel exists; the
        // channel is stored in primary first and only then gets the handler.
        val handler = app.profile.TaggedHolder(4, this)
        val channel = channel.CallChannel(executor, "flutter/platform", channel.JSONMethodCodec.INSTANCE, null)
        primary = channel
        channel.setCallHandler(handler)
    }

    constructor(lifecycle: app.profile.TaggedHolder, owner: MessageTarget?) {
        kind = 7
        secondary = owner
        // Registers a forwarder that refers back to this instance, so lifecycle events reach it
        // after construction.
        lifecycle.registerEventListener(listener.EventForwarder(this))
        primary = HashSet<Any?>()
    }

    /**
     * The registry's maps are copied, so registrations on this instance do not change registry.primitiveConstructorMap
     * or registry.primitiveWrapperMap.
     */
    constructor(registry: crypto.PrimitiveRegistry) {
        kind = 25
        primary = HashMap<Any?, Any?>(registry.primitiveConstructorMap)
        secondary = HashMap<Any?, Any?>(registry.primitiveWrapperMap)
    }

    override fun getLazy(): DI {
        // Builds a fresh container on every call; nothing is cached.
        return buildContainer()
    }

    override fun handleEvent(event: KeyEvent, callback: messaging.OnKeyEventHandledCallback) {
        val action = event.action
        // Only ACTION_DOWN (0) and ACTION_UP (1) are forwarded; any other action is answered as
        // not handled at once and nothing is sent.
        if (action != 0 && action != 1) {
            callback.onKeyEventHandled(false)
            return
        }
        // Feeds the raw code point through the combiner held in secondary, which may fold in a
        // preceding combining character.
        val character = (secondary as messaging.CharacterCombiner).applyCombiningCharacterToBaseCharacter(event.unicodeChar)
        // 0 for key down, 1 for key up; only used to choose the "type" string.
        val keyUp = if (action == 0) 0 else 1
        val responseHandler = bridge.KeyEventResponseHandler(6, callback)
        val keyEventChannel = primary as bridge.KeyEventChannel
        val map = HashMap<String, Any>()
        map["type"] = if (keyUp != 0) "keyup" else "keydown"
        map["keymap"] = "android"
        map["flags"] = event.flags
        // plainCodePoint is the character with no meta state applied, while codePoint below uses
        // the event's own meta state.
        map["plainCodePoint"] = event.getUnicodeChar(0)
        map["codePoint"] = event.unicodeChar
        map["keyCode"] = event.keyCode
        map["scanCode"] = event.scanCode
        map["metaState"] = event.metaState
        map["character"] = character.toString()
        map["source"] = event.source
        map["deviceId"] = event.deviceId
        map["repeatCount"] = event.repeatCount
        val reply = bridge.KeyEventReplyHandler(0, responseHandler)
        // The send is asynchronous; the callback is answered when the reply handler receives the
        // channel's answer, not before this method returns.
        keyEventChannel.channel.send(map, reply)
    }

    override fun searchForTimestamp(input: media.DefaultExtractorInput, targetTimestamp: Long): media.TimestampSearchResult {
        val position = input.position
        // Peeks at most 20000 bytes ahead of the current position. For example, with 5000 bytes
        // left in the stream only 5000 are scanned.
        val bytesToSearch = Math.min(20000L, input.streamLength - position).toInt()
        val buffer = secondary as media.ParsableByteArray
        buffer.reset(bytesToSearch)
        // peekFully does not advance the input, so the caller's read position is unchanged by the
        // search.
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        var lastPackEnd = -1
        // Starts at the same sentinel that readScrValueFromPack returns for a missing SCR, so a
        // later check can tell whether any valid SCR was seen.
        var lastScrTimeUs = -9223372036854775807L
        var lastPackStart = -1
        while (buffer.bytesLeft() >= 4) {
            // 442 is the pack start code
            if (media.seek.BinarySearchSeeker.readInt(buffer.data, buffer.position) != 442) {
                // Not a pack start: slide forward one byte and test the next four.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = PsDurationReader.readScrValueFromPack(buffer)
            // Packs whose SCR cannot be read are still skipped below but do not update the
            // last-seen values.
            if (scr != -9223372036854775807L) {
                val scrTimeUs = (primary as media.TimestampAdjuster).adjustTsTimestamp(scr)
                if (scrTimeUs > targetTimestamp) {
                    // The first valid SCR already lies past the target: with no earlier pack the
                    // result carries that timestamp; otherwise it points at the position recorded
                    // for the previous pack.
                    return if (lastScrTimeUs == -9223372036854775807L) media.TimestampSearchResult(-1, scrTimeUs, position)
                    else media.TimestampSearchResult(0, -9223372036854775807L, position + lastPackStart)
                }
                // Close enough: an SCR within 100000 of the target ends the search at the current
                // buffer position. For example, target 500000 and SCR 450000 give 550000 > 500000,
                // so the search stops here.
                if (100000L + scrTimeUs > targetTimestamp) {
                    val packPosition = position + buffer.position
                    return media.TimestampSearchResult(0, -9223372036854775807L, packPosition)
                }
                // Records the buffer position just after this pack's SCR, not the start code, as
                // the offset used by the result for an overshoot.
                lastPackStart = buffer.position
                lastScrTimeUs = scrTimeUs
            }
            // Skip the rest of the current pack; on truncated data rewind to the buffer limit
            val limit = buffer.limit
            run skipPack@{
                if (buffer.bytesLeft() >= 10) {
                    // Skips the remaining fixed pack header bytes; the low three bits of the next
                    // byte give the stuffing length.
                    buffer.skipBytes(9)
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() >= stuffingLength) {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            // 443 is the system header start code
                            if (media.seek.BinarySearchSeeker.readInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    // A system header longer than the bytes left means the data is
                                    // cut off, so the rest of the window is abandoned.
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (true) {
                                if (buffer.bytesLeft() < 4) {
                                    return@skipPack
                                }
                                val startCode = media.seek.BinarySearchSeeker.readInt(buffer.data, buffer.position)
                                // Stops at the next pack start, at start code 441, or at any word
                                // whose first three bytes are not 00 00 01, leaving the position
                                // there so the outer loop rescans from that point.
                                if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                                    return@skipPack
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    // A start code with no room for its length field falls through
                                    // to the jump to the buffer limit.
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // Clamped to the limit, so a length running past the window ends
                                // the scan instead of overrunning.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        }
                    }
                }
                buffer.setPosition(limit)
            }
            // Marks where the next pack would begin; used for the result when no pack reaches the
            // target.
            lastPackEnd = buffer.position
        }
        // No pack reached the target, so -2 is returned with the last SCR and the end of its pack,
        // and the caller looks later. With no valid SCR at all, NO_TIMESTAMP_IN_RANGE_RESULT is returned.
        return if (lastScrTimeUs != -9223372036854775807L) media.TimestampSearchResult(-2, lastScrTimeUs, position + lastPackEnd)
        else media.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    override fun instance(contextType: org.kodein.type.JVMTypeToken, tag: String?): Any? {
        // The context carries both its type and its value; the type becomes part of the binding
        // key and the value is handed to the provider.
        val context = secondary as TypedValue
        val type = context.type
        val anyType = org.kodein.type.TypeTokenCompanion.UNIT
        val key = Binding(type, anyType, contextType, tag)
        val value = context.value
        // A new provider is looked up and called on every request, so nothing is cached here.
        return DIContainerProvider.provider(primary as app.binding.BindingEntry, key, value).get()
    }

    @Throws(IOException::class)
    override fun parseXmlResource(uri: Uri, input: datasource.SourceInputStream): Any {
        // Parsing is delegated to the wrapped parser; this instance only filters the result
        // afterwards.
        val manifest = (primary as parsing.ResourceParser).parseXmlResource(uri, input) as manifest.FilterableManifest
        val streamKeys = secondary as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(streamKeys) as manifest.FilterableManifest else manifest
    }

    override fun onAnyContext(): DirectDI {
        val context = app.di.UnitTypeValue.INSTANCE
        // Returns a new instance over the same container; the original keeps its own context.
        return ConfigKey(primary as app.binding.BindingEntry, context)
    }

    override fun error(e: Exception) {
        // Converts the exception into the wrapped error form before replying through the stored
        // reply.
        val error = PigeonUtils.wrapError(e)
        (secondary as MessageReply).reply(error)
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(o: Any?): tasks.Task {
        // Blocks the calling thread until the network executor has run the fetch; a failed fetch
        // surfaces as ExecutionException from get.
        val settingsJson = (primary as crashlytics.CrashlyticsWorkers).network.executor.submit(crashlytics.SettingsFetchCallable(3, this)).get() as JSONObject?
        var writer: FileWriter? = null
        // A null response leaves the cache, preferences and current settings untouched, and the
        // method still returns a completed task.
        if (settingsJson != null) {
            val controller = secondary as crashlytics.SettingsController
            val settings = (controller.settingsJsonParser as crashlytics.SettingsJsonParser).parseSettingsJson(settingsJson)
            val expiresAt = settings.expiresAtMillis
            val cacheFile = controller.cachedSettingsIo as crashlytics.CachedSettingsIo
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // Stores the expiry time in the JSON itself, so the cached copy records when it
                // expires.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.settingsFile)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                // A failed cache write is only logged; the loaded settings are still applied
                // below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                crashlytics.CommonUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            crashlytics.SettingsController.logSettings(settingsJson, "Loaded settings: ")
            val instanceIdentifier = (controller.settingsRequest as crashlytics.SettingsRequest).instanceId
            // Records the instance identifier these settings were fetched for in the app's private
            // preferences.
            val editor = (controller.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()
            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.settingsTask as AtomicReference<*>).get() as tasks.TaskCompletionSource).trySetResult(settings)
        }
        return tasks.Tasks.forResult(null)
    }

    fun addProperty(name: String?, value: Any?) {
        // Kotlin's toString on a nullable value gives "null", so a null value is stored as
        // name=null.
        val entry = textutil.SeparatedConcat.concat(name, "=", value.toString())
        (primary as ArrayList<String>).add(entry)
    }

    fun findChildBetween(fromIndex: Int, toIndex: Int, preferredBoundFlags: Int, acceptableBoundFlags: Int): View? {
        val callback = primary as ViewBoundsCheckCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        // The walk is from fromIndex toward toIndex in either direction, excluding toIndex. For
        // example, fromIndex 0 and toIndex 3 visit 0, 1, 2, and equal indices visit nothing and
        // return null.
        val next = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            // The single BoundFlags created by the kind-14 constructor is overwritten on every check, so
            // each call's results depend only on the values written here.
            val boundFlags = secondary as BoundFlags
            boundFlags.parentStart = parentStart
            boundFlags.parentEnd = parentEnd
            boundFlags.childStart = childStart
            boundFlags.childEnd = childEnd
            // A flag value of 0 switches that check off. A preferred match returns at once, while
            // later acceptable matches overwrite earlier ones.
            if (preferredBoundFlags != 0) {
                boundFlags.flags = preferredBoundFlags
                if (boundFlags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableBoundFlags != 0) {
                boundFlags.flags = acceptableBoundFlags
                if (boundFlags.boundsMatch()) {
                    acceptableMatch = child
                }
            }
            index += next
        }
        // The acceptable match is the last one met in walk order, or null when none matched.
        return acceptableMatch
    }

    fun buildContainer(): DI {
        val container = primary as app.binding.BindingEntry
        // Wraps the container first and then layers the stored context on top, so resolution goes
        // through that context.
        val base = DIImpl(container)
        val context = secondary as TypedValue
        return DIImpl(base, context)
    }

    override fun onMethodCall(call: channel.MethodInvocation, result: channel.CallResult) {
        // Non-map arguments throw before any share state is touched.
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        // From API 22, result is parked in manager.callback and completed later with the share outcome.
        // Below that level the call is answered at once with the unavailable value.
        val isWithResult = Build.VERSION.SDK_INT >= 22
        val manager = secondary as ShareSuccessManager
        if (isWithResult) {
            // If the previous call has not been called back, its pending result is answered with
            // the unavailable string before being replaced.
            val calledBack = manager.isCalledBack
            if (!calledBack.compareAndSet(true, false)) {
                manager.callback?.success("dev.fluttercommunity.plus/share/unavailable")
            }
            // Clears the stored share outcome and the called-back flag so the new call starts
            // fresh.
            SharePlusPendingIntent.result = ""
            calledBack.set(false)
            manager.callback = result
        }
        try {
            val reply: bridge.ReplyResult
            when (call.method) {
                "shareFiles" -> {
                    val share = primary as Share
                    // The non-null assertion throws when paths is missing; the catch below turns
                    // that into a "Share failed" error reply.
                    val paths = call.argument("paths")!!
                    share.shareFiles(
                        paths as List<*>,
                        call.argument("mimeTypes") as List<*>?,
                        call.argument("text") as String?,
                        call.argument("subject") as String?,
                        isWithResult
                    )
                    reply = result as bridge.ReplyResult
                }
                "shareUri" -> {
                    val share = primary as Share
                    val uri = call.argument("uri") as String
                    share.share(uri, null, isWithResult)
                    reply = result as bridge.ReplyResult
                }
                "share" -> {
                    val share = primary as Share
                    val text = call.argument("text") as String
                    share.share(text, call.argument("subject") as String?, isWithResult)
                    reply = result as bridge.ReplyResult
                }
                else -> {
                    (result as bridge.ReplyResult).notImplemented()
                    return
                }
            }
            // Without a result callback the outcome cannot be reported
            if (!isWithResult) {
                // Below API 22 the caller always gets the unavailable value right after the share
                // sheet is started.
                reply.success("dev.fluttercommunity.plus/share/unavailable")
            }
        } catch (e: Throwable) {
            // Marks the share as finished and drops the stored callback, so a later outcome is not
            // delivered to a result that was already answered with an error.
            manager.isCalledBack.set(true)
            manager.callback = null
            val message = e.message
            (result as bridge.ReplyResult).error("Share failed", message, e)
        }
    }

    override fun onSeekFinished() {
        val empty = media.Util.EMPTY_BYTE_ARRAY
        val buffer = secondary as media.ParsableByteArray
        // Drops the peeked bytes so the buffer holds nothing stale between seeks.
        buffer.reset(empty, empty.size)
    }

    fun canFocusView(view: View): Boolean {
        val callback = primary as ViewBoundsCheckCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)
        val boundFlags = secondary as BoundFlags
        boundFlags.parentStart = parentStart
        boundFlags.parentEnd = parentEnd
        boundFlags.childStart = childStart
        boundFlags.childEnd = childEnd
        // Fixed flag combination; the answer depends only on the view's bounds against the
        // parent's.
        boundFlags.flags = 24579
        return boundFlags.boundsMatch()
    }

    @Throws(config.ConfigException::class, IOException::class)
    fun readFromStream(stream: InputStream): Any? {
        // Reads the whole stream into memory in 1024-byte chunks before parsing.
        val output = ByteArrayOutputStream()
        val chunk = ByteArray(1024)
        while (true) {
            val read = stream.read(chunk)
            if (read == -1) {
                break
            }
            output.write(chunk, 0, read)
        }
        val bytes = output.toByteArray()
        if (bytes == null) {
            throw config.ConfigException("Source byte array is null")
        }
        val root: properties.PropertyMap
        try {
            // Any parse failure, including the cast to a property map, is rethrown as
            // ConfigException with a fixed message.
            root = properties.PlistParser.parse(bytes) as properties.PropertyMap
        } catch (e: Exception) {
            throw config.ConfigException("Source byte array parsing exception")
        }
        val reader = properties.PlistObjectReader(root)
        val options = app.profile.TaggedHolder(9)
        // Maps the parsed properties onto the class stored by the kind-24 constructor.
        return reader.read(secondary as Class<*>, options)
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(constructor: crypto.PrimitiveConstructor) {
        // Constructors are keyed by the pair of key class and primitive class.
        val index = crypto.PrimitiveConstructorIndex(constructor.keyClass, constructor.primitiveClass)
        val constructors = primary as HashMap<Any?, Any?>
        if (constructors.containsKey(index)) {
            val existing = constructors[index] as crypto.PrimitiveConstructor
            // Registering an equal constructor again does nothing; a non-equal one for the same
            // pair throws and leaves the map unchanged. Equality is checked in both directions.
            if (existing != constructor || constructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                            + index
                )
            }
        } else {
            constructors[index] = constructor
        }
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper(wrapper: crypto.PrimitiveWrapper?) {
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        // Wrappers are keyed only by their input primitive class, so at most one wrapper is held
        // per input class.
        val inputClass = wrapper.getInputPrimitiveClass()
        val wrappers = secondary as HashMap<Any?, Any?>
        if (wrappers.containsKey(inputClass)) {
            val existing = wrappers[inputClass] as crypto.PrimitiveWrapper
            // Same rule as for constructors: an equal duplicate is ignored and a different one
            // throws.
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                            + inputClass
                )
            }
        } else {
            wrappers[inputClass] = wrapper
        }
    }

    override fun success(o: Any?) {
        // A null value is inserted at the front as well; the whole list in primary, not just o, is
        // sent as the reply.
        val list = o as List<*>?
        val results = primary as ArrayList<Any?>
        // Index 0 is the slot for the success value, placed ahead of anything already in the list.
        results.add(0, list)
        (secondary as MessageReply).reply(results)
    }

    fun stopWork(workSpecId: androidx.work.impl.StartStopToken, reason: Int) {
        // Builds the stop task for this token with the Processor from primary and the given
        // reason.
        val stopTask = androidx.work.impl.StopWorkRunnable(primary as androidx.work.impl.Processor, workSpecId, false, reason)
        (secondary as work.TaskExecutor).executeOnTaskThread(stopTask)
    }

    override fun toString(): String {
        when (kind) {
            20 -> {
                val builder = StringBuilder(100)
                // Prints the simple class name of the instance given to the kind-20 constructor,
                // followed by its collected properties.
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val entries = primary as ArrayList<*>
                val size = entries.size
                // Joins the entries with ", ". For example, entries a=1 and b=2 give Name{a=1,
                // b=2}, and no entries give Name{}.
                for (index in 0 until size) {
                    builder.append(entries[index] as String)
                    if (index < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            22 -> {
                // Kind 22 prints the bundle path, library path and function name inside a
                // DartCallback( ... ) wrapper.
                val builder = StringBuilder("DartCallback( bundle path: ").append(primary as String?)
                    .append(", library path: ")
                val callbackInformation = secondary as FlutterCallbackInformation
                return bridge.Brightness.concat(
                    builder.append(callbackInformation.callbackLibraryPath).append(", function: "),
                    callbackInformation.callbackName,
                    " )"
                )
            }
            else -> return super.toString()
        }
    }

    /** Maps the code of every operation in [handler] to that handler. */
    fun registerHandler(handler: OperationHandler) {
        for (operation in handler.operations) {
            // Keys are the operation's code as a string. A code registered twice maps to the handler
            // registered last.
            val code = (operation as OperationCode).code.toString()
            (primary as HashMap<Any?, Any?>).put(code, handler)
        }
    }

    fun evaluate(
        state: work.TaskExecutor,
        expression: com.google.android.gms.internal.measurement.ExpressionValue
    ): com.google.android.gms.internal.measurement.ExpressionValue {
        // Throws when state is null, before the expression is inspected.
        common.Preconditions.checkNotNull(state)
        if (expression is com.google.android.gms.internal.measurement.FunctionCall) {
            val arguments = expression.arguments
            val handlers = primary as HashMap<*, *>
            val name = expression.name
            // Operations without a registered handler fall back to the default one
            return (if (handlers.containsKey(name)) handlers[name] as OperationHandler else secondary as OperationHandler).evaluate(name, state, arguments)
        }
        // Anything that is not a FunctionCall is returned unchanged.
        return expression
    }

    override fun onMessage(buffer: ByteBuffer?, reply: engine.BinaryReply) {
        val channel = secondary as BasicMessageChannel
        try {
            (primary as MessageHandler).onMessage((channel.codec as MessageCodec).decodeMessage(buffer), IncomingMessageReply(this, 3, reply))
        } catch (e: RuntimeException) {
            // The log tag carries the channel name, so failures from different channels can be
            // told apart.
            Log.e("BasicMessageChannel#" + (channel.name as String), "Failed to handle message", e)
            // Replies null so the sender is not left waiting after the handler failed.
            reply.reply(null)
        }
    }

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun parseOrientations(owner: ConfigKey, array: JSONArray): Int {
            // Each string must name a known orientation; one unknown string fails the whole array.
            var index = 0
            var requested = 0
            var firstRequested = 0
            outer@ while (index < array.length()) {
                val string = array.getString(index)
                for (orientation in runtime.UnboxedEnums.values(4)) {
                    val name = when (orientation) {
                        1 -> "DeviceOrientation.portraitUp"
                        2 -> "DeviceOrientation.portraitDown"
                        3 -> "DeviceOrientation.landscapeLeft"
                        4 -> "DeviceOrientation.landscapeRight"
                        else -> throw NullPointerException()
                    }
                    if (name == string) {
                        // The ordinal selects a bit: 0 sets 1, 1 sets 4, 2 sets 2, 3 sets 8.
                        // Repeated strings set the same bit again.
                        when (runtime.UnboxedEnums.ordinal(orientation)) {
                            0 -> requested = requested or 1
                            1 -> requested = requested or 4
                            2 -> requested = requested or 2
                            3 -> requested = requested or 8
                        }
                        // Keeps the bit set by the first recognised string so combinations can
                        // fall back to it.
                        if (firstRequested == 0) {
                            firstRequested = requested
                        }
                        index++
                        continue@outer
                    }
                }
                throw NoSuchFieldException(formatting.ObjectConcat.concat("No such DeviceOrientation: ", string))
            }
            if (requested == 0) {
                // An empty array requests nothing and returns -1.
                return -1
            }
            // Translate the set of requested orientations into a screen orientation value
            return when (requested) {
                2 -> 0
                // For combinations without their own value, the first requested bit decides. For
                // example, ordinals 0 then 2 give requested 3 and firstRequested 1, which ends in
                // the else branch and returns 1.
                3, 6, 7, 9, 12, 13, 14 -> when (firstRequested) {
                    2 -> 0
                    4 -> 9
                    8 -> 8
                    else -> 1
                }
                4 -> 9
                5 -> 12
                8 -> 8
                10 -> 11
                11 -> 2
                15 -> 13
                else -> 1
            }
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun parseOverlays(owner: ConfigKey, array: JSONArray): ArrayList<bridge.SystemUiOverlay> {
            // Strings are matched against each value's encoded name, keeping array order;
            // duplicates are added twice.
            val list = ArrayList<bridge.SystemUiOverlay>()
            var index = 0
            outer@ while (index < array.length()) {
                val string = array.getString(index)
                for (overlay in bridge.SystemUiOverlay.values()) {
                    if (overlay.encodedName == string) {
                        when (overlay.ordinal) {
                            0 -> list.add(bridge.SystemUiOverlay.TOP_OVERLAYS)
                            // A matched value whose ordinal is not 0 or 1 is accepted but adds
                            // nothing to the list.
                            1 -> list.add(bridge.SystemUiOverlay.BOTTOM_OVERLAYS)
                        }
                        index++
                        continue@outer
                    }
                }
                // One unknown string aborts the whole parse.
                throw NoSuchFieldException(formatting.ObjectConcat.concat("No such SystemUiOverlay: ", string))
            }
            return list
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun parseUiMode(owner: ConfigKey, value: String?): Int {
            // Starts at 4, which stays the answer when the match has ordinal 3.
            var mode = 4
            for (candidate in runtime.UnboxedEnums.values(4)) {
                val name = when (candidate) {
                    1 -> "SystemUiMode.leanBack"
                    2 -> "SystemUiMode.immersive"
                    3 -> "SystemUiMode.immersiveSticky"
                    4 -> "SystemUiMode.edgeToEdge"
                    else -> throw NullPointerException()
                }
                if (name == value) {
                    when (runtime.UnboxedEnums.ordinal(candidate)) {
                        0 -> mode = 1
                        1 -> mode = 2
                        2 -> mode = 3
                    }
                    // Returns on the first name that matches; a null value matches none and so
                    // throws below.
                    return mode
                }
            }
            throw NoSuchFieldException(formatting.ObjectConcat.concat("No such SystemUiMode: ", value))
        }

        @JvmStatic
        @Throws(JSONException::class, NoSuchFieldException::class)
        fun parseSystemChromeStyle(owner: ConfigKey, json: JSONObject): bridge.OverlayStyle {
            val statusBarColor: Int? =
                if (!json.isNull("statusBarColor")) json.getInt("statusBarColor") else null
            val statusBarIconBrightness =
                if (!json.isNull("statusBarIconBrightness")) bridge.Brightness.fromValue(json.getString("statusBarIconBrightness")) else 0
            val statusBarContrastEnforced: Boolean? =
                if (!json.isNull("systemStatusBarContrastEnforced")) json.getBoolean("systemStatusBarContrastEnforced")
                else null
            val navigationBarColor: Int? =
                if (!json.isNull("systemNavigationBarColor")) json.getInt("systemNavigationBarColor") else null
            val navigationBarIconBrightness =
                if (!json.isNull("systemNavigationBarIconBrightness"))
                    bridge.Brightness.fromValue(json.getString("systemNavigationBarIconBrightness"))
                else 0
            val navigationBarDividerColor: Int? =
                if (!json.isNull("systemNavigationBarDividerColor")) json.getInt("systemNavigationBarDividerColor")
                else null
            val navigationBarContrastEnforced: Boolean? =
                if (!json.isNull("systemNavigationBarContrastEnforced"))
                    json.getBoolean("systemNavigationBarContrastEnforced")
                else null
            // Every field is set from the values read above, so absent colour and contrast keys
            // stay null in the result.
            val style = bridge.OverlayStyle()
            style.statusBarColor = statusBarColor
            style.statusBarIconBrightness = statusBarIconBrightness
            style.statusBarContrastEnforced = statusBarContrastEnforced
            style.navigationBarColor = navigationBarColor
            style.navigationBarIconBrightness = navigationBarIconBrightness
            style.navigationBarDividerColor = navigationBarDividerColor
            style.navigationBarContrastEnforced = navigationBarContrastEnforced
            return style
        }
    }
}
