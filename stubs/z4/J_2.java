// Stand-in for a library's dispatcher over an Executor, known here only by its generated name.
package z4;

import java.util.concurrent.Executor;

public final class J_2 implements Executor {
    public final Executor executor;

    public J_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable block) {
        executor.execute(block);
    }
}
