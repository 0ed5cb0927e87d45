package app.binding;

import org.kodein.type.TypeToken;

/*
 * Decides whether a type matches.
 */
public abstract class TypeMatcher {
    /**
     * DownMatcher and UpMatcher both reject a null argument.
     */
    public abstract boolean matches(TypeToken type);
}
