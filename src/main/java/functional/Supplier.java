package functional;

import util.Marker;

/**
 * Takes no argument and hands back an untyped Object from get.
 */
public interface Supplier extends Marker {

    Object get();
}
