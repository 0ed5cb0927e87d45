/*
 * Suspending task that keeps one integer notification id per nId value in service.store.prefs,
 * builds or parses the notification, and hands it to the callback. Requests without data go
 * through buildNotification. Data payloads are parsed, may be tracked as a custom event, and are
 * sent through the service, falling back to buildNotification when parsing yields null.
 */
package app.push

import android.app.Notification
import android.content.Context
import androidx.core.os.bundleOf
import app.core.NotificationCallback
import app.errors.PushPushException
import app.sdk.PushSdk
import app.tracking.EventType
import com.google.android.gms.internal.measurement.DIContainerProvider
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

internal class NotificationSender(
    private val service: PushService,
    private val request: PushRequest,
    private val context: Context,
    private val callback: NotificationCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = service.store.prefs
        val key = request.data["nId"] ?: "default"
        // -1 means no id is stored for this key yet.
        var id = prefs.getInt(key, -1)
        if (id == -1) {
            id = Random.nextInt()
            // Drop one stored id once 1000 entries are kept.
            prefs.all
                .let { map ->
                    if (map.size >= 1000) map.keys.firstOrNull()
                    else null
                }
                ?.let { prefs.edit().remove(it).apply() }
            prefs.edit().putInt(key, id).apply()
        }
        DIContainerProvider.r("Notification ID: $id")
        val n: Notification = if (request.data.isEmpty()) {
            // A request with no data and a null type fails here with IllegalStateException.
            checkNotNull(request.type) { "Unknown notification type" }
            service.buildNotification(context, request, id)
        } else {
            // The data map becomes a Bundle for the parser; a null parse result falls through to
            // buildNotification below.
            bundleOf(*request.data.toList().toTypedArray())
                .let { PushNotificationParser.parse(it) }
                ?.let { notification ->
                    if (PushSdk.instance != null) {
                        // Reading instance again means a value cleared after the null test throws
                        // PushPushException.
                        val sdk = PushSdk.instance
                            ?: throw PushPushException("You have to initialize JallaVo with context first!")
                        // The custom event is sent only when a non-blank subscriber id is stored.
                        if (sdk.components().store.value.subscriberId().isNotBlank()) {
                            service.tracker.value.sendEvent(
                                EventType.CUSTOM, notification.a, notification.b, notification.c
                            )
                        }
                    }
                    service.send(context, id, notification)
                }
                ?: service.buildNotification(context, request, id)
        }
        callback.send(null, id, n)
        DIContainerProvider.r("Notification sent: $id => $n")
    }
}
