// Stand-in for Kodein DIImpl (container) merged with DIWrapper(base, context): holds the container and context.
package Q7;

public class z2_2 implements e2_2 {
    public final app.binding.BindingEntry container;
    public final dicore.TypedValue context;

    public z2_2(app.binding.BindingEntry container) {
        this.container = container;
        this.context = null;
    }

    public z2_2(z2_2 base, dicore.TypedValue context) {
        this.container = base.container;
        this.context = context;
    }
}
