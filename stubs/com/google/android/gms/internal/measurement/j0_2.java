// Stand-in for Play services measurement event-listener proxy: hands the service's events to the listener.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import listener.EventForwarder;

public class j0_2 {
    private final EventForwarder listener;

    public j0_2(EventForwarder listener) {
        this.listener = listener;
    }

    /** Called by the measurement service for each logged event. */
    public void onEvent(String origin, String name, Bundle params, long timestampMs) {
        listener.onEvent(origin, name, params, timestampMs);
    }
}
