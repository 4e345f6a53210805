// Stand-in for a library's state owner, known here only by its generated name: h holds its state,
// and e waits until that state is finished (X_2).
package N;

public final class M_2 {
    public final z4.P_2 h = new z4.P_2();
    public kotlin.coroutines.Continuation<Object> waiter;

    /** Answers at once when h is finished or no wait is asked; otherwise keeps the continuation. */
    public static Object e(M_2 owner, boolean wait, kotlin.coroutines.Continuation<Object> continuation) {
        if (owner.h.e() instanceof X_2 || !wait) {
            return kotlin.Unit.INSTANCE;
        }
        owner.waiter = continuation;
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
