// Stand-in for Firebase measurement expression evaluator handler groups (R8 merged, kinds 0-7): evaluates nothing.
package com.google.android.gms.internal.measurement;

public class t_2 {
    public java.util.ArrayList a = new java.util.ArrayList();
    private final int kind;

    public t_2(int kind) {
        this.kind = kind;
    }

    public o_2 a(String name, t5.o_2 state, java.util.List args) {
        // Kind 6 is the fallback group for unknown operation codes.
        if (kind == 6) {
            throw new IllegalArgumentException("Command not supported");
        }
        throw new UnsupportedOperationException("Command not implemented: " + name);
    }
}
