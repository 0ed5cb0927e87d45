// Stand-in for Play services measurement flag group: one Long flag.
package com.google.android.gms.internal.measurement;

public class M3_2 { public static PFlag e = new PFlag(500L); }
