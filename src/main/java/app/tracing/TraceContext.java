package app.tracing;

import java.util.UUID;

public interface TraceContext {
    
    /**
     * Returns the {@code UUID} representation of the trace identifier.
     *
     * @return the {@code UUID} representation of the trace identifier.
     */
    UUID getTraceId();
    
    /**
     * Returns the {@code long} representation of the span identifier.
     *
     * @return the {@code long} representation of the span identifier.
     */
    long getSpanId();
    
    
    /**
     * Interface fields are implicitly static final; reading this one initializes Contexts with its
     * generator and invalid context.
     */
    public static final Contexts contexts = Contexts.instance;
}
