// Stand-in for Guava ImmutableListMultimap.Builder: wraps the real (final) builder.
package collect;

import com.google.common.collect.ImmutableListMultimap;

public class MultimapBuilder {
    private final ImmutableListMultimap.Builder builder = ImmutableListMultimap.builder();

    public MultimapBuilder() {}

    public MultimapBuilder put(Object key, Object value) {
        builder.put(key, value);
        return this;
    }

    public ImmutableListMultimap build() {
        return builder.build();
    }
}
