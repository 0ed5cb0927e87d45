// Stand-in for Kodein DIContainer.provider(key, context): looks the key up in the container's tree.
package com.google.android.gms.internal.measurement;

import app.binding.BindingEntry;

import functional.Function1;

import model.Binding;

public final class DIContainerProvider {
    public static functional.Supplier provider(BindingEntry container, Binding key, Object context) {
        Function1 factory = container.source.find(key);
        if (factory == null) {
            // required is the container's fullDescriptionOnError flag.
            throw new IllegalStateException("No binding found for "
                    + (container.required ? key.getBindFullDescription() : key.getBindDescription()));
        }
        return () -> factory.invoke(context);
    }
}
