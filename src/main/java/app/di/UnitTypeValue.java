package app.di;

import dicore.TypedValue;

import org.kodein.type.s_2;
import org.kodein.type.t_2;

/**
 * Singleton whose value is the singleton itself.
 */
public final class UnitTypeValue implements TypedValue {
    public static final UnitTypeValue INSTANCE = new UnitTypeValue();

    @Override
    public final t_2 getType() {
        // getClass() forces a null check on a_3 before s_2.c is read.
        t_2.a_3.getClass();
        return s_2.c;
    }

    @Override
    public final Object getValue() {
        return INSTANCE;
    }
}
