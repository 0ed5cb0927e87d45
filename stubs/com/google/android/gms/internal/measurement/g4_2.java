// Stand-in for Play services measurement flag group interface.
package com.google.android.gms.internal.measurement;

public interface g4_2 {}
