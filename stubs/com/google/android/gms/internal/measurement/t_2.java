// Stand-in for Firebase measurement expression evaluator handler groups (R8 merged, kinds 0-7).
package com.google.android.gms.internal.measurement;

import java.util.List;
import java.util.Objects;

/**
 * Kinds: 0 bitwise, 1 comparison, 2 control flow, 3 logical, 4 loops, 5 arithmetic, 6 fallback,
 * 7 general. Operations over literal values are computed; those that need the interpreter's scope
 * (variables, functions, loops, increments) are not implemented here.
 */
public class t_2 {
    public java.util.ArrayList a = new java.util.ArrayList();

    public t_2(int kind) {}

    public o_2 a(String name, t5.o_2 state, List args) {
        w_2 op = null;
        for (w_2 candidate : w_2.values()) {
            if (String.valueOf(candidate.v).equals(name)) {
                op = candidate;
            }
        }
        // The fallback group (kind 6) lists no operation, so it rejects every name.
        if (op == null || !a.contains(op)) {
            throw new IllegalArgumentException("Command not supported");
        }
        switch (op) {
            case BITWISE_NOT:
                return value((double) ~int32(arg(op, 1, args, 0)));
            case NOT:
                return value(!truthy(arg(op, 1, args, 0)));
            case NEGATE:
                return value(-number(arg(op, 1, args, 0)));
            case BITWISE_AND: case BITWISE_OR: case BITWISE_XOR: case BITWISE_LEFT_SHIFT: case BITWISE_RIGHT_SHIFT:
            case BITWISE_UNSIGNED_RIGHT_SHIFT: case EQUALS: case NOT_EQUALS: case IDENTITY_EQUALS:
            case IDENTITY_NOT_EQUALS: case LESS_THAN: case LESS_THAN_EQUALS: case GREATER_THAN:
            case GREATER_THAN_EQUALS: case AND: case OR: case ADD: case SUBTRACT: case MULTIPLY: case DIVIDE:
            case MODULUS:
                return value(binary(op, arg(op, 2, args, 0), arg(op, 2, args, 1)));
            default:
                throw new UnsupportedOperationException("Command not implemented: " + name);
        }
    }

    private static Object binary(w_2 op, Object x, Object y) {
        switch (op) {
            case BITWISE_AND: return (double) (int32(x) & int32(y));
            case BITWISE_OR: return (double) (int32(x) | int32(y));
            case BITWISE_XOR: return (double) (int32(x) ^ int32(y));
            case BITWISE_LEFT_SHIFT: return (double) (int32(x) << (int32(y) & 31));
            case BITWISE_RIGHT_SHIFT: return (double) (int32(x) >> (int32(y) & 31));
            case BITWISE_UNSIGNED_RIGHT_SHIFT: return (double) ((int32(x) & 0xFFFFFFFFL) >>> (int32(y) & 31));
            case EQUALS: return looseEquals(x, y);
            case NOT_EQUALS: return !looseEquals(x, y);
            case IDENTITY_EQUALS: return strictEquals(x, y);
            case IDENTITY_NOT_EQUALS: return !strictEquals(x, y);
            case LESS_THAN: return less(x, y, false);
            case LESS_THAN_EQUALS: return less(x, y, true);
            case GREATER_THAN: return less(y, x, false);
            case GREATER_THAN_EQUALS: return less(y, x, true);
            // AND and OR give one of their operands, as in JavaScript.
            case AND: return truthy(x) ? y : x;
            case OR: return truthy(x) ? x : y;
            case ADD: return x instanceof String || y instanceof String ? text(x) + text(y) : number(x) + number(y);
            case SUBTRACT: return number(x) - number(y);
            case MULTIPLY: return number(x) * number(y);
            case DIVIDE: return number(x) / number(y);
            default: return number(x) % number(y);
        }
    }

    private static Object arg(w_2 op, int count, List args, int index) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", op.name(), count, args.size()));
        }
        return ((o_2.Value) args.get(index)).v;
    }

    private static o_2 value(Object v) {
        return new o_2.Value(v);
    }

    private static double number(Object v) {
        if (v instanceof Double) {
            return (Double) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return ((String) v).trim().isEmpty() ? 0 : Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return 0;
    }

    private static int int32(Object v) {
        double d = number(v);
        return Double.isNaN(d) || Double.isInfinite(d) ? 0 : (int) (long) d;
    }

    private static boolean truthy(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            return d != 0 && !Double.isNaN(d);
        }
        if (v instanceof String) {
            return !((String) v).isEmpty();
        }
        return v instanceof Boolean ? (Boolean) v : v != null;
    }

    private static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    private static boolean strictEquals(Object x, Object y) {
        if (x instanceof Double && y instanceof Double) {
            return ((Double) x).doubleValue() == (Double) y;
        }
        return Objects.equals(x, y);
    }

    private static boolean looseEquals(Object x, Object y) {
        if (x == null || y == null || x.getClass() == y.getClass()) {
            return strictEquals(x, y);
        }
        return number(x) == number(y);
    }

    /** x < y (or x <= y); strings compare as text, anything else as numbers, where NaN is never ordered. */
    private static boolean less(Object x, Object y, boolean orEqual) {
        if (x instanceof String && y instanceof String) {
            int order = ((String) x).compareTo((String) y);
            return order < 0 || orEqual && order == 0;
        }
        return orEqual ? number(x) <= number(y) : number(x) < number(y);
    }
}
