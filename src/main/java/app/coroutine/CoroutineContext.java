/*
 * A keyed collection of elements that can be combined, queried, reduced by key and folded.
 */
package app.coroutine;

import functional.p_2;

public interface CoroutineContext {
    public CoroutineContext plus(CoroutineContext coroutineContext);

    public Element get(Key k);

    public CoroutineContext minusKey(Key k);

    public Object fold(Object obj, p_2 operation);
}
