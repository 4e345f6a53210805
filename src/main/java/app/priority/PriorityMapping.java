/*
 * Maps three Priority constants to the integers 0, 1 and 2 in both directions, and throws on
 * anything unmapped. The forward HashMap is filled first and then copied into a SparseArray for
 * reverse lookup.
 */
package app.priority;

import android.util.SparseArray;

import app.model.Priority;

import java.util.HashMap;

public abstract class PriorityMapping {

    public static final SparseArray<Priority> valueToPriority;

    static {
        // Must exist before the next static block runs, because static blocks run in textual order
        // and that block appends into this array.
        valueToPriority = new SparseArray<>();
    }

    public static final HashMap<Priority, Integer> priorityToValue;

    static {
        priorityToValue = new HashMap<>();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        for (final Priority priority : priorityToValue.keySet()) {
            final Integer value = priorityToValue.get(priority);
            // HashMap iteration order is unspecified, but SparseArray.append still keeps the keys
            // sorted when one arrives out of order.
            valueToPriority.append(value, priority);
        }
    }

    public static int getValue(final Priority priority) {
        final Integer result = priorityToValue.get(priority);
        if (result == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return result;
    }

    public static Priority fromValue(final int value) {
        // For example, 2 returns HIGHEST, while 3 gets null here and throws below.
        final Priority priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        } else {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
    }
}
