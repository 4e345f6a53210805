package app.coroutine.frames;

import X3.n_2;
import e4.d_2;
import g4.b_2;

/**
 * Frame for an n_2 receiver that keeps holder, value and result.
 */
public final class HolderFrame extends b_2 {
    public int label;
    public n_2 holder;
    public final n_2 receiver;
    public Object result;
    public Object value;

    public HolderFrame(n_2 source, d_2 continuation) {
        super(continuation);
        this.receiver = source;
    }

    @Override
    public final Object f(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so a continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.a(null, this);
    }
}
