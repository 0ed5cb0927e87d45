package functional;

import kotlin.Function;

/**
 * Declares nothing itself; everything it carries comes from Function.
 */
public interface Consumer extends Function {
}
