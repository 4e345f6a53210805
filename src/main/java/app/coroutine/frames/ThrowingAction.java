/*
 * A ValueAction that fails every call by throwing the error it was built with.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;

public final class ThrowingAction implements ValueAction {
    public final Throwable error;

    public ThrowingAction(Throwable value) {
        this.error = value;
    }

    @Override
    public final Object invoke(Object obj, Continuation<Object> continuation) {
        // The throw keyword never runs because sneakyThrow throws first, and the declared return
        // type only lets invoke compile. A null error ends as a NullPointerException.
        throw ThrowingAction.<RuntimeException>sneakyThrow(this.error);
    }

    // Rethrows any throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
