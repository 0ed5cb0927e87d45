// Stand-in for Play services measurement flag group holder: w.v.v is the A3_2 group.
package com.google.android.gms.internal.measurement;

public class y3_2 { public static y3_2 w = new y3_2(); public SupplierOfInstance v = new SupplierOfInstance(new A3_2()); }
