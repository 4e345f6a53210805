package app.scope;

/**
 * A trace scope of a given depth.
 */
public final class TraceScope {
    public final int depth;

    public TraceScope(int depth) {
        this.depth = depth;
    }
}
