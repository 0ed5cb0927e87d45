package functional;

import util.Marker;

/**
 * Three-argument form over plain Objects; its single method is named process.
 */
public interface Function3 extends Marker {

  Object process (Object a, Object b, Object c);
}
