// Stand-in for Kodein DIContext.
package dicore;

public interface TypedValue {
    org.kodein.type.t_2 getType();
    Object getValue();
}
