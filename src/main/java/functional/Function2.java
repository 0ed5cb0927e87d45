/*
 * Contract for a two-argument callback with untyped Object arguments and result.
 */
package functional;

import kotlin.Function;

public interface Function2 extends Function {

  Object accept (Object a, Object b);
}
