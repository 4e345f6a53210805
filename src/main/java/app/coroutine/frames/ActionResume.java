package app.coroutine.frames;

import N.M_2;
import N.X_2;
import e4.d_2;

public final class ActionResume implements ValueAction {
    public final int kind;
    public final Object target;

    public ActionResume(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value, d_2 continuation) {
        // Kind 0 stores the value and throws. Kind 1 expects a b4.i value. Any other kind passes
        // the value to a consumer.
        switch (kind) {
            case 0 -> {
                p4.p_2 producer = (p4.p_2) target;
                producer.e = value;
                // This branch never returns. The value stays on the producer for whoever catches
                // the exception.
                throw new D4.a_2(this);
            }
            case 1 -> {
                b4.i unit = (b4.i) value;
                M_2 collector = (M_2) target;
                // If the state is already X_2, no call is made. Otherwise the suspension marker
                // from M_2.e is passed on.
                return collector.h.e() instanceof X_2
                        ? b4.i.a
                        : M_2.e(collector, true, continuation) == f4.a_2.COROUTINE_SUSPENDED
                        ? f4.a_2.COROUTINE_SUSPENDED
                        : b4.i.a;
            }
            default -> {
                F3.m_2 consumer = (F3.m_2) target;
                consumer.accept(value);
                return b4.i.a;
            }
        }
    }
}
