/*
 * Saves an n_2 holder, a value and the step counter while receiver.a is suspended. Resuming
 * records the incoming object in result, sets label's sign bit and calls receiver.a again with
 * null and this frame.
 */
package app.coroutine.frames;

import X3.n_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HolderFrame extends ContinuationImpl {
    public int label;
    public n_2 holder;
    public final n_2 receiver;
    public Object result;
    public Object value;

    public HolderFrame(n_2 source, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.a(null, this);
    }
}
