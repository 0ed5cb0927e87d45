// Stand-in for Firebase measurement function-call expression.
package com.google.android.gms.internal.measurement;

public class p_2 implements o_2 {
    public String v;
    public java.util.List w;
}
