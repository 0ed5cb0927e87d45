/*
 * Context with no elements, used through INSTANCE. plus returns the other context, get finds
 * nothing, and minusKey and fold return their input unchanged.
 */
package app.coroutine;

import functional.p_2;

import e7.h_2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public final static EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        h_2.e("context", coroutineContext);
        return coroutineContext;
    }

    @Override
    public final Element get(Key k) {
        h_2.e("key", k);
        // Null is the not-found answer that CombinedContextFolder tests for when it looks up the
        // interceptor.
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(Key k) {
        h_2.e("key", k);
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Object fold(Object obj, p_2 function2) {
        return obj;
    }
}
