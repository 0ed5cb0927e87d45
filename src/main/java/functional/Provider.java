package functional;

import kotlin.Function;

/**
 * Adds no members of its own beyond those inherited from Function.
 */
public interface Provider extends Function {
}
