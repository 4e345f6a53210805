/*
 * Keeps source, action, value and holder alive across a suspension of A3.b_2.d. Resuming stores
 * the incoming value, sets the sign bit of label and calls receiver.d again with null and this
 * frame.
 */
package app.coroutine.frames;

import D4.n_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelFrame extends ContinuationImpl {
    public int label;
    public A3.b_2 source;
    public ValueAction action;
    public Object value;
    public final A3.b_2 receiver;
    public n_2 holder;

    public ChannelFrame(A3.b_2 resultReceiver, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = resultReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.d(null, this);
    }
}
