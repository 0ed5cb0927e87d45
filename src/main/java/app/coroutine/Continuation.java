/*
 * Contract that supplies a context and receives a result through resumeWith.
 */
package app.coroutine;

public interface Continuation<T> {
    public CoroutineContext getContext();

    public void resumeWith(Object result);
}
