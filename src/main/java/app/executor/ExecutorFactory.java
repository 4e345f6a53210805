package app.executor;

import D2.v_2;

import java.util.concurrent.Executor;

import k2.a_2;
import k2.b_2;
import k2.c_2;

import l2.d_2;
import l2.p_2;

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

/**
 * Each instance picks its Executor by kind. Kind 0, 1 and 2 use the qualifiers a_2, c_2 and b_2.
 * Kind 3 and any other value fall into the default branch, so an unknown kind acts like uiFactory
 * rather than failing.
 */
public final class ExecutorFactory implements d_2 {
    public static final ExecutorFactory blockingFactory = new ExecutorFactory(0);
    public static final ExecutorFactory lightweightFactory = new ExecutorFactory(1);
    public static final ExecutorFactory backgroundFactory = new ExecutorFactory(2);
    public static final ExecutorFactory uiFactory = new ExecutorFactory(3);

    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(v_2 c) {
        // Every branch looks up an Executor keyed by its qualifier class and wraps it in an
        // ExecutorCoroutineDispatcherImpl. The cast fails if the lookup returns something else.
        switch (kind) {
            case 0 -> {
                return new ExecutorCoroutineDispatcherImpl((Executor) c.d(new p_2(a_2.class, Executor.class)));
            }
            case 1 -> {
                return new ExecutorCoroutineDispatcherImpl((Executor) c.d(new p_2(c_2.class, Executor.class)));
            }
            case 2 -> {
                return new ExecutorCoroutineDispatcherImpl((Executor) c.d(new p_2(b_2.class, Executor.class)));
            }
            default -> {
                return new ExecutorCoroutineDispatcherImpl((Executor) c.d(new p_2(k2.d_2.class, Executor.class)));
            }
        }
    }
}
