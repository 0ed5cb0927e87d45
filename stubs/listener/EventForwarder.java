// Stand-in for the Firebase measurement-connector OnEventListener wrapper: holds its owner.
package listener;

public class EventForwarder {
    private final Object owner;

    public EventForwarder(Object owner) {
        this.owner = owner;
    }
}
