// Stand-in for Play services measurement flag group: Long flags, N and h String; the defaults are
// the stand-in's own.
package com.google.android.gms.internal.measurement;

public class c3 {
    public static PFlag l0 = new PFlag(100L);
    public static PFlag r = new PFlag(1000L);
    public static PFlag N = new PFlag("https");
    public static PFlag J = new PFlag(3600000L);
    public static PFlag O = new PFlag(25L);
    public static PFlag I = new PFlag(60000L);
    public static PFlag h0 = new PFlag(2419200000L);
    public static PFlag y = new PFlag(86400000L);
    public static PFlag h = new PFlag("app-measurement.com");
    public static PFlag m = new PFlag(43200000L);
    public static PFlag H = new PFlag(1800000L);
    public static PFlag s = new PFlag(65536L);
}
