package functional;

import util.Marker;

/**
 * Four-argument form over plain Objects; its single method is named compute.
 */
public interface Function4 extends Marker {

    Object compute (Object a, Object b, Object c, Object d);
}
