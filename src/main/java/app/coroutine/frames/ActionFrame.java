/*
 * Saves the state of a suspended Action call. On resumption invokeSuspend keeps the incoming
 * value, sets the sign bit of label without touching its lower bits, and re-enters the receiver
 * with null and this frame.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionFrame extends ContinuationImpl {
    public Object result;
    public Object value;
    public int label;
    public Action action;
    public final Action receiver;

    public ActionFrame(Action action, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = action;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
