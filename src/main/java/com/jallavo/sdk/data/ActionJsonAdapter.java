/*
 * Reads and writes Action as a JSON object with keys link, action and title. fromJson gathers
 * fields in any order, skips unknown keys and builds the Action only after the object closes, when
 * the required fields can be checked; toJson writes all three keys in a fixed order.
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

public final class ActionJsonAdapter
        extends JsonAdapter {

    public final NameOptions options;
    public final JsonAdapter stringAdapter;

    public final JsonAdapter linkAdapter;

    public ActionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // A name's position here is the index selectName returns: 0 link, 1 action, 2 title.
        this.options = NameOptions.of("link", "action", "title");
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.linkAdapter = moshi.adapter(String.class, noAnnotations, "link");
        // Shared by action and title; its results are null-checked by hand because both fields are
        // required.
        this.stringAdapter = moshi.adapter(String.class, noAnnotations, "action");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String link = null;
        String action = null;
        String title = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    // link is the one key whose JSON null is accepted.
                    link = (String) this.linkAdapter.fromJson(reader);
                } else if (index != 1) {
                    if (index == 2) {
                        title = (String) this.stringAdapter.fromJson(reader);
                        if (title == null) {
                            throw Util.unexpectedNull("title", "title", reader);
                        }
                    } else {
                        continue;
                    }
                } else {
                    action = (String) this.stringAdapter.fromJson(reader);
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader);
                    }
                }
            } else {
                // Keys outside options give -1 and are skipped with their value, so extra JSON
                // fields are tolerated.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Runs after endObject so keys may come in any order; when both are missing, action is
        // reported before title.
        if (action == null) {
            throw Util.missingProperty("action", "action", reader);
        } else if (title != null) {
            return new Action(link, action, title);
        } else {
            throw Util.missingProperty("title", "title", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) {
        toJson(writer, (Action) obj);
    }

    public final void toJson(JsonWriter writer, Action action) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (action != null) {
            writer.beginObject();
            writer.name("link");
            this.linkAdapter.toJson(writer, action.link);
            writer.name("action");
            this.stringAdapter.toJson(writer, action.action);
            writer.name("title");
            this.stringAdapter.toJson(writer, action.title);
            writer.endObject();
            return;
        }
        // A null Action is refused; the message names nullSafe as the way to allow it.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 28 is the exact length of "GeneratedJsonAdapter(Action)": 20 characters of prefix plus 8
        // for "(Action)".
        StringBuilder sb = new StringBuilder(28);
        sb.append("GeneratedJsonAdapter(Action)".toString());
        String msg = "toString(...)";
        Intrinsics.checkNotNullExpressionValue(sb.toString(), msg);
        return sb.toString();
    }
}
