/*
 * Shared key used to look up and remove a ContinuationInterceptor in a context.
 */
package app.coroutine;

public final class ContinuationInterceptorKey implements Key {
    public final static ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
