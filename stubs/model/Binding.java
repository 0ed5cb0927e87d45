// Stand-in for Kodein DI.Key(contextType, argType, type, tag); key = type.
package model;

import java.util.Objects;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

public class Binding {
    public org.kodein.type.TypeToken key;
    private final TypeToken contextType;
    private final TypeToken argType;
    private final String tag;

    public Binding(org.kodein.type.TypeToken contextType, org.kodein.type.TypeToken argType, org.kodein.type.TypeToken type, String tag) {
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
        if (!contextType.equals(TypeTokenCompanion.ANY)) {
            sb.append(" on context ").append(format.invoke(contextType));
        }
        if (!argType.equals(TypeTokenCompanion.UNIT)) {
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
