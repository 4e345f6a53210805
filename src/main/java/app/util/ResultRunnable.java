package app.util;

import androidx.core.util.Consumer;

/**
 * Hands one result to its receiver when run; TaskRunnable posts it to the caller's handler.
 */
public final class ResultRunnable implements Runnable {
    public final Consumer<Object> receiver;
    public final int kind;
    public final Object result;

    public ResultRunnable(Consumer<Object> receiver, int kind, Object result) {
        this.receiver = receiver;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        receiver.accept(result);
    }
}
