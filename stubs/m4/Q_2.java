// Stand-in for Guava ImmutableList.copyOf: hands on to Guava.
package m4;

import com.google.common.collect.ImmutableList;

public final class Q_2 {
    public static Object p(Object elements) {
        return ImmutableList.copyOf((java.util.Collection<?>) elements);
    }
}
