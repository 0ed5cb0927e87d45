// Stand-in for Kodein's TypeToken::simpleDispString reference.
package model;

public final class ShortFormat implements functional.Function1 {
    public static final ShortFormat INSTANCE = new ShortFormat();
    public Object invoke(Object type) { return ((org.kodein.type.TypeToken) type).shortForm(); }
}
