// Stand-in for Firebase measurement value/expression.
package com.google.android.gms.internal.measurement;

public interface ExpressionValue {}
