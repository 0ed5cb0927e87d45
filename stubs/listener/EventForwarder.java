// Stand-in for the Firebase measurement-connector OnEventListener wrapper: passes measurement events to the
// connector's listener.
package listener;

import android.os.Bundle;

import app.platform.ConfigKey;
import app.profile.TaggedHolder;

import channels.MessageTarget;

import java.util.Set;

public class EventForwarder {
    private final Object owner;

    public EventForwarder(Object owner) {
        this.owner = owner;
    }

    /** Called by the measurement service for each logged event. */
    public void onEvent(String origin, String name, Bundle params, long timestampMs) {
        if (owner instanceof ConfigKey) {
            // In-app messaging connector: only the event names it watches trigger a message.
            ConfigKey connector = (ConfigKey) owner;
            if (((Set) connector.primary).contains(name)) {
                Bundle extras = new Bundle();
                extras.putString("events", name);
                ((MessageTarget) connector.secondary).onMessageTriggered(2, extras);
            }
        } else if (origin != null) {
            // Crashlytics connector: every event with an origin is passed on whole.
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putLong("timestampInMillis", timestampMs);
            extras.putBundle("params", params);
            ((MessageTarget) ((TaggedHolder) owner).value).onMessageTriggered(3, extras);
        }
    }
}
