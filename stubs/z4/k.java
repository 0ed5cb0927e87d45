// Stand-in for Tink PrimitiveConstructor (a key class, b primitive class); like Tink's, equal only to itself.
package z4;

public class k {
    public Class a;
    public Class b;
}
