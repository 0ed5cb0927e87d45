// Stand-in for Gson UnsafeAllocator: hands on to Gson's, whose method is named newInstance.
package reflect;

import com.google.gson.internal.UnsafeAllocator;

public abstract class InstanceAllocator {
    public static InstanceAllocator INSTANCE = new InstanceAllocator() {
        @Override
        public Object allocate(Class type) throws Exception {
            return UnsafeAllocator.INSTANCE.newInstance(type);
        }
    };

    public abstract Object allocate(Class type) throws Exception;
}
