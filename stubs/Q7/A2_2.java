// Stand-in for Kodein DirectDI (a = lazy, d = Instance(type, tag), f = On(AnyDIContext)).
package Q7;

public interface A2_2 {
    e2_2 a();
    Object d(org.kodein.type.c_2 type, String tag);
    A2_2 f();
}
