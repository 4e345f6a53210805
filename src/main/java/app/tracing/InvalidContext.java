/*
 * Placeholder trace context: each getTraceId call builds a new UUID with both halves zero, and the
 * span id is 0.
 */
package app.tracing;

import java.util.UUID;

public final class InvalidContext implements TraceContext {
    @Override
    public final UUID getTraceId() {
        return new UUID(0, 0);
    }
    
    @Override
    public final long getSpanId() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return "InvalidContext";
    }
}
