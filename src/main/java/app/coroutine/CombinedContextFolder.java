/*
 * A two-argument fold step chosen by kind. Kind 0 joins elements into a comma-separated string.
 * Any other kind merges an element into an accumulated context and keeps a ContinuationInterceptor
 * outermost in the resulting CombinedContext.
 */
package app.coroutine;

import functional.p_2;

import e7.h_2;

public final class CombinedContextFolder implements p_2 {
    public final int kind;

    public CombinedContextFolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object e(Object accumulated, Object element) {
        switch (kind) {
            case 0: {
                String obj = (String) accumulated;
                Element element2 = (Element) element;
                h_2.e("acc", obj);
                h_2.e("element", element2);
                // An empty accumulator means this is the first element, so no separator is added:
                // "" then A gives "A", then B gives "A, B".
                if (obj.length() == 0) {
                    return element2.toString();
                }
                return obj + ", " + element2;
            }
            default: {
                CoroutineContext coroutineContext = (CoroutineContext) accumulated;
                Element element2 = (Element) element;
                h_2.e("acc", coroutineContext);
                h_2.e("element", element2);
                // Removing the element's key first makes a new element replace an older one with
                // the same key instead of appearing twice.
                CoroutineContext context1 = coroutineContext.minusKey(element2.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                if (context1 == emptyCoroutineContext) {
                    return element2;
                }
                ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorKey.INSTANCE;
                ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) context1.get(continuationInterceptorKey);
                if (continuationInterceptor == null) {
                    return new CombinedContext(element2, context1);
                }
                // The interceptor is pulled out and wrapped outermost, so accumulated [I, X] plus
                // element Y becomes CombinedContext(I, CombinedContext(Y, X)).
                CoroutineContext context2 = context1.minusKey(continuationInterceptorKey);
                if (context2 == emptyCoroutineContext) {
                    return new CombinedContext(continuationInterceptor, element2);
                } else {
                    return new CombinedContext(continuationInterceptor, new CombinedContext(element2, context2));
                }
            }
        }
    }
}
