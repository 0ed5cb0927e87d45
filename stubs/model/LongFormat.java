// Stand-in for Kodein's TypeToken::qualifiedDispString reference.
package model;

public final class LongFormat implements functional.Function1 {
    public static final LongFormat INSTANCE = new LongFormat();
    public Object invoke(Object type) { return ((org.kodein.type.TypeToken) type).longForm(); }
}
