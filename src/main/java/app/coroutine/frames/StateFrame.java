/*
 * Holds the locals of a suspended StateAction call, including a StateSource and a P_2 value, while
 * the call waits.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import z4.P_2;

public final class StateFrame extends ContinuationImpl {
    public Object first;
    public StateAction state;
    public StateSource source;
    public int label;
    public final StateAction receiver;
    public ValueAction action;
    public P_2 sourceValue;
    public Object value;

    public StateFrame(StateAction stateAction, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = stateAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The receiver's return value is discarded. Resuming this frame reports
        // COROUTINE_SUSPENDED to its caller whatever the receiver returned.
        this.receiver.invoke(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
