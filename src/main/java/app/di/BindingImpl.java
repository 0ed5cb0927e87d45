/*
 * One class covers two binding shapes, chosen by which constructor runs: kind 0 wraps a fixed
 * instance, and kind 1 wraps a factory function plus a return type token. Every Binding method
 * switches on kind. The instance shape builds its own text and factory, while the provider shape
 * passes description to BindingDescriptions and factory creation to ProviderFunction. The fields
 * value and factory hold different things per kind, so read them only together with kind.
 */
package app.di;

import context.DiContext;

import describe.BindingDescriptions;

import dicore.BindingKey;

import functional.Function1;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

import providers.ProviderFunction;

import kotlin.jvm.internal.Intrinsics;

public final class BindingImpl implements Binding {
    public final TypeToken contextType;
    /**
     * Kind 0 holds the bound instance here; kind 1 holds the retType token here.
     */
    public final Object value;
    /**
     * Kind 0 holds TypeTokenCompanion.ANY here; kind 1 holds the factory Function1 here.
     */
    public final Object factory;
    /**
     * Set to 0 by the instance constructor and to 1 by the provider constructor; any value other
     * than 0 takes each switch's default branch.
     */
    public final int kind;

    /**
     * kind 0: the instance must be non-null, and factory holds the type TypeTokenCompanion.ANY, not a function.
     */
    public BindingImpl(org.kodein.type.JVMTypeToken contextType, Object instance) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(instance, "instance");
        this.contextType = contextType;
        this.value = instance;
        TypeToken.Companion.getClass();
        this.factory = TypeTokenCompanion.ANY;
    }

    @Override
    public final String describe() {
        switch (this.kind) {
            case 0: {
                // Differs from getDescription only in which formatter it calls on contextType (g
                // here, i there).
                return "instance ( " + this.contextType.g() + " )";
            }
            default: {
                return BindingDescriptions.fullDescription(this);
            }
        }
    }

    @Override
    public final Function1 createFactory(BindingKey key, DiContext diContext) {
        switch (this.kind) {
            case 0: {
                // The resulting DispatchLambda of kind 0 ignores its Unit argument and returns
                // this binding's value, so every call yields the same instance.
                return new DispatchLambda(0, this);
            }
            default: {
                // Provider bindings get a ProviderFunction that captures this binding and the
                // caller's DiContext.
                return new ProviderFunction(this, 1, diContext);
            }
        }
    }

    @Override
    public final String getKind() {
        switch (this.kind) {
            case 0: {
                return "instance";
            }
            default: {
                return "provider";
            }
        }
    }

    @Override
    public final org.kodein.type.k getBoundType() {
        // Both kinds answer UNIT, so the switch does not change the result.
        switch (this.kind) {
            case 0: {
                TypeToken.Companion.getClass();
                return TypeTokenCompanion.UNIT;
            }
            default: {
                TypeToken.Companion.getClass();
                return TypeTokenCompanion.UNIT;
            }
        }
    }

    @Override
    public final TypeToken getRetType() {
        switch (this.kind) {
            case 0: {
                // For kind 0 this casts factory, which holds ANY, to a type token.
                return (org.kodein.type.k) this.factory;
            }
            default: {
                // For kind 1 the return type is contextType, not the retType argument.
                return this.contextType;
            }
        }
    }

    @Override
    public final TypeToken getArgType() {
        switch (this.kind) {
            case 0: {
                // Mirrors getRetType: kind 0 answers contextType here.
                return this.contextType;
            }
            default: {
                // Kind 1 casts value, where the second constructor stored retType.
                return (TypeToken) this.value;
            }
        }
    }

    @Override
    public final ScopeHolder getScope() {
        switch (this.kind) {
            case 0: {
                // Neither kind has a scope, so both branches return null.
                return null;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final String getDescription() {
        switch (this.kind) {
            case 0: {
                return "instance ( " + this.contextType.i() + " )";
            }
            default: {
                return BindingDescriptions.description(this);
            }
        }
    }

    @Override
    public final String getKindLabel() {
        switch (this.kind) {
            case 0: {
                return "instance";
            }
            default: {
                return "provider";
            }
        }
    }

    public BindingImpl(org.kodein.type.k contextType, org.kodein.type.JVMTypeToken retType, Function1 factory) {
        this.kind = 1;
        // Only this constructor rejects a null contextType; the instance constructor checks the
        // instance instead.
        Intrinsics.checkNotNullParameter(contextType, "contextType");
        this.contextType = contextType;
        // Reuses the value slot, which kind 0 uses for its instance, to keep retType.
        this.value = retType;
        this.factory = factory;
    }
}
