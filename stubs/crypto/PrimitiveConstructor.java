// Stand-in for Tink PrimitiveConstructor (key class, primitive class); like Tink's, equal only to itself.
package crypto;

public class PrimitiveConstructor {
    public Class keyClass;
    public Class primitiveClass;
}
