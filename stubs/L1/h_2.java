// Stand-in for a messaging service's executors, known here only by its generated name.
package L1;

import java.util.concurrent.Executor;

public final class h_2 {
    public static final Executor f = Runnable::run;
}
