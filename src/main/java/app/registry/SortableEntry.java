package app.registry;

/**
 * A registry entry keyed by the class of its value, ordered by key.
 */
public final class SortableEntry implements Comparable<SortableEntry> {
    public final Object value;
    public final String key;

    public SortableEntry(Object value) {
        this.value = value;
        this.key = value.getClass().getName();
    }

    @Override
    public int compareTo(SortableEntry other) {
        return key.compareTo(other.key);
    }
}
