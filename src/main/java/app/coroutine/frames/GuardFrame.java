package app.coroutine.frames;

import B4.a_2;
import B4.r_2;
import e4.d_2;
import g4.b_2;

/**
 * Frame for FrameOperations.resumeGuard. It holds the action, state, value and flag across a
 * suspension.
 */
public final class GuardFrame extends b_2 {
    public ValueAction guardAction;
    public r_2 guardState;
    public a_2 guardValue;
    public int label;
    public Object guardInput;
    public boolean guardFlag;

    public GuardFrame(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object f(Object obj) {
        this.guardInput = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume all state comes from this frame, so the other arguments are passed as null and
        // false.
        return FrameOperations.resumeGuard(null, null, false, this);
    }
}
