/*
 * TracerProvider implementation with one shared instance created at class load.
 */
package app.tracing;

public final class NoopTracer implements TracerProvider {
    public static final NoopTracer instance;
    
    static {
        instance = new NoopTracer();
    }
}
