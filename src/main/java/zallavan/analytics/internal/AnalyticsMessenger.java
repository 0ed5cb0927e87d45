package zallavan.analytics.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zallavan.analytics.collect.CollectionService;

/**
 * Keeps the analytics session and its pending events on the analytics thread. Message 2 closes the
 * session and records it as a pending event; message 4 sends the pending events to the collection
 * service.
 */
public class AnalyticsMessenger {
    /**
     * Started once in the static block; its looper runs every message of every messenger.
     */
    public static HandlerThread thread;
    public Handler handler;

    private final String appId;
    // Touched only on the analytics thread.
    private final JSONArray pending = new JSONArray();
    /**
     * Sessions are numbered from 1 and rise by one per closed session.
     */
    private int session = 1;

    public AnalyticsMessenger(Context context) {
        appId = context.getPackageName();
        // The static block has already started the thread, so getLooper has a looper to return.
        handler = new Handler(thread.getLooper(), this::handleMessage);
        // The runtime uses whichever messenger was created last.
        AnalyticsRuntime.messenger = this;
    }

    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                closeSession();
                return true;
            case 4:
                sendPending();
                return true;
            default:
                // Returning false passes other codes on to the Handler's own handleMessage.
                return false;
        }
    }

    private void closeSession() {
        try {
            JSONObject event = new JSONObject();
            event.put("event", "session_end");
            event.put("session", session);
            event.put("time", System.currentTimeMillis());
            pending.put(event);
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which these are not.
        }
        // The next foreground period is a new session.
        session++;
    }

    private void sendPending() {
        // Nothing is sent while no event is pending.
        if (pending.length() == 0) {
            return;
        }
        JSONArray batch = new JSONArray();
        // Events leave pending before the send, so each goes out in at most one batch.
        while (pending.length() > 0) {
            batch.put(pending.remove(0));
        }
        CollectionService.send(appId, batch);
    }

    static {
        thread = new HandlerThread("ZallavanAnalytics");
        thread.start();
    }
}
