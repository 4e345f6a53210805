// Stand-in for a task type of a services library, known here only by its generated name.
package h2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class n_2 {
    private boolean complete;
    private Object result;
    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized void complete(Object value) {
        result = value;
        complete = true;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }

    public synchronized Object getResult() {
        return result;
    }

    /** Runs the listener on the executor once the task completes. */
    public synchronized n_2 h(Executor executor, Consumer<n_2> listener) {
        Runnable call = () -> executor.execute(() -> listener.accept(this));
        if (complete) {
            call.run();
        } else {
            waiting.add(call);
        }
        return this;
    }
}
