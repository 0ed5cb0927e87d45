/*
 * Immutable record of a tag, label, strategy and ttl. It compares field by field and prints itself
 * as BeaconTag(tag=..., label=..., strategy=..., ttl=...).
 */
package app.beacon;

import kotlin.jvm.internal.Intrinsics;
import runtime.HashCodes;

public final class BeaconTag {

    public final String tag;
    public final String label;
    public final String strategy;
    public final int ttl;

    /**
     * The constructor takes ttl first, ahead of the three strings, which differs from the order
     * that equals and toString use.
     */
    public BeaconTag(int ttl, String tag, String label, String strategy) {
        this.tag = tag;
        this.label = label;
        this.strategy = strategy;
        this.ttl = ttl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BeaconTag)) return false;
        BeaconTag that = (BeaconTag) other;
        // The three strings are compared in a null-tolerant way, and ttl is compared last as a
        // plain int.
        if (!Intrinsics.areEqual(this.tag, that.tag)) return false;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        if (!Intrinsics.areEqual(this.strategy, that.strategy)) return false;
        return this.ttl == that.ttl;
    }

    @Override
    public final int hashCode() {
        // Folds tag, label and strategy through HashCodes.combine with factor 31, then adds ttl;
        // tag must be non-null because its hashCode is called directly.
        return HashCodes.combine(HashCodes.combine(this.tag.hashCode() * 31, 31, this.label), 31, this.strategy) + this.ttl;
    }

    @Override
    public final String toString() {
        return "BeaconTag(tag=" + this.tag + ", label=" + this.label +
                ", strategy=" + this.strategy + ", ttl=" + this.ttl + ")";
    }
}
