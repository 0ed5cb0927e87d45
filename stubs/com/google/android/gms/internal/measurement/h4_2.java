// Stand-in for Play services measurement flag group: one Boolean flag.
package com.google.android.gms.internal.measurement;

public class h4_2 implements g4_2 { public static PFlag b = new PFlag(Boolean.TRUE); }
