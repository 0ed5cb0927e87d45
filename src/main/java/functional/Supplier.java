/*
 * Contract for a no-argument source that returns an untyped Object value.
 */
package functional;

import kotlin.Function;

public interface Supplier extends Function {

    Object get();
}
