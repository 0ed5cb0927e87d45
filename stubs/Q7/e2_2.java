// Stand-in for Kodein DI.
package Q7;

public interface e2_2 {}
