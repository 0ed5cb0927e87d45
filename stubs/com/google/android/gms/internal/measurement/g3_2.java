// Stand-in for Play services measurement flag group holder: w.v.v is the i3_2 group.
package com.google.android.gms.internal.measurement;

public class g3_2 { public static g3_2 w = new g3_2(); public SupplierOfInstance v = new SupplierOfInstance(new i3_2()); }
