package app.tracing;

public final class SpanMetrics {
    @Override
    public final boolean equals(Object o) {
        // Every SpanMetrics equals every other, since no compared value differs between instances.
        if (o instanceof SpanMetrics) {
            // rendering is always true on both sides
            Boolean rendering = Boolean.TRUE;
            if (rendering.equals(rendering)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The hash is constant, which keeps it consistent with equals: 1231 * 961 = 1182991 for every
     * instance.
     */
    @Override
    public final int hashCode() {
        // cpu and memory are always null and contribute 0
        return Boolean.TRUE.hashCode() * 961;
    }

    @Override
    public final String toString() {
        return "SpanMetrics(rendering=" + Boolean.TRUE + ", cpu=null, memory=null)";
    }
}
