// Stand-in for Kotlin stdlib KCallable.
package reflect;

public interface CallableReference {}
