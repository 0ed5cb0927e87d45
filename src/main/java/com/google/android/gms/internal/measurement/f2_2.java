package com.google.android.gms.internal.measurement;

import java.io.InputStream;
import java.util.List;

/**
 * Base of hauler's cache editors: q() gives the stream to parse, j() commits the copy, h() drops it.
 * Also holds two string helpers.
 */
public abstract class f2_2 {
    public f2_2(int kind) {
    }

    public abstract boolean h();

    public abstract boolean j();

    public abstract InputStream q();

    public static boolean x(String s) {
        return s == null || s.isEmpty();
    }

    public static String k(List segments) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            if (i > 0) {
                joined.append('/');
            }
            joined.append(segments.get(i));
        }
        return joined.toString();
    }
}
