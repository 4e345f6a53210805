/*
 * Adapts one ValueAction to three different targets, so one class can serve as several callbacks.
 * The kind fixed at construction decides how target is cast and what invoke does with the value.
 */
package app.coroutine.frames;

import N.M_2;
import N.X_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref;

public final class ActionResume implements ValueAction {
    public final int kind;
    public final Object target;

    public ActionResume(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value, Continuation<Object> continuation) {
        // Kind 0 stores the value and throws. Kind 1 expects a Unit value. Any other kind passes
        // the value to a consumer.
        switch (kind) {
            case 0 -> {
                Ref.ObjectRef<Object> producer = (Ref.ObjectRef<Object>) target;
                producer.element = value;
                throw new D4.a_2(this);
            }
            case 1 -> {
                // A value that is not Unit fails this cast with ClassCastException before the
                // collector is touched.
                Unit unit = (Unit) value;
                M_2 collector = (M_2) target;
                // When the collector's h.e() is an X_2, nothing further runs. Otherwise M_2.e may
                // suspend, and COROUTINE_SUSPENDED is passed up unchanged so the caller suspends
                // too.
                return collector.h.e() instanceof X_2
                        ? Unit.INSTANCE
                        : M_2.e(collector, true, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED
                        ? CoroutineSingletons.COROUTINE_SUSPENDED
                        : Unit.INSTANCE;
            }
            default -> {
                F3.m_2 consumer = (F3.m_2) target;
                consumer.accept(value);
                return Unit.INSTANCE;
            }
        }
    }
}
