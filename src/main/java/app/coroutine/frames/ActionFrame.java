package app.coroutine.frames;

import e4.d_2;
import g4.b_2;

/**
 * Frame for Action that saves the pending action, its value and its result.
 */
public final class ActionFrame extends b_2 {
    public Object result;
    public Object value;
    public int label;
    public Action action;
    public final Action receiver;

    public ActionFrame(Action action, d_2 continuation) {
        super(continuation);
        this.receiver = action;
    }

    @Override
    public final Object f(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so invoke reads its state from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.invoke(null, this);
    }
}
