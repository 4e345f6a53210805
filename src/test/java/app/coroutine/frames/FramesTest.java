package app.coroutine.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FramesTest {
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    /** Where a call ends: keeps the result it is resumed with. */
    static final class Done extends ContinuationImpl {
        Object result;

        Done() {
            super(new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                }
            });
        }

        @Override
        public Object invokeSuspend(Object result) {
            this.result = result;
            return result;
        }
    }

    /** An owner of every frame type: suspends at label 0, and when resumed goes on from label 1. */
    static final class Owner implements Action, FlowAction, ResultAction, StateAction, ReceiverSource, A3.b_2, X3.n_2 {
        final Class<? extends ContinuationImpl> frameType;
        ContinuationImpl frame;

        Owner(Class<? extends ContinuationImpl> frameType) {
            this.frameType = frameType;
        }

        Object step(Continuation<Object> continuation) {
            try {
                Field label = frameType.getField("label");
                if (frameType.isInstance(continuation) && (label.getInt(continuation) & Integer.MIN_VALUE) != 0) {
                    label.setInt(continuation, label.getInt(continuation) - Integer.MIN_VALUE);
                    Object value = null;
                    for (Field field : frameType.getFields()) {
                        if (field.getName().matches("value|result") && field.get(continuation) != null) {
                            value = field.get(continuation);
                        }
                    }
                    Object result = "label " + label.getInt(continuation) + ": " + value;
                    if (continuation instanceof StateFrame) {
                        ((ContinuationImpl) continuation).getCompletion().resumeWith(result);
                    }
                    return result;
                }
                frame = (ContinuationImpl) frameType.getConstructors()[0].newInstance(this, continuation);
                label.setInt(frame, 1);
                return SUSPENDED;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public Object invoke(Object value, Continuation<Object> continuation) {
            return step(continuation);
        }

        @Override
        public Object invoke(ValueAction action, Continuation<Object> continuation) {
            return step(continuation);
        }

        @Override
        public Object d(Object value, Continuation<Object> continuation) {
            return step(continuation);
        }

        @Override
        public void o(Object result) {
        }

        @Override
        public Object a(Object value, Continuation<Object> continuation) {
            return step(continuation);
        }
    }

    @Test
    public void eachFrameResumesItsOwnerFromTheSavedLabel() {
        List<Class<? extends ContinuationImpl>> frames = List.of(ActionFrame.class, ChannelFrame.class, FlowFrame.class, HolderFrame.class,
                ReceiverFrame.class, ResultFrame.class, SourceFrame.class, StateFrame.class);
        for (Class<? extends ContinuationImpl> type : frames) {
            Owner owner = new Owner(type);
            Done done = new Done();
            assertSame(SUSPENDED, owner.step(done));
            owner.frame.resumeWith("paid");
            assertEquals(type.getSimpleName(), "label 1: paid", done.result);
        }
    }

    @Test
    public void resumeProducerAnswersTheFirstValue() {
        assertEquals(7, FrameOperations.resumeProducer((action, k) -> action.invoke(7, k), new Done()));
        ValueAction[] collector = new ValueAction[1];
        Continuation[] waiting = new Continuation[1];
        Done done = new Done();
        assertSame(SUSPENDED, FrameOperations.resumeProducer((action, k) -> {
            collector[0] = action;
            waiting[0] = k;
            return SUSPENDED;
        }, done));
        try {
            collector[0].invoke(8, null);
        } catch (D4.a_2 abort) {
            waiting[0].resumeWith(ResultKt.createFailure(abort));
        }
        assertEquals(8, done.result);
    }

    @Test
    public void resumeGuardHandsOnEveryValueAcrossASuspension() {
        List<Object> seen = new ArrayList<>();
        Continuation[] waiting = new Continuation[1];
        B4.r_2 channel = new B4.r_2(1, 2, 3);
        Done done = new Done();
        assertSame(SUSPENDED, FrameOperations.resumeGuard((value, k) -> {
            seen.add(value);
            waiting[0] = k;
            return value.equals(2) ? SUSPENDED : Unit.INSTANCE;
        }, channel, true, done));
        assertEquals(List.of(1, 2), seen);
        waiting[0].resumeWith(Unit.INSTANCE);
        assertEquals(List.of(1, 2, 3), seen);
        assertSame(Unit.INSTANCE, done.result);
        assertTrue(channel.cancelled);
    }

    @Test
    public void resumeErrorKeepsTheFirstErrorAsSuppressed() {
        IllegalStateException cause = new IllegalStateException("cause");
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> FrameOperations.resumeError((collector, k) -> collector.invoke("late", k), new ThrowingAction(cause), cause, new Done()));
        assertSame(cause, thrown);
        assertEquals(0, cause.getSuppressed().length);

        Continuation[] waiting = new Continuation[1];
        Done done = new Done();
        assertSame(SUSPENDED, FrameOperations.resumeError((collector, k) -> {
            waiting[0] = k;
            return SUSPENDED;
        }, new ThrowingAction(cause), cause, done));
        RuntimeException other = new RuntimeException("other");
        waiting[0].resumeWith(ResultKt.createFailure(other));
        assertSame(other, ((kotlin.Result.Failure) done.result).exception);
        assertSame(cause, other.getSuppressed()[0]);
    }

    @Test
    public void actionResumeKindsAndThrowingAction() {
        Ref.ObjectRef<Object> producer = new Ref.ObjectRef<>();
        ActionResume first = new ActionResume(0, producer);
        assertSame(first, assertThrows(D4.a_2.class, () -> first.invoke(5, null)).a);
        assertEquals(5, producer.element);

        N.M_2 state = new N.M_2();
        Done done = new Done();
        assertSame(SUSPENDED, new ActionResume(1, state).invoke(Unit.INSTANCE, done));
        assertSame(done, state.waiter);
        state.h.value = new N.X_2();
        assertSame(Unit.INSTANCE, new ActionResume(1, state).invoke(Unit.INSTANCE, new Done()));
        assertSame(done, state.waiter);

        List<Object> consumed = new ArrayList<>();
        assertSame(Unit.INSTANCE, new ActionResume(2, (F3.m_2) consumed::add).invoke("x", null));
        assertEquals(List.of("x"), consumed);

        Error error = new Error("stop");
        assertSame(error, assertThrows(Error.class, () -> new ThrowingAction(error).invoke("x", null)));
    }
}
