package app.coroutine.frames;

import X3.n_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for an A3.b_2 receiver that keeps holder and value across suspension.
 */
public final class SourceFrame extends ContinuationImpl {
    public int label;
    public n_2 holder;
    public final A3.b_2 receiver;
    public Object value;

    public SourceFrame(A3.b_2 resultReceiver, Continuation<Object> continuation) {
        super(continuation);
        this.receiver = resultReceiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so d continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.d(null, this);
    }
}
