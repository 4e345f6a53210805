package app.coroutine.frames;

import e4.d_2;
import g4.b_2;
import p4.p_2;

/**
 * Frame for FrameOperations.resumeProducer that keeps the action, value and producer.
 */
public final class ProducerFrame extends b_2 {
    public ActionResume action;
    public Object value;
    public int label;
    public p_2 producer;

    public ProducerFrame(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object f(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume only this frame carries state, hence the null argument.
        return FrameOperations.resumeProducer(null, this);
    }
}
