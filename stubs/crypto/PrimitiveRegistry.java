// Stand-in for Tink PrimitiveRegistry: holds constructors by index and wrappers by input class.
package crypto;

public class PrimitiveRegistry {
    public java.util.Map primitiveConstructorMap = new java.util.HashMap<>();
    public java.util.Map primitiveWrapperMap = new java.util.HashMap<>();
}
