// Stand-in for Kodein DIImpl (container) merged with DIWrapper(base, context): holds the container and context.
package dicore;

public class DIImpl implements DI {
    public final app.binding.BindingEntry container;
    public final dicore.TypedValue context;

    public DIImpl(app.binding.BindingEntry container) {
        this.container = container;
        this.context = null;
    }

    public DIImpl(DIImpl base, dicore.TypedValue context) {
        this.container = base.container;
        this.context = context;
    }
}
