package functional;

import util.Marker;

/**
 * Declares nothing itself; everything it carries comes from Marker.
 */
public interface Validator extends Marker {
}
