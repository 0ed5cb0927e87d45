/*
 * Reads and writes Message as a JSON object with keys from, payload and body. Only payload is
 * required; from and body may be absent or null and then stay null. Keys may come in any order,
 * and unknown keys are skipped.
 */
package com.jallavo.sdk.data;

import jsonnames.NameOptions;

import collections.EmptySet;

import moshi.Types;
import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import moshiutil.Util;

import java.util.Map;

public final class MessageJsonAdapter
        extends JsonAdapter {

    public final NameOptions options;
    public final JsonAdapter payloadAdapter;
    public final JsonAdapter stringAdapter;

    public MessageJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is from, 1 is payload and 2 is body.
        this.options = NameOptions.of("from", "payload", "body");
        EmptySet noAnnotations = EmptySet.INSTANCE;
        // Shared by from and body; no null check follows its reads because both fields are
        // optional.
        this.stringAdapter = moshi.adapter(String.class, noAnnotations, "from");
        // Requests a Map<String, String> adapter, so payload must be a JSON object whose values
        // are strings.
        this.payloadAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), noAnnotations, "payload");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String from = null;
        Map map = null;
        String body = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            body = (String) this.stringAdapter.fromJson(reader);
                        }
                    } else {
                        map = (Map) this.payloadAdapter.fromJson(reader);
                        // An explicit null payload is rejected here, apart from the missing-key
                        // check after the loop.
                        if (map == null) {
                            throw Util.unexpectedNull("payload", "payload", reader);
                        }
                    }
                } else {
                    from = (String) this.stringAdapter.fromJson(reader);
                }
            } else {
                reader.skipName();
                // Skips the value too, keeping the reader at the next key.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object with only a payload, such as {"payload":{}}, still yields a Message whose from
        // and body are null.
        if (map != null) {
            return new Message(from, map, body);
        }
        throw Util.missingProperty("payload", "payload", reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) {
        // The cast runs before the null check; a null Message is rejected below with the nullSafe
        // hint.
        Message message = (Message) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (message != null) {
            writer.beginObject();
            writer.name("from");
            this.stringAdapter.toJson(writer, message.from);
            writer.name("payload");
            this.payloadAdapter.toJson(writer, message.payload);
            writer.name("body");
            this.stringAdapter.toJson(writer, message.body);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 29 is the exact length of "GeneratedJsonAdapter(Message)".
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(Message)".toString());
        String msg = "toString(...)";
        Intrinsics.checkNotNullExpressionValue(sb.toString(), msg);
        return sb.toString();
    }
}
