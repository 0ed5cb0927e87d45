/*
 * Bridges a deferred job's outcome into the result channel of a shared completion state: a normal
 * value or a cancellation is offered to the channel, while any other failure closes it.
 */
package async;

import app.coroutine.CoroutineContext;

import java.util.concurrent.CancellationException;

import job.AbstractDeferred;
import channel.ResultChannel;

public final class DeferredCompletion extends AbstractDeferred {
    /**
     * Built with this deferred as its owner; both callbacks below reach the channel through it.
     */
    public final CompletionState state = new CompletionState(this);

    public DeferredCompletion(CoroutineContext parentContext) {
        super(parentContext, true);
    }

    @Override
    public final void onCancelled(Throwable t, boolean handled) {
        CompletionState state = this.state;
        ResultChannel channel = state.channel;
        // Cancellation is delivered as a value; any other failure closes the channel.
        if (t instanceof CancellationException) {
            channel.offer(new CancelCause((CancellationException) t));
        } else if (channel.close(t)) {
            // The flag is set only when close returns true.
            state.closed = true;
        }
    }

    @Override
    public final void onCompleted(Object value) {
        state.channel.offer(value);
    }
}
