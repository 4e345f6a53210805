/*
 * Carries the guard action, state, value and flag across a suspension in
 * FrameOperations.resumeGuard. On resumption the input is saved, label's sign bit is set, and
 * resumeGuard is re-entered with null, null, false and this frame.
 */
package app.coroutine.frames;

import B4.a_2;
import B4.r_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GuardFrame extends ContinuationImpl {
    public ValueAction guardAction;
    public r_2 guardState;
    public a_2 guardValue;
    public int label;
    public Object guardInput;
    public boolean guardFlag;

    public GuardFrame(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.guardInput = obj;
        this.label |= Integer.MIN_VALUE;
        return FrameOperations.resumeGuard(null, null, false, this);
    }
}
