package app.coroutine.frames;

import kotlin.coroutines.Continuation;

/**
 * A call that may suspend; its frame re-enters it with a null value to resume from the saved state.
 */
public interface Action {
    Object invoke(Object value, Continuation<Object> continuation);
}
