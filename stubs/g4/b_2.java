// Stand-in for a library's continuation frame base, known here only by its generated name.
// Resuming runs f; a result other than the suspended marker goes on to the completion.
package g4;

import e4.d_2;

public abstract class b_2 implements d_2 {
    public final d_2 completion;

    public b_2(d_2 completion) {
        this.completion = completion;
    }

    public abstract Object f(Object result);

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = f(result);
        } catch (Throwable t) {
            outcome = new Failure(t);
        }
        if (outcome != f4.a_2.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }

    /** Throws the error that a failed call resumed with; any other result is returned. */
    public static Object check(Object result) {
        if (result instanceof Failure) {
            throw b_2.<RuntimeException>sneaky(((Failure) result).error);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable error) throws T {
        throw (T) error;
    }

    /** The result of a call that ended with an error. */
    public static final class Failure {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
