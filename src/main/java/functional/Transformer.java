package functional;

import util.Marker;

/**
 * Adds no members of its own beyond those inherited from Marker.
 */
public interface Transformer extends Marker {
}
