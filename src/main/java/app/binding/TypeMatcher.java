package app.binding;

import org.kodein.type.t_2;

/*
 * Decides whether a type matches.
 */
public abstract class TypeMatcher {
    /**
     * DownMatcher and UpMatcher both reject a null argument.
     */
    public abstract boolean matches(t_2 type);
}
