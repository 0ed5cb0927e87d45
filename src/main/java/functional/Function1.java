package functional;

import util.Marker;

/**
 * One-argument form; callers pass and receive plain Objects through invoke.
 */
public interface Function1 extends Marker {

  Object invoke (Object t);
}
