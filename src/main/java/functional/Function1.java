/*
 * Contract for a one-argument callback on Kotlin's Function marker, with untyped Object input and
 * result.
 */
package functional;

import kotlin.Function;

public interface Function1 extends Function {

  Object invoke (Object t);
}
