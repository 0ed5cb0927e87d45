// Stand-in for Play services measurement flag group: one Boolean flag.
package com.google.android.gms.internal.measurement;

public class i3_2 implements h3_2 { public static PFlag a = new PFlag(Boolean.TRUE); }
