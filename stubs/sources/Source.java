// Stand-in for Kodein DITree: finds what is bound to a key.
package sources;

public interface Source {
    /** The factory bound to key (called with the context value, it gives the instance), or null. */
    functional.Function1 find(model.Binding key);
}
