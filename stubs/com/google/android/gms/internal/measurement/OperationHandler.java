// Stand-in for Firebase measurement expression evaluator handler groups (R8 merged, kinds 0-7): evaluates nothing.
package com.google.android.gms.internal.measurement;

public class OperationHandler {
    public java.util.ArrayList operations = new java.util.ArrayList();
    private final int kind;

    public OperationHandler(int kind) {
        this.kind = kind;
    }

    public ExpressionValue evaluate(String name, work.TaskExecutor state, java.util.List args) {
        // Kind 6 is the fallback group for unknown operation codes.
        if (kind == 6) {
            throw new IllegalArgumentException("Command not supported");
        }
        throw new UnsupportedOperationException("Command not implemented: " + name);
    }
}
