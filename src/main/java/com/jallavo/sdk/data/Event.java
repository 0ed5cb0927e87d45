/*
 * Immutable pairing of a Payload with a type string, both required, with value equality, hashing,
 * copying and Java serialization support.
 */
package com.jallavo.sdk.data;

import moshi.Json;
import moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@JsonClass(generateAdapter = true)
public final class Event
        implements Serializable {

    public final Payload payload;

    public final String type;

    public Event(@Json(name = "payload") Payload payload, @Json(name = "type") String type) {
        // Both fields reject null, so equals, hashCode and toString use them without null guards.
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(type, "type");
        this.payload = payload;
        this.type = type;
    }

    public final Event copy(@Json(name = "payload") Payload payload, @Json(name = "type") String type) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(type, "type");
        // Applies the same checks and returns a fresh Event.
        return new Event(payload, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        if (!Intrinsics.areEqual(this.payload, event.payload) || !Intrinsics.areEqual(this.type, event.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Payload is weighted by 31: with a payload hash of 2 and a type hash of 5, the result is
        // 2*31 + 5 = 67.
        return this.type.hashCode() + (this.payload.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Event(payload=");
        sb.append(this.payload);
        sb.append(", type=");
        return sb.append(this.type).append(")").toString();
    }
}
