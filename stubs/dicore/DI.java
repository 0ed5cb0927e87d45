// Stand-in for Kodein DI.
package dicore;

public interface DI {}
