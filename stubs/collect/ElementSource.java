// Stand-in for Guava ImmutableList as an argument type (Guava's cannot be subclassed): a List subtype.
package collect;

public interface ElementSource extends java.util.List {}
