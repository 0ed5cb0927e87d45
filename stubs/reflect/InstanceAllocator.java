// Stand-in for Gson UnsafeAllocator: creates an instance of a class without running any constructor.
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {
    public static InstanceAllocator INSTANCE = create();

    public abstract Object allocate(Class type) throws Exception;

    private static InstanceAllocator create() {
        try {
            Class unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            return new InstanceAllocator() {
                @Override
                public Object allocate(Class type) throws Exception {
                    try {
                        return allocateInstance.invoke(unsafe, type);
                    } catch (InvocationTargetException e) {
                        throw (Exception) e.getCause();
                    }
                }
            };
        } catch (Exception e) {
            return new InstanceAllocator() {
                @Override
                public Object allocate(Class type) {
                    throw new UnsupportedOperationException("Cannot allocate " + type);
                }
            };
        }
    }
}
