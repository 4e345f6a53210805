/*
 * Holds the state, action and value of a suspended ReceiverSource call. On resumption the incoming
 * object goes into value, label's sign bit is set, and the receiver is invoked again with null and
 * this frame.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiverFrame extends ContinuationImpl {
    public int label;
    public Object state;
    public final ReceiverSource receiver;
    public ValueAction action;
    public Object value;

    public ReceiverFrame(ReceiverSource receiverSource, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = receiverSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
