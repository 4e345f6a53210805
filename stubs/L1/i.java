// Stand-in for a messaging service's completion listener, known here only by its generated name:
// it counts the latch down when the task completes.
package L1;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public final class i implements Consumer<h2.n_2> {
    public final CountDownLatch latch;

    public i(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void accept(h2.n_2 task) {
        latch.countDown();
    }
}
