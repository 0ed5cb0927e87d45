// Stand-in for Kotlin stdlib PropertyReference0Impl: a property reference bound to its receiver.
package runtime;

public abstract class BoundReference implements reflect.CallableReference {
    public Object receiver;
    private final String name;

    public BoundReference(Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.name = name;
    }

    @Override
    public String toString() {
        return "property " + name + " (Kotlin reflection is not available)";
    }
}
