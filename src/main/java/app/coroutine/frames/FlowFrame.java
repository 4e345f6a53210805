/*
 * Holds a q_2 and the step counter while a FlowAction call is suspended. Resuming stores the
 * result, sets label's sign bit, and calls the receiver again with null and this frame.
 */
package app.coroutine.frames;

import B4.q_2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowFrame extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowAction receiver;
    public q_2 flowHolder;

    public FlowFrame(FlowAction flowAction, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.receiver = flowAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
