// Stand-in for Gson ReflectionHelper: the record helper, and constructorToString from Gson.
package reflection;

import access.AccessChecker;
import com.google.gson.internal.reflect.ReflectionHelper;
import java.lang.reflect.Constructor;

public final class ReflectionSupport {
    public static AccessChecker accessor = new AccessChecker() {};

    /** "Class(ParamType, ...)", with the parameters' simple names. */
    public static String describe(Constructor constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
