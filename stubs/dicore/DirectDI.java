// Stand-in for Kodein DirectDI (lazy, Instance(type, tag), On(AnyDIContext)).
package dicore;

public interface DirectDI {
    DI getLazy();
    Object instance(org.kodein.type.JVMTypeToken type, String tag);
    DirectDI onAnyContext();
}
