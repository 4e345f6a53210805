package app.executor;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

/**
 * Each instance picks its Executor by kind. Kind 0, 1 and 2 use the qualifiers Background,
 * Lightweight and Blocking. Kind 3 and any other value fall into the default branch, so an unknown
 * kind acts like uiFactory rather than failing.
 */
public final class ExecutorFactory implements ComponentFactory<Object> {
    public static final ExecutorFactory backgroundFactory = new ExecutorFactory(0);
    public static final ExecutorFactory lightweightFactory = new ExecutorFactory(1);
    public static final ExecutorFactory blockingFactory = new ExecutorFactory(2);
    public static final ExecutorFactory uiFactory = new ExecutorFactory(3);

    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer c) {
        // Every branch looks up an Executor keyed by its qualifier class and wraps it in an
        // ExecutorCoroutineDispatcherImpl. A lookup that answers something else fails the cast.
        switch (kind) {
            case 0 -> {
                return new ExecutorCoroutineDispatcherImpl(c.get(new Qualified<>(Background.class, Executor.class)));
            }
            case 1 -> {
                return new ExecutorCoroutineDispatcherImpl(c.get(new Qualified<>(Lightweight.class, Executor.class)));
            }
            case 2 -> {
                return new ExecutorCoroutineDispatcherImpl(c.get(new Qualified<>(Blocking.class, Executor.class)));
            }
            default -> {
                return new ExecutorCoroutineDispatcherImpl(c.get(new Qualified<>(UiThread.class, Executor.class)));
            }
        }
    }
}
