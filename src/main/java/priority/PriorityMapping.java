/*
 * Maps transport Priority values to small ints and back: the static block fills valueByPriority
 * with three fixed pairs, then builds the reverse SparseArray from it, and each lookup throws on
 * an unmapped key.
 */
package priority;

import transport.Priority;

import android.util.SparseArray;

import formatting.IntConcat;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            // append is tuned for ascending keys but still inserts correctly when HashMap
            // iteration yields them out of order.
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    public static int valueForPriority(Priority pri) {
        Integer p = valueByPriority.get(pri);
        if (p != null) {
            return p.intValue();
        }
        // A Priority not put in the static block, or null, ends here.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + pri);
    }

    public static Priority priorityForValue(int val) {
        Priority p = priorityByValue.get(val);
        if (p != null) {
            return p;
        }
        throw new IllegalArgumentException(IntConcat.concat(val, "Unknown Priority for value "));
    }
}
