package app.di;

import dicore.TypedValue;

import org.kodein.type.TypeToken;
import org.kodein.type.TypeTokenCompanion;

/**
 * Singleton whose value is the singleton itself.
 */
public final class UnitTypeValue implements TypedValue {
    public static final UnitTypeValue INSTANCE = new UnitTypeValue();

    @Override
    public final TypeToken getType() {
        // getClass() forces a null check on TypeToken.Companion before TypeTokenCompanion.ANY is read.
        TypeToken.Companion.getClass();
        return TypeTokenCompanion.ANY;
    }

    @Override
    public final Object getValue() {
        return INSTANCE;
    }
}
