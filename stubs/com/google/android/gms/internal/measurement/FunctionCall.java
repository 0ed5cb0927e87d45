// Stand-in for Firebase measurement function-call expression.
package com.google.android.gms.internal.measurement;

public class FunctionCall implements ExpressionValue {
    public String name;
    public java.util.List arguments;
}
