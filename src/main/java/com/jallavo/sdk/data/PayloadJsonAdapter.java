/*
 * Reads and writes Payload as a JSON object with keys button, campaign, subscriber and timestamp.
 * The first three are required; timestamp may be absent. When timestamp is present, fromJson calls
 * the plain constructor. When it is absent, fromJson calls Payload's synthetic default-argument
 * constructor through reflection, passing a bit mask that marks which arguments take their
 * defaults, and caches that constructor for later reads.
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

import java.lang.reflect.Constructor;

public final class PayloadJsonAdapter
        extends JsonAdapter {

    public final NameOptions options;
    public final JsonAdapter stringAdapter;
    /**
     * Filled lazily on the first read without a timestamp; volatile so other threads see the
     * cached value, and a race only repeats the lookup.
     */
    public volatile Constructor<Payload> constructorRef;

    public final JsonAdapter buttonAdapter;
    public final JsonAdapter timestampAdapter;

    public PayloadJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = NameOptions.of("button", "campaign", "subscriber", "timestamp");
        EmptySet noAnnotations = EmptySet.INSTANCE;
        this.buttonAdapter = moshi.adapter(Integer.TYPE, noAnnotations, "button");
        this.stringAdapter = moshi.adapter(String.class, noAnnotations, "campaign");
        this.timestampAdapter = moshi.adapter(Long.TYPE, noAnnotations, "timestamp");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        try {
            Payload payload;
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Integer button = null;
            String campaign = null;
            String subscriber = null;
            // 0L is a placeholder: when timestamp is absent, the mask tells the constructor to
            // ignore this value and use Payload's default.
            Long timestamp = 0L;
            // -1 means the defaulted timestamp was absent; -9 means it was read
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        button = (Integer) this.buttonAdapter.fromJson(reader);
                        if (button == null) {
                            throw Util.unexpectedNull("button", "button", reader);
                        }
                    } else if (index != 1) {
                        if (index == 2) {
                            subscriber = (String) this.stringAdapter.fromJson(reader);
                            if (subscriber == null) {
                                throw Util.unexpectedNull("subscriber", "subscriber", reader);
                            }
                        } else if (index == 3) {
                            timestamp = (Long) this.timestampAdapter.fromJson(reader);
                            if (timestamp == null) {
                                throw Util.unexpectedNull("timestamp", "timestamp", reader);
                            }
                            // -9 is -1 with bit 3 (value 8) cleared; bit 3 stands for the fourth
                            // constructor argument, timestamp, so clearing it makes the
                            // constructor use the value read.
                            mask = -9;
                        }
                    } else {
                        campaign = (String) this.stringAdapter.fromJson(reader);
                        if (campaign == null) {
                            throw Util.unexpectedNull("campaign", "campaign", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // Once timestamp is read, every argument is known, so the plain constructor is used
            // and no reflection is needed.
            if (mask == -9) {
                if (button == null) {
                    throw Util.missingProperty("button", "button", reader);
                } else if (campaign == null) {
                    throw Util.missingProperty("campaign", "campaign", reader);
                } else if (subscriber != null) {
                    return new Payload(button.intValue(), campaign, subscriber, timestamp.longValue());
                } else {
                    throw Util.missingProperty("subscriber", "subscriber", reader);
                }
            } else {
                Constructor<Payload> constructor = this.constructorRef;
                if (constructor == null) {
                    Class<Payload> cls = Payload.class;
                    // The parameter list is the four fields, the int mask and the marker type that
                    // sets the synthetic constructor apart from the public one.
                    constructor = cls.getDeclaredConstructor(new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "Payload::class.java.getD\u2026his.constructorRef = it }");
                }
                // The required-field checks run after the lookup, so even a read that fails still
                // caches the constructor.
                if (button == null) {
                    throw Util.missingProperty("button", "button", reader);
                } else if (campaign == null) {
                    throw Util.missingProperty("campaign", "campaign", reader);
                } else if (subscriber != null) {
                    // Reflection unboxes the boxed values, and the trailing null fills the marker
                    // slot. For {"button":1,"campaign":"a","subscriber":"b"} the mask stays -1, so
                    // timestamp takes Payload's default.
                    Object newInstance = constructor.newInstance(new Object[]{button, campaign, subscriber, timestamp, Integer.valueOf(mask), null});
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                    payload = (Payload) newInstance;
                    return payload;
                } else {
                    throw Util.missingProperty("subscriber", "subscriber", reader);
                }
            }
        } catch (Throwable thrown) {
            // Catches reflection failures such as NoSuchMethodException and
            // InvocationTargetException as well as JSON errors, and rethrows each one as it is,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) {
        Payload payload = (Payload) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (payload != null) {
            writer.beginObject();
            writer.name("button");
            // Primitive fields are boxed to pass through the generic adapters; all four keys are
            // always written.
            this.buttonAdapter.toJson(writer, Integer.valueOf(payload.button));
            writer.name("campaign");
            this.stringAdapter.toJson(writer, payload.campaign);
            writer.name("subscriber");
            this.stringAdapter.toJson(writer, payload.subscriber);
            writer.name("timestamp");
            this.timestampAdapter.toJson(writer, Long.valueOf(payload.timestamp));
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 29 is the exact length of "GeneratedJsonAdapter(Payload)".
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(Payload)".toString());
        String msg = "toString(...)";
        Intrinsics.checkNotNullExpressionValue(sb.toString(), msg);
        return sb.toString();
    }

    // Rethrows any throwable, including checked reflection exceptions, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions need no throws
        // clause; the return type only lets callers write throw sneakyThrow(...), and no value is
        // ever returned.
        throw (T) thrown;
    }
}
