package app.coroutine.frames;

import B4.q_2;
import g4.b_2;

/**
 * Suspension frame for FlowAction that keeps the resume value and flowHolder across suspension.
 */
public final class FlowFrame extends b_2 {
    public Object result;
    public int label;
    public final FlowAction receiver;
    public q_2 flowHolder;

    public FlowFrame(FlowAction flowAction, b_2 continuationBase) {
        super(continuationBase);
        this.receiver = flowAction;
    }

    @Override
    public final Object f(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so invoke continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
