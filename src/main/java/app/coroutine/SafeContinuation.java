/*
 * Wraps a delegate Continuation so a result may arrive before or after the caller decides to
 * suspend. The result field is a state machine moved by compare-and-set. It starts at UNDECIDED
 * and then holds either a stored result, when resumed early, or COROUTINE_SUSPENDED. A later
 * resumeWith turns COROUTINE_SUSPENDED into RESUMED and forwards the result to the delegate.
 */
package app.coroutine;

import R6.e_2;

import W6.a_2;

import X6.d_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, d_2 {

    /**
     * Gives atomic access to the volatile field by name, so the string "result" must match the
     * field declared below.
     */
    public final static AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation delegate) {
        a_2 undecided = a_2.UNDECIDED;
        this.delegate = delegate;
        this.result = undecided;
    }

    public final Object getOrThrowResult() {
        Object obj = this.result;
        a_2 undecided = a_2.UNDECIDED;
        if (obj == undecided) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
            a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
            do {
                // Tries to mark the continuation suspended. If a concurrent resumeWith stores a
                // result first, the loop exits and that stored result is read instead.
                if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, coroutineSingletons)) {
                    return a_2.COROUTINE_SUSPENDED;
                }
            } while (atomicReferenceFieldUpdater.get(this) == undecided);
            obj = this.result;
        }
        a_2 coroutineSingletons2 = a_2.RESUMED;
        // RESUMED means the result already went to the delegate, so the caller still sees a
        // suspension.
        if (obj == coroutineSingletons2) {
            return a_2.COROUTINE_SUSPENDED;
        }
        // A stored e_2 carries a failure, and its v is thrown instead of returned.
        if (obj instanceof e_2) {
            throw sneakyThrow(((e_2) obj).v);
        }
        return obj;
    }

    @Override
    public final d_2 d() {
        Continuation continuation = this.delegate;
        return continuation instanceof d_2 ? (d_2) continuation : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {
            Object obj = this.result;
            a_2 undecided = a_2.UNDECIDED;
            if (obj == undecided) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
                do {
                    // The result arrived before getOrThrowResult, so it is kept there for that
                    // call to return directly.
                    if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, result)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == undecided);
                continue;
            }
            a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
            if (obj == coroutineSingletons) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = RESULT_UPDATER;
                a_2 coroutineSingletons2 = a_2.RESUMED;
                while (true) {
                    // The caller already suspended, so the state is flipped to RESUMED and the
                    // result is forwarded. This is the only call to the delegate's resumeWith.
                    if (atomicReferenceFieldUpdater2.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                        this.delegate.resumeWith(result);
                        return;
                    } else if (atomicReferenceFieldUpdater2.get(this) != coroutineSingletons) {
                        break;
                    }
                }
            } else {
                // Any other state means a result was already stored or forwarded, so a second
                // resume is rejected.
                throw new IllegalStateException("Already resumed");
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows the stored failure without declaring its checked type
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
