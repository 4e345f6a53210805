package app.concurrent;

/**
 * The size of a thread pool.
 */
public final class ThreadPool {
    public final int size;

    public ThreadPool(int size) {
        this.size = size;
    }
}
