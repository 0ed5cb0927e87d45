// Stand-in for an unknown service interface: empty (no method provably its own).
package callbacks;

public interface ServiceHook {}
