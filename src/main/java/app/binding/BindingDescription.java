/*
 * Produces a text description of a Binding receiver in one of several forms picked by kind. It
 * exposes that text both as a no-argument property reference and as a Supplier whose get() returns
 * the same string. Kinds 0 and 1 read the binding's own full and short description getters. Kinds
 * 2 and 3 write the key's short or long form and then let the binding append its own text in the
 * matching format. Any other kind yields only the receiver's simple class name.
 */
package app.binding;

import functional.Supplier;

import model.Binding;
import model.LongFormat;
import model.ShortFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;

public final class BindingDescription
    extends PropertyReference0Impl
    implements Supplier
{
    /**
     * Arguments are passed to the superclass in the order receiver, owner, name, signature, flags.
     * The receiver must be a Binding for kinds 0 to 3, or describe() fails its cast.
     */
    public BindingDescription(int flags, int kind, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    // Selects which description of the receiver describe() produces.
    public final int kind;

    @Override
    protected final KCallable computeReflected() {
        return Reflection.property0(this);
    }

    @Override
    public final Object get() {
        return describe();
    }

    public final String describe() {
        switch (kind) {
            case 0: {
                return ((Binding) this.receiver).getBindFullDescription();
            }
            case 1: {
                return ((Binding) this.receiver).getBindDescription();
            }
            case 2: {
                Binding binding = (Binding) this.receiver;
                StringBuilder sb = new StringBuilder();
                sb.append(binding.key.shortForm());
                binding.appendTo(sb, ShortFormat.INSTANCE);
                String s = sb.toString();
                Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                return s;
            }
            case 3: {
                Binding binding = (Binding) this.receiver;
                StringBuilder sb = new StringBuilder();
                sb.append(binding.key.longForm());
                binding.appendTo(sb, LongFormat.INSTANCE);
                String s = sb.toString();
                Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
                return s;
            }
            default: {
                return this.receiver.getClass().getSimpleName();
            }
        }
    }
}
