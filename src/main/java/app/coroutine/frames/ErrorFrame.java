package app.coroutine.frames;

import e4.d_2;
import g4.b_2;

/**
 * Frame for FrameOperations.resumeError that keeps the caught error and the result.
 */
public final class ErrorFrame extends b_2 {
    public Throwable error;
    public Object result;
    public int label;

    public ErrorFrame(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object f(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are unused on resume because this frame carries the state.
        return FrameOperations.resumeError(null, null, null, this);
    }
}
