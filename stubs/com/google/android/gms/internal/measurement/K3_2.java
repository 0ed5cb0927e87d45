// Stand-in for Play services measurement flag group supplier: get() gives the M3_2 group.
package com.google.android.gms.internal.measurement;

public class K3_2 {
    public static K3_2 w = new K3_2();
    private final M3_2 group = new M3_2();

    public Object get() { return group; }
}
