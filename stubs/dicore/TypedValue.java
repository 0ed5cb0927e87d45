// Stand-in for Kodein DIContext.
package dicore;

public interface TypedValue {
    org.kodein.type.TypeToken getType();
    Object getValue();
}
