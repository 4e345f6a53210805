/*
 * Frame for FrameOperations.resumeError. On resumption it saves the result, sets label's sign bit
 * and re-enters resumeError with three null arguments and this frame.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorFrame extends ContinuationImpl {
    public Throwable error;
    public Object result;
    public int label;

    public ErrorFrame(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FrameOperations.resumeError(null, null, null, this);
    }
}
