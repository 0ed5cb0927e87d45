package functional;

import kotlin.Function;

/**
 * Adds no members of its own beyond those inherited from Function.
 */
public interface Emitter extends Function {
}
