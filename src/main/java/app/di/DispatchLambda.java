/*
 * One Function1 whose behaviour is chosen by kind, with a single captured object whose type
 * depends on that kind. Kind 0 returns a BindingImpl's instance, kind 1 tests a Triple's first
 * element, kinds 2 and 3 react to a completion throwable for a PersistentStore or a JobFuture,
 * kind 4 completes a Completion, and any other kind releases a Permit. BindingImpl creates kind 0
 * for instance bindings. Kind and captured type must match, or the cast throws ClassCastException.
 */
package app.di;

import app.datastore.PersistentStore;
import app.datastore.TerminalState;
import app.util.Triple;
import app.util.Uninitialized;
import app.util.Unit;

import coroutines.Completion;

import functional.Function1;

import futures.ResultFuture;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;

import storage.StorageConnection;

import sync.Permit;

import work.JobFuture;

public final class DispatchLambda extends LambdaBase implements Function1 {

    public final int kind;
    public final Object captured;

    public DispatchLambda(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The Unit argument is only null-checked; the result is the binding's stored
                // instance.
                Intrinsics.checkNotNullParameter((Unit) obj, "<anonymous parameter 0>");
                return ((BindingImpl) this.captured).value;
            case 1: {
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                Object state = this.captured;
                // Returns a Boolean that is true when the triple's first element equals the
                // captured value; nulls on either side are allowed.
                return Intrinsics.areEqual(triple.first, state);
            }
            case 2: {
                Throwable throwable = (Throwable) obj;
                PersistentStore state = (PersistentStore) this.captured;
                // A null throwable means normal completion and leaves the state unchanged; a
                // non-null one is recorded as a TerminalState.
                if (throwable != null) {
                    state.state.setValue(new TerminalState(throwable));
                }
                // Closes the connection only if its Lazy has already computed it, so shutdown
                // never opens a connection just to close it.
                if (state.connection.cachedValue != Uninitialized.UNINITIALIZED) {
                    ((StorageConnection) state.connection.getValue()).close();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable throwable = (Throwable) obj;
                JobFuture state = (JobFuture) this.captured;
                // On normal completion the future must already be done; otherwise this throws
                // IllegalArgumentException.
                if (throwable == null) {
                    if (!state.future.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                } else if (throwable instanceof CancellationException) {
                    // Cancellation cancels the future and allows interruption.
                    state.future.cancel(true);
                } else {
                    ResultFuture future = state.future;
                    Throwable cause = throwable.getCause();
                    // Other failures are unwrapped one level. A wrapper around an IOException sets
                    // the IOException as the failure, and a throwable with no cause is set as
                    // itself.
                    future.setFailure(cause != null ? cause : throwable);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Completes with Unit and returns that same Unit.
                Unit value = Unit.INSTANCE;
                ((Completion) this.captured).complete(value);
                return value;
            }
            default: {
                ((Permit) this.captured).release();
                return Unit.INSTANCE;
            }
        }
    }
}
