/*
 * Binding tied to a ScopeHolder. It reports contextType as its return type and type as its
 * argument type, and builds each factory around a new ValueRef and a DiContext rebuilt on the
 * resolver's direct view. Its kind text is "singleton" with an optional ref suffix. The
 * constructor always sets ref to NoRef.INSTANCE, so the suffix is skipped and both kind strings
 * come out as plain "singleton".
 */
package app.di;

import collections.CollectionUtils;

import context.DiContext;

import describe.BindingDescriptions;

import dicore.BindingKey;
import dicore.DirectResolver;

import functional.Function1;

import java.util.ArrayList;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;
import org.kodein.type.v_2;

import kotlin.jvm.internal.Intrinsics;
import runtime.ValueRef;

public final class SingletonBinding implements Binding {
    public final TypeToken contextType;
    public final TypeToken type;
    public final ScopeHolder scope;
    public final Function1 creator;
    public final NoRef ref;
    public final ScopeKey key;

    /**
     * Appends the entries joined as "(a, b)" after "singleton"; an empty list gives just
     * "singleton", and ["ref = X"] gives "singleton(ref = X)".
     */
    public static String describeSingleton(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder("singleton");
        if (!arrayList.isEmpty()) {
            sb.append(CollectionUtils.joinToString(arrayList, ", ", "(", ")", null, 56));
        }
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "toString(...)");
        return description;
    }

    @Override
    public final String describe() {
        return BindingDescriptions.fullDescription(this);
    }

    @Override
    public final Function1 createFactory(BindingKey key, DiContext diContext) {
        ValueRef valueRef = new ValueRef();
        // Each call makes its own ValueRef. The new context keeps the old key and level but swaps
        // in the direct resolver's getDirect() view.
        return new SingletonFactory(valueRef, this, new DiContext(((DirectResolver) diContext.direct).getDirect(), (BindingKey) diContext.key, diContext.level), 0);
    }

    @Override
    public final String getKind() {
        ArrayList arrayList = new ArrayList(2);
        NoRef reflectKey = this.ref;
        NoRef noRef = NoRef.INSTANCE;
        // Adds a ref entry only when ref differs from NoRef.INSTANCE.
        if (!Intrinsics.areEqual(reflectKey, noRef)) {
            // Uses formatter i here, while getKindLabel uses g for the same entry.
            arrayList.add("ref = " + v_2.b(reflectKey).i());
        }
        return describeSingleton(arrayList);
    }

    @Override
    public final org.kodein.type.k getBoundType() {
        TypeToken.Companion.getClass();
        return TypeTokenCompanion.UNIT;
    }

    @Override
    public final TypeToken getRetType() {
        return this.contextType;
    }

    @Override
    public final TypeToken getArgType() {
        return this.type;
    }

    @Override
    public final ScopeHolder getScope() {
        // Returns whatever holder was passed in; the constructor does not check it, so this may be
        // null.
        return this.scope;
    }

    @Override
    public final String getDescription() {
        return BindingDescriptions.description(this);
    }

    @Override
    public final String getKindLabel() {
        ArrayList arrayList = new ArrayList(2);
        NoRef reflectKey = this.ref;
        NoRef noRef = NoRef.INSTANCE;
        if (!Intrinsics.areEqual(reflectKey, noRef)) {
            arrayList.add("ref = " + v_2.b(reflectKey).g());
        }
        return describeSingleton(arrayList);
    }

    public SingletonBinding(ScopeHolder scopeHolder, org.kodein.type.k contextType, org.kodein.type.JVMTypeToken type, Function1 creator) {
        Intrinsics.checkNotNullParameter(contextType, "contextType");
        this.scope = scopeHolder;
        this.contextType = contextType;
        this.type = type;
        this.creator = creator;
        // Always NoRef.INSTANCE, so the ref branches in getKind and getKindLabel never add an
        // entry.
        this.ref = NoRef.INSTANCE;
        // Every binding gets a key built on a new Object, so no two bindings' keys are equal.
        this.key = new ScopeKey(new Object());
    }
}
