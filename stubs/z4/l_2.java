// Stand-in for Tink PrimitiveConstructorIndex: a (key class, primitive class) pair with value equality.
package z4;

import java.util.Objects;

public class l_2 {
    private final Object keyClass;
    private final Object primitiveClass;

    public l_2(Object keyClass, Object primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof l_2)) {
            return false;
        }
        l_2 other = (l_2) o;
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
