// Stand-in for Play services measurement event-listener proxy: holds the listener.
package com.google.android.gms.internal.measurement;

import listener.EventForwarder;

public class j0_2 {
    private final EventForwarder listener;

    public j0_2(EventForwarder listener) {
        this.listener = listener;
    }
}
