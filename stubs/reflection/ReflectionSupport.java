// Stand-in for Gson ReflectionHelper: the record helper and constructorToString.
package reflection;

import access.AccessChecker;
import java.lang.reflect.Constructor;

public final class ReflectionSupport {
    public static AccessChecker accessor = new AccessChecker() {};

    /** "Class(ParamType, ...)", with the parameters' simple names. */
    public static String describe(Constructor constructor) {
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(parameters[i].getSimpleName());
        }
        return text.append(')').toString();
    }
}
