/*
 * Frame for a suspended ResultAction call, keeping an n_2 holder and a step counter. Resuming sets
 * label's sign bit and re-enters the action with this frame.
 */
package app.coroutine.frames;

import D4.n_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultFrame extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResultAction receiver;
    public n_2 resultHolder;

    public ResultFrame(ResultAction resultAction, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = resultAction;
    }

    @Override
    public final Object invokeSuspend(Object receiver) {
        // Here receiver is the resumed value, because the parameter shadows the final field of the
        // same name.
        this.result = receiver;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
