// Stand-in for Play services measurement flag group supplier: get() gives the c3 group.
package com.google.android.gms.internal.measurement;

public class a3_2 {
    public static a3_2 w = new a3_2();
    private final c3 group = new c3();

    public Object get() { return group; }
}
