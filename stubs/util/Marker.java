// Stand-in for kotlin.Function, the marker super-interface of the functional.* types.
package util;

public interface Marker {}
