/*
 * Keeps an ActionResume and an ObjectRef alive across a suspension in
 * FrameOperations.resumeProducer. Resuming saves the value, sets label's sign bit and re-enters
 * resumeProducer with null and this frame.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ProducerFrame extends ContinuationImpl {
    public ActionResume action;
    public Object value;
    public int label;
    public Ref.ObjectRef<Object> producer;

    public ProducerFrame(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return FrameOperations.resumeProducer(null, this);
    }
}
