// Stand-in for Kotlin stdlib KProperty0 (asBinding = computeReflected).
package reflect;

public interface PropertyReference { CallableReference asBinding(); }
