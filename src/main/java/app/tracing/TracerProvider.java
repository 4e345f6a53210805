/*
 * Exposes the shared NoopTracer instance as a default-tracer constant on every implementer.
 */
package app.tracing;

public interface TracerProvider {
    
    public static final NoopTracer defaultTracer = NoopTracer.instance;
    
}
