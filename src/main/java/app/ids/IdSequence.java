package app.ids;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A sequence of ids starting at the given value.
 */
public final class IdSequence {
    public final AtomicLong next;

    public IdSequence(long start) {
        this.next = new AtomicLong(start);
    }
}
