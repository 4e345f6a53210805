package app.coroutine.frames;

import B4.a_2;
import B4.r_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;

/**
 * Suspending operations on sources and actions. Each may suspend: it then answers
 * COROUTINE_SUSPENDED, and its frame re-enters it with the saved state when resumed.
 */
public final class FrameOperations {
    private static final Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private FrameOperations() {
    }

    /**
     * Collects the producer with an ActionResume kind 0 and answers the first value it hands on:
     * the action keeps it and aborts the producer.
     */
    public static Object resumeProducer(ReceiverAction producer, Continuation<Object> continuation) {
        ProducerFrame frame;
        if (continuation instanceof ProducerFrame && (((ProducerFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ProducerFrame) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProducerFrame(continuation);
        }
        try {
            if (frame.label == 0) {
                frame.producer = new Ref.ObjectRef<>();
                frame.action = new ActionResume(0, frame.producer);
                frame.label = 1;
                if (producer.invoke(frame.action, frame) == SUSPENDED) {
                    return SUSPENDED;
                }
            } else {
                ResultKt.throwOnFailure(frame.value);
            }
        } catch (D4.a_2 abort) {
            if (abort.a != frame.action) {
                throw abort;
            }
            return frame.producer.element;
        }
        throw new java.util.NoSuchElementException("Expected at least one element");
    }

    /**
     * Hands every value of the channel to the action in order, suspending while the action does;
     * with consume set the channel is cancelled afterwards, also on failure.
     */
    public static Object resumeGuard(ValueAction action, r_2 channel, boolean consume, Continuation<Object> continuation) {
        GuardFrame frame;
        if (continuation instanceof GuardFrame && (((GuardFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (GuardFrame) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GuardFrame(continuation);
            frame.guardAction = action;
            frame.guardState = channel;
            frame.guardFlag = consume;
            frame.guardValue = channel.iterator();
        }
        try {
            if (frame.label == 1) {
                ResultKt.throwOnFailure(frame.guardInput);
            }
            a_2 values = frame.guardValue;
            while (values.hasNext()) {
                frame.label = 1;
                if (frame.guardAction.invoke(values.next(), frame) == SUSPENDED) {
                    return SUSPENDED;
                }
            }
        } catch (Throwable t) {
            if (frame.guardFlag) {
                frame.guardState.cancel();
            }
            throw t;
        }
        if (frame.guardFlag) {
            frame.guardState.cancel();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the action into the collector (a ThrowingAction once error has happened). When the
     * action fails with another error, error is added to it as suppressed.
     */
    public static Object resumeError(ReceiverAction action, ValueAction collector, Throwable error, Continuation<Object> continuation) {
        ErrorFrame frame;
        if (continuation instanceof ErrorFrame && (((ErrorFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ErrorFrame) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ErrorFrame(continuation);
            frame.error = error;
        }
        try {
            if (frame.label == 0) {
                frame.label = 1;
                if (action.invoke(collector, frame) == SUSPENDED) {
                    return SUSPENDED;
                }
            } else {
                ResultKt.throwOnFailure(frame.result);
            }
        } catch (Throwable t) {
            if (frame.error != null && frame.error != t) {
                t.addSuppressed(frame.error);
            }
            throw t;
        }
        return Unit.INSTANCE;
    }
}
