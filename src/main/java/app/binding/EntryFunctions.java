/*
 * Bundles six single-argument functions, chosen by kind, that flatten nested binding maps into
 * sequences and reshape their entries. Scope-level maps become sequences of (key, value, scope)
 * triples through EntryMapper. Plain map entries become triples with no scope, triples reduce to
 * (binding, composition) pairs, and a binding becomes its summary text. Each call casts its
 * argument to the shape its kind expects, so an argument of the wrong shape throws a
 * ClassCastException.
 */
package app.binding;

import app.di.Composition;

import app.util.Pair;
import app.util.Triple;

import functional.Function1;

import iteration.IterableWrapper;

import java.util.Map;
import java.util.Set;

import model.Binding;

import kotlin.jvm.internal.Intrinsics;
import runtime.Lambda;

import sequences.MappedSequence;

public final class EntryFunctions
    extends Lambda
    implements Function1
{
    /**
     * Each constant fixes arity 1 and a kind from 0 to 5; kind 5 is handled by the default branch.
     */
    public static final EntryFunctions BINDINGS_PER_SCOPE = new EntryFunctions(1, 0);
    public static final EntryFunctions BINDINGS_OF_ENTRY = new EntryFunctions(1, 1);
    public static final EntryFunctions SUB_BINDINGS = new EntryFunctions(1, 2);
    public static final EntryFunctions TYPED_BINDINGS = new EntryFunctions(1, 3);
    public static final EntryFunctions NESTED_ENTRIES = new EntryFunctions(1, 4);
    public static final EntryFunctions BINDING_DESCRIPTIONS = new EntryFunctions(1, 5);

    public EntryFunctions(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public final int kind;

    @Override // functional.Function1
    public final Object invoke(Object entry) {
        switch (kind) {
            case 0: {
                // Only the second and third parts of the triple are read and the first is ignored,
                // so every entry in the resulting sequence is tagged with this triple's scope.
                Triple bindingScope = (Triple)entry;
                Intrinsics.checkNotNullParameter(bindingScope, "<name for destructuring parameter 0>");
                Map bindings = (Map)bindingScope.second;
                Composition scope = (Composition)bindingScope.third;
                Intrinsics.checkNotNullParameter(bindings, "<this>");
                Set entrySet = bindings.entrySet();
                Intrinsics.checkNotNullParameter(entrySet, "<this>");
                return new MappedSequence(new IterableWrapper(0, entrySet), new EntryMapper(scope, 0), 1);
            }
            case 1: {
                Map.Entry mapEntry = (Map.Entry)entry;
                Intrinsics.checkNotNullParameter(mapEntry, "it");
                // Kind 1 has no scope to attach, so the third slot is null; case 2 uses this
                // function to map each inner entry.
                return new Triple(mapEntry.getKey(), mapEntry.getValue(), null);
            }
            case 2: {
                Map.Entry scopeEntry = (Map.Entry)entry;
                Intrinsics.checkNotNullParameter(scopeEntry, "<name for destructuring parameter 0>");
                Map bindingContainer = (Map)scopeEntry.getValue();
                Intrinsics.checkNotNullParameter(bindingContainer, "<this>");
                Set entrySet = bindingContainer.entrySet();
                Intrinsics.checkNotNullParameter(entrySet, "<this>");
                // Each inner entry goes through BINDINGS_OF_ENTRY, so the key of scopeEntry itself
                // does not appear in the output.
                return new MappedSequence(new IterableWrapper(0, entrySet), BINDINGS_OF_ENTRY, 1);
            }
            case 3: {
                Triple bindingContainerScope = (Triple)entry;
                Intrinsics.checkNotNullParameter(bindingContainerScope, "<name for destructuring parameter 0>");
                Binding key = (Binding)bindingContainerScope.second;
                Composition composition = (Composition)bindingContainerScope.third;
                return new Pair(key, composition);
            }
            case 4: {
                Triple bindingContainerScope = (Triple)entry;
                Intrinsics.checkNotNullParameter(bindingContainerScope, "<name for destructuring parameter 0>");
                Map bindings = (Map)bindingContainerScope.second;
                Composition scope = (Composition)bindingContainerScope.third;
                Intrinsics.checkNotNullParameter(bindings, "<this>");
                Set entrySet = bindings.entrySet();
                Intrinsics.checkNotNullParameter(entrySet, "<this>");
                return new MappedSequence(new IterableWrapper(0, entrySet), new EntryMapper(scope, 1), 1);
            }
            default: {
                Binding binding = (Binding)entry;
                Intrinsics.checkNotNullParameter(binding, "it");
                return binding.summary();
            }
        }
    }
}
