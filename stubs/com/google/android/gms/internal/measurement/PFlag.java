// Stand-in for Phenotype flag (zzhg): no overrides, so b() is the flag's default.
package com.google.android.gms.internal.measurement;

public class PFlag {
    private final Object defaultValue;

    public PFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object b() { return defaultValue; }
}
