/*
 * Contract for a four-argument callback with untyped Object arguments and result.
 */
package functional;

import kotlin.Function;

public interface Function4 extends Function {

    Object compute (Object a, Object b, Object c, Object d);
}
