// Stand-in for Kodein DI.Key(contextType, argType, type, tag); key = type.
package model;

import java.util.Objects;

import org.kodein.type.s_2;
import org.kodein.type.t_2;

public class Binding {
    public org.kodein.type.t_2 key;
    private final t_2 contextType;
    private final t_2 argType;
    private final String tag;

    public Binding(org.kodein.type.t_2 contextType, org.kodein.type.t_2 argType, org.kodein.type.t_2 type, String tag) {
        this.contextType = contextType;
        this.argType = argType;
        this.key = type;
        this.tag = tag;
    }

    public String getBindFullDescription() {
        return "bind<" + key.longForm() + ">(" + tagArgument() + ")";
    }

    public String getBindDescription() {
        return "bind<" + key.shortForm() + ">(" + tagArgument() + ")";
    }

    public void appendTo(StringBuilder sb, functional.Function1 format) {
        if (tag != null) {
            sb.append(" tagged \"").append(tag).append('"');
        }
        if (!contextType.equals(s_2.c)) {
            sb.append(" on context ").append(format.invoke(contextType));
        }
        if (!argType.equals(s_2.b)) {
            sb.append(" with argument ").append(format.invoke(argType));
        }
    }

    private String tagArgument() {
        return tag != null ? "tag = \"" + tag + "\"" : "";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Binding)) {
            return false;
        }
        Binding other = (Binding) o;
        return contextType.equals(other.contextType) && argType.equals(other.argType)
                && key.equals(other.key) && Objects.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contextType, argType, key, tag);
    }
}
