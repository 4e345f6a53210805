package app.plumbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.executor.ExecutorFactory;
import app.model.Priority;
import app.priority.PriorityMapping;
import app.tracing.Contexts;
import app.tracing.NoopTracer;
import app.tracing.SpanMetrics;
import app.tracing.SpanTrackerRegistry;
import app.tracing.TraceContext;
import app.tracing.TracerProvider;
import app.util.TaskRunnable;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;
import com.google.firebase.annotations.concurrent.Lightweight;
import com.google.firebase.annotations.concurrent.UiThread;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {
    @Test
    public void receivedMessagesAreAcknowledgedAndReleaseTheLatch() {
        Context context = RuntimeEnvironment.getApplication();
        L1.o_2 client = L1.o_2.b(context);
        int sent = client.sent.size();
        int id = client.a;
        CountDownLatch latch = new CountDownLatch(3);
        Intent google = new Intent().putExtra("google.message_id", "m1").putExtra("google.product_id", 7);
        new TaskRunnable(context, new L1.a_2(google), latch).run();
        new TaskRunnable(context, new L1.a_2(new Intent().putExtra("message_id", "m2")), latch).run();
        new TaskRunnable(context, new L1.a_2(new Intent()), latch).run();
        assertEquals(0, latch.getCount());
        assertEquals(sent + 2, client.sent.size());
        L1.n_2 first = client.sent.get(sent);
        assertEquals(id, first.id);
        assertEquals(2, first.what);
        Bundle data = first.data;
        assertEquals("m1", data.getString("google.message_id"));
        assertEquals(7, data.getInt("google.product_id"));
        assertEquals(true, data.getBoolean("supports_message_handled"));
        Bundle second = client.sent.get(sent + 1).data;
        assertEquals("m2", second.getString("google.message_id"));
        assertFalse(second.containsKey("google.product_id"));
        assertEquals(id + 1, client.sent.get(sent + 1).id);
    }

    @Test
    public void eachFactoryWrapsTheExecutorOfItsQualifier() {
        Map<Class<? extends Annotation>, Executor> executors = Map.of(Background.class, r -> { },
                Lightweight.class, r -> { }, Blocking.class, r -> { }, UiThread.class, Runnable::run);
        ComponentContainer container = new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Provider<T> getProvider(Qualified<T> key) {
                for (Class<? extends Annotation> qualifier : executors.keySet()) {
                    if (key.equals(new Qualified<>(qualifier, Executor.class))) {
                        return () -> (T) executors.get(qualifier);
                    }
                }
                return null;
            }

            @Override
            public <T> Deferred<T> getDeferred(Qualified<T> key) {
                return null;
            }

            @Override
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> key) {
                return null;
            }
        };
        assertSame(executors.get(Background.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.backgroundFactory.create(container)).getExecutor());
        assertSame(executors.get(Lightweight.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.lightweightFactory.create(container)).getExecutor());
        assertSame(executors.get(Blocking.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.blockingFactory.create(container)).getExecutor());
        assertSame(executors.get(UiThread.class), ((ExecutorCoroutineDispatcherImpl) new ExecutorFactory(9).create(container)).getExecutor());
        boolean[] ran = new boolean[1];
        ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.uiFactory.create(container)).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        assertEquals(true, ran[0]);
    }

    @Test
    public void prioritiesMapToValuesAndBack() {
        assertEquals(1, PriorityMapping.getValue(Priority.VERY_LOW));
        assertEquals(0, PriorityMapping.getValue(Priority.DEFAULT));
        assertSame(Priority.HIGHEST, PriorityMapping.fromValue(2));
        assertSame(Priority.DEFAULT, PriorityMapping.fromValue(0));
        assertThrows(IllegalStateException.class, () -> PriorityMapping.getValue(null));
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3));
    }

    @Test
    public void tracingDefaultsAreSharedAndInvalid() {
        assertSame(Contexts.instance, TraceContext.contexts);
        assertEquals(new UUID(0, 0), Contexts.invalid.getTraceId());
        assertEquals(0, Contexts.invalid.getSpanId());
        assertEquals("InvalidContext", Contexts.invalid.toString());
        assertEquals(1, Contexts.generator.next.get());
        assertSame(NoopTracer.instance, TracerProvider.defaultTracer);
        assertEquals(new SpanMetrics(), new SpanMetrics());
        assertEquals(1182991, new SpanMetrics().hashCode());
        assertEquals("SpanMetrics(rendering=true, cpu=null, memory=null)", new SpanMetrics().toString());
        assertEquals(1, SpanTrackerRegistry.tracker.depth);
    }
}
