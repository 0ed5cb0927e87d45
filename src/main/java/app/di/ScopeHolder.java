/*
 * Each holder creates its own fresh ScopeRegistry; SingletonBinding.getScope returns the holder.
 */
package app.di;

public final class ScopeHolder {
    public final ScopeRegistry store = new ScopeRegistry();

    public ScopeHolder() {
    }
}
