/*
 * Stateless singleton marker; SingletonBinding compares its ref to INSTANCE to decide whether to
 * print a ref entry.
 */
package app.di;

public final class NoRef {
    public static final NoRef INSTANCE = new NoRef();
}
