package app.coroutine.frames;

import e4.d_2;
import g4.b_2;
import z4.P_2;

/**
 * Frame for StateAction that holds the source, action, first value and current value.
 */
public final class StateFrame extends b_2 {
    public Object first;
    public StateAction state;
    public StateSource source;
    public int label;
    public final StateAction receiver;
    public ValueAction action;
    public P_2 sourceValue;
    public Object value;

    public StateFrame(StateAction stateAction, d_2 continuation) {
        super(continuation);
        this.receiver = stateAction;
    }

    @Override
    public final Object f(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The value returned by invoke is dropped. This method always reports the suspended
        // marker, so results arrive only through the continuation.
        this.receiver.invoke(null, this);
        return f4.a_2.COROUTINE_SUSPENDED;
    }
}
