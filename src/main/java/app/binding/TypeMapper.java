/*
 * Tests a fixed type token against a matcher and returns the result as a Boolean. For kind 0 the
 * matcher is the TypeMatcher key of a map entry. For other kinds it is a DownMatcher held in the
 * first part of a triple.
 */
package app.binding;

import app.util.Triple;

import functional.Function1;

import java.util.Map;

import org.kodein.type.TypeToken;

import kotlin.jvm.internal.Intrinsics;
import runtime.Lambda;

public final class TypeMapper
    extends Lambda
    implements Function1
{
    public TypeMapper(TypeToken type, int kind) {
        super(1);
        this.kind = kind;
        this.type = type;
    }

    public final int kind;

    public final TypeToken type;

    @Override // functional.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                Map.Entry entry = (Map.Entry)obj;
                Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                return ((TypeMatcher)entry.getKey()).matches(this.type);
            }
            default: {
                Triple matcher = (Triple) obj;
                Intrinsics.checkNotNullParameter(matcher, "<name for destructuring parameter 0>");
                // Other kinds need a DownMatcher in the first slot; any other TypeMatcher there
                // fails the cast.
                return ((DownMatcher) matcher.first).matches(this.type);
            }
        }
    }
}
