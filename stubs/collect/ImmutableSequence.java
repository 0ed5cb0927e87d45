// Stand-in for Guava ImmutableList.copyOf: hands on to Guava.
package collect;

import com.google.common.collect.ImmutableList;

public final class ImmutableSequence {
    public static Object copyOf(ElementSource elements) {
        return ImmutableList.copyOf(elements);
    }
}
