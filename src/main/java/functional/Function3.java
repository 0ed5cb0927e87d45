/*
 * Contract for a three-argument callback with untyped Object arguments and result.
 */
package functional;

import kotlin.Function;

public interface Function3 extends Function {

  Object process (Object a, Object b, Object c);
}
