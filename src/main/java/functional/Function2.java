package functional;

import util.Marker;

/**
 * Two-argument form over plain Objects; its single method is named accept.
 */
public interface Function2 extends Marker {

  Object accept (Object a, Object b);
}
