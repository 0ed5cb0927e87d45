/*
 * Renders a map to text through MapPrinter, passing the caller's boolean and the number 8. Kind 0
 * uses the left-side key and value formats and any other kind uses the right-side formats.
 * MERGE_LEFT and MERGE_RIGHT are the two shared instances.
 */
package app.binding;

import functional.Function2;

import model.LeftKeyFormat;
import model.LeftValueFormat;
import model.RightKeyFormat;
import model.RightValueFormat;

import printing.MapPrinter;

import kotlin.jvm.internal.Intrinsics;
import runtime.Lambda;

public final class MergeFunction
    extends Lambda
    implements Function2
{
    public static final MergeFunction MERGE_LEFT = new MergeFunction(2, 0);
    public static final MergeFunction MERGE_RIGHT = new MergeFunction(2, 1);

    public MergeFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public final int kind;

    @Override // functional.Function2
    public final Object accept(Object first, Object second) {
        int mode = this.kind;
        java.util.Map map = (java.util.Map) first;
        // The second argument must be a non-null Boolean, because unboxing null throws a
        // NullPointerException before the map is checked.
        boolean booleanValue = (Boolean) second;
        switch (mode){
            case 0: {
                Intrinsics.checkNotNullParameter(map, "$this$null");
                return MapPrinter.print(map, booleanValue, 8,
                        LeftKeyFormat.INSTANCE, LeftValueFormat.INSTANCE );
            }
            default: {
                Intrinsics.checkNotNullParameter(map, "$this$null");
                return MapPrinter.print(map, booleanValue, 8,
                        RightKeyFormat.INSTANCE, RightValueFormat.INSTANCE);
            }
        }
    }
}
