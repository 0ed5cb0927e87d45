/*
 * Base for a context element that holds its own key. fold applies the operation once to this
 * element, while plus, get and minusKey pass this element and their argument to d_2.
 */
package app.coroutine;

import H7.d_2;

import functional.p_2;

public abstract class AbstractCoroutineContextElement implements Element {
    public final Key key;

    public AbstractCoroutineContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return d_2.y(this, coroutineContext);
    }

    @Override
    public Element get(Key key) {
        return d_2.s(this, key);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return d_2.w(this, key);
    }

    @Override
    public final Object fold(Object obj, p_2 function2) {
        return function2.e(obj, this);
    }
}
