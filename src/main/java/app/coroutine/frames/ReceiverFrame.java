package app.coroutine.frames;

import e4.d_2;
import g4.b_2;

/**
 * Frame for ReceiverSource that keeps state, action and value across suspension.
 */
public final class ReceiverFrame extends b_2 {
    public int label;
    public Object state;
    public final ReceiverSource receiver;
    public ValueAction action;
    public Object value;

    public ReceiverFrame(ReceiverSource receiverSource, d_2 continuation) {
        super(continuation);
        this.receiver = receiverSource;
    }

    @Override
    public final Object f(Object obj) {
        this.value = obj;
        // Setting the sign bit tells invoke this is a resume, so the null receiver is not used.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
