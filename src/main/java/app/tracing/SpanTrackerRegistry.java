/*
 * Builds the shared registry instance, a TraceScope and a sorted SortableEntry array at class
 * load. Static initializers run in textual order, so entries is already an empty array when the
 * last block inserts one entry wrapping a ThreadPool built with 4. That insertion is skipped if an
 * entry with the same key is present.
 */
package app.tracing;

import app.concurrent.ThreadPool;
import app.registry.SortableEntry;
import app.scope.TraceScope;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public final class SpanTrackerRegistry {
    public static final SpanTrackerRegistry instance;

    static {
        instance = new SpanTrackerRegistry();
    }

    public static final TraceScope tracker;

    static {
        tracker = new TraceScope(1);
    }

    public static SortableEntry[] entries = new SortableEntry[0];

    static {
        // Adds the entry to a sorted copy of the array unless an entry with the same key is already present
        ReentrantLock lock = new ReentrantLock();
        SortableEntry entry = new SortableEntry(new ThreadPool(4));
        lock.lock();
        try {
            boolean present = false;
            for (SortableEntry existing : entries) {
                if (existing.key.equals(entry.key)) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                // The array is replaced rather than changed in place, so a reader holding the old
                // reference keeps a consistent snapshot.
                SortableEntry[] updated = Arrays.copyOf(entries, entries.length + 1);
                updated[entries.length] = entry;
                if (updated.length > 1) {
                    Arrays.sort(updated);
                }
                entries = updated;
            }
        } finally {
            lock.unlock();
        }
    }
}
