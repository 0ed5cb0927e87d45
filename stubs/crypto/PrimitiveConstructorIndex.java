// Stand-in for Tink PrimitiveConstructorIndex: a (key class, primitive class) pair with value equality.
package crypto;

import java.util.Objects;

public class PrimitiveConstructorIndex {
    private final Object keyClass;
    private final Object primitiveClass;

    public PrimitiveConstructorIndex(Object keyClass, Object primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrimitiveConstructorIndex)) {
            return false;
        }
        PrimitiveConstructorIndex other = (PrimitiveConstructorIndex) o;
        return keyClass.equals(other.keyClass) && primitiveClass.equals(other.primitiveClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, primitiveClass);
    }

    @Override
    public String toString() {
        return ((Class<?>) keyClass).getSimpleName() + " with primitive type: "
                + ((Class<?>) primitiveClass).getSimpleName();
    }
}
