// Stand-in for a library's runnable wrapper, known here only by its generated name: kind 1 runs
// the runnable at background priority.
package U1;

import android.os.Process;

public final class b_2 implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public b_2(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
        runnable.run();
    }
}
