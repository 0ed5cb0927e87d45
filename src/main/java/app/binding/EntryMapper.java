/*
 * Turns each map entry into a (key, value, scope) triple, with the scope fixed when the mapper is
 * built. A sequence mapped through one instance therefore yields triples that all carry the same
 * scope.
 */
package app.binding;

import app.di.Composition;

import app.util.Triple;

import functional.Function1;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import runtime.Lambda;

public final class EntryMapper
    extends Lambda
    implements Function1
{
    public EntryMapper(Composition state, int kind) {
        super(1);
        this.kind = kind;
        // The scope is not checked for null; it is stored as given and placed in every triple this
        // mapper returns.
        this.scope = state;
    }

    public final int kind;

    public final Composition scope;

    @Override // functional.Function1
    public final Object invoke(Object entry) {
        switch (kind) {
            case 0: {
                Map.Entry mapEntry = (Map.Entry)entry;
                Intrinsics.checkNotNullParameter(mapEntry, "it");
                return new Triple(mapEntry.getKey(), mapEntry.getValue(), this.scope);
            }
            default: {
                Map.Entry mapEntry = (Map.Entry)entry;
                Intrinsics.checkNotNullParameter(mapEntry, "it");
                return new Triple(mapEntry.getKey(), mapEntry.getValue(), this.scope);
            }
        }
    }
}
