// Stand-in for the analytics collection service: receives each batch of events and logs it.
package zallavan.analytics.collect;

import android.util.Log;

import org.json.JSONArray;

public final class CollectionService {
    public static void send(String appId, JSONArray events) {
        Log.i("CollectionService", appId + " sent " + events.length() + " event(s): " + events);
    }
}
