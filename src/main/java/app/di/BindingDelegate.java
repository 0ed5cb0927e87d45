/*
 * Resolver that forwards every DirectResolver call unchanged. Each call casts the wrapped
 * context's direct field to DirectResolver and calls that resolver's matching method.
 */
package app.di;

import context.DiContext;

import dicore.Container;
import dicore.DirectResolver;

import kotlin.jvm.internal.Intrinsics;

public final class BindingDelegate implements DirectResolver {

    public final DiContext delegate;

    public BindingDelegate(DiContext _di) {
        // Rejects a null context at construction, since each later call reads its direct field.
        Intrinsics.checkNotNullParameter(_di, "_di");
        this.delegate = _di;
    }

    @Override
    public final Container getContainer() {
        return ((DirectResolver) this.delegate.direct).getContainer();
    }

    @Override
    public final Object getInstance(org.kodein.type.JVMTypeToken type, String tag) {
        return ((DirectResolver) this.delegate.direct).getInstance(type, tag);
    }

    @Override
    public final DirectResolver getDirect() {
        return ((DirectResolver) this.delegate.direct).getDirect();
    }
}
