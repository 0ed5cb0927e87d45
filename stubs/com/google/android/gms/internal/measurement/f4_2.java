// Stand-in for Play services measurement flag group holder: w.v.v is the h4_2 group.
package com.google.android.gms.internal.measurement;

public class f4_2 { public static f4_2 w = new f4_2(); public SupplierOfInstance v = new SupplierOfInstance(new h4_2()); }
