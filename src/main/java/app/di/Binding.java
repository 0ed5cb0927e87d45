/*
 * Contract for a binding: it describes itself, builds a factory function for a key inside a
 * DiContext, and reports its kind, scope and type tokens.
 */
package app.di;

import context.DiContext;

import dicore.BindingKey;

import functional.Function1;

import org.kodein.type.TypeToken;

public interface Binding {
    String describe();

    Function1 createFactory(BindingKey key, DiContext diContext);

    String getKind();

    org.kodein.type.k getBoundType();

    TypeToken getRetType();

    TypeToken getArgType();

    ScopeHolder getScope();

    String getDescription();

    String getKindLabel();
}
