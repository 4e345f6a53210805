package app.util;

/**
 * Hands one result to its receiver when run; TaskRunnable posts it to the caller's handler.
 */
public final class ResultRunnable implements Runnable {
    public final E.a_2 receiver;
    public final int kind;
    public final Object result;

    public ResultRunnable(E.a_2 receiver, int kind, Object result) {
        this.receiver = receiver;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        receiver.accept(result);
    }
}
