// Stand-in for Tink PrimitiveRegistry: holds constructors by index (a) and wrappers by input class (b).
package z4;

public class m_2 {
    public java.util.Map a = new java.util.HashMap<>();
    public java.util.Map b = new java.util.HashMap<>();
}
