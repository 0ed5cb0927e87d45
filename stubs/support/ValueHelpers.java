// Stand-in for Media3 RendererCapabilities.create and an R8 outline: packs capability flags; puts two dimensions.
package support;

import java.util.HashMap;

public final class ValueHelpers {
    public static int capabilities(int format, int adaptive, int tunneling, int decoder) {
        return format | adaptive | tunneling | decoder;
    }

    public static void putDimensions(int width, HashMap map, String widthKey, int height, String heightKey) {
        map.put(widthKey, Integer.valueOf(width));
        map.put(heightKey, Integer.valueOf(height));
    }
}
