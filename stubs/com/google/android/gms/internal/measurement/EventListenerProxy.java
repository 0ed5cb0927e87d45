// Stand-in for Play services measurement event-listener proxy: holds the listener.
package com.google.android.gms.internal.measurement;

import listener.EventForwarder;

public class EventListenerProxy {
    private final EventForwarder listener;

    public EventListenerProxy(EventForwarder listener) {
        this.listener = listener;
    }
}
