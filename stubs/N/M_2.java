// Stand-in for a library's state owner, known here only by its generated name: h holds its state,
// and e waits until that state is finished (X_2).
package N;

public final class M_2 {
    public final z4.P_2 h = new z4.P_2();
    public e4.d_2 waiter;

    /** Answers at once when h is finished or no wait is asked; otherwise keeps the continuation. */
    public static Object e(M_2 owner, boolean wait, e4.d_2 continuation) {
        if (owner.h.e() instanceof X_2 || !wait) {
            return b4.i.a;
        }
        owner.waiter = continuation;
        return f4.a_2.COROUTINE_SUSPENDED;
    }
}
