/*
 * Fixed version constant, compared and hashed by its packed versionCode; toString returns fixed
 * text rather than unpacking the code.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class SdkVersion implements Comparable<SdkVersion> {

    public static final SdkVersion CURRENT = new SdkVersion();

    public final int versionCode;

    public SdkVersion() {
        // 2.1.10 packed as major << 16 | minor << 8 | patch
        this.versionCode = 131338;
    }

    @Override
    public final int compareTo(SdkVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Every instance is built by the same constructor with the same code, so this difference
        // is always 0.
        return this.versionCode - other.versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SdkVersion) && this.versionCode == ((SdkVersion) other).versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "2.1.10";
    }
}
