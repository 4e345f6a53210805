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

import java.util.Map;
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
        Map<Class<?>, Executor> executors = Map.of(k2.a_2.class, r -> { }, k2.c_2.class, r -> { },
                k2.b_2.class, r -> { }, k2.d_2.class, Runnable::run);
        D2.v_2 container = key -> key.type == Executor.class ? executors.get(key.qualifier) : null;
        assertSame(executors.get(k2.a_2.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.blockingFactory.a(container)).getExecutor());
        assertSame(executors.get(k2.c_2.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.lightweightFactory.a(container)).getExecutor());
        assertSame(executors.get(k2.b_2.class), ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.backgroundFactory.a(container)).getExecutor());
        assertSame(executors.get(k2.d_2.class), ((ExecutorCoroutineDispatcherImpl) new ExecutorFactory(9).a(container)).getExecutor());
        boolean[] ran = new boolean[1];
        ((ExecutorCoroutineDispatcherImpl) ExecutorFactory.uiFactory.a(container)).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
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
