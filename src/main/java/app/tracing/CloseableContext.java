/*
 * Combines a trace context with Closeable, so it works in try-with-resources.
 */
package app.tracing;

import java.io.Closeable;

public interface CloseableContext extends TraceContext, Closeable {
}
