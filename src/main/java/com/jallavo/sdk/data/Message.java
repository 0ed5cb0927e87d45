/*
 * Immutable message with an optional sender, an optional body and a required string-to-string
 * payload map, offering value equality, hashing, copying and Java serialization support.
 */
package com.jallavo.sdk.data;

import text.StringBuilders;

import moshi.Json;
import moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Map;

@JsonClass(generateAdapter = true)
public final class Message
        implements Serializable {

    public final String from;

    /**
     * The only required field; from and body may be null.
     */
    public final Map<String, String> payload;
    public final String body;

    public Message(@Json(name = "from") String from, @Json(name = "payload") Map<String, String> payload, @Json(name = "body") String body) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.from = from;
        this.payload = payload;
        this.body = body;
    }

    /**
     * Same null rule as the constructor: only payload is checked.
     */
    public final Message copy(@Json(name = "from") String from, @Json(name = "payload") Map<String, String> payload, @Json(name = "body") String body) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        return new Message(from, payload, body);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        Message message = (Message) obj;
        // areEqual handles a null from or body, and maps compare by entries, so two Messages with
        // equal contents are equal.
        if (!Intrinsics.areEqual(this.from, message.from) || !Intrinsics.areEqual(this.payload, message.payload) || !Intrinsics.areEqual(this.body, message.body)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String from = this.from;
        int bodyHash = 0;
        // Combines from, then payload, then body: with from null (0), a payload hash of 7 and a
        // body hash of 2, the result is (7 + 0*31)*31 + 2 = 219.
        int hashCode = (this.payload.hashCode() + ((from == null ? 0 : from.hashCode()) * 31)) * 31;
        String body = this.body;
        if (body != null) {
            bodyHash = body.hashCode();
        }
        return hashCode + bodyHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Message(from=");
        sb.append(this.from);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", body=");
        return StringBuilders.finish(sb, this.body, ")");
    }
}
