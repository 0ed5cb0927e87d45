// Stand-in for video_player QueuingEventSink: queues events until a sink is attached, then forwards.
package channel;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Unlike video_player's QueuingEventSink, this stub has no error or endOfStream events.
 */
public class EventEmitter {
    private Consumer delegate;
    private final ArrayList queue = new ArrayList();

    public void setDelegate(Consumer sink) {
        delegate = sink;
        if (sink != null) {
            for (Object event : queue) {
                sink.accept(event);
            }
            queue.clear();
        }
    }

    public void success(Object event) {
        if (delegate != null) {
            delegate.accept(event);
        } else {
            queue.add(event);
        }
    }
}
