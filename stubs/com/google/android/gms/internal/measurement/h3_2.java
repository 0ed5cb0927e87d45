// Stand-in for Play services measurement flag group interface.
package com.google.android.gms.internal.measurement;

public interface h3_2 {}
