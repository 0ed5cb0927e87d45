/*
 * Reads and writes Event as a JSON object with keys payload and type, handing the nested payload
 * object to the Payload adapter Moshi supplies. Fields may come in any order; both are required
 * and checked once the object closes.
 */
package com.jallavo.sdk.data;

import jsonnames.NameOptions;

import collections.EmptySet;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import moshiutil.Util;

public final class EventJsonAdapter
        extends JsonAdapter {

    public final NameOptions options;
    public final JsonAdapter payloadAdapter;
    public final JsonAdapter stringAdapter;

    public EventJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is payload and 1 is type, matching the branches in fromJson.
        this.options = NameOptions.of("payload", "type");
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // Resolved once here, so every nested payload read and write goes through this adapter.
        this.payloadAdapter = moshi.adapter(Payload.class, noAnnotations, "payload");
        this.stringAdapter = moshi.adapter(String.class, noAnnotations, "type");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Payload payload = null;
        String type = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        type = (String) this.stringAdapter.fromJson(reader);
                        if (type == null) {
                            // An explicit JSON null for type fails at once, apart from the
                            // missing-key check after the loop.
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                    } else {
                        continue;
                    }
                } else {
                    payload = (Payload) this.payloadAdapter.fromJson(reader);
                    if (payload == null) {
                        throw Util.unexpectedNull("payload", "payload", reader);
                    }
                }
            } else {
                // Unknown keys are skipped together with their values, so the reader stays aligned
                // on the next key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // payload is checked before type, so an object missing both reports payload.
        if (payload == null) {
            throw Util.missingProperty("payload", "payload", reader);
        } else if (type != null) {
            return new Event(payload, type);
        } else {
            throw Util.missingProperty("type", "type", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) {
        // The cast runs before the null check; a null argument passes the cast and is rejected
        // below.
        Event event = (Event) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (event != null) {
            writer.beginObject();
            writer.name("payload");
            this.payloadAdapter.toJson(writer, event.payload);
            writer.name("type");
            this.stringAdapter.toJson(writer, event.type);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 27 is the exact length of "GeneratedJsonAdapter(Event)".
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(Event)".toString());
        String msg = "toString(...)";
        Intrinsics.checkNotNullExpressionValue(sb.toString(), msg);
        return sb.toString();
    }
}
