package app.coroutine.frames;

import e4.d_2;

/**
 * A call that may suspend; its frame re-enters it with a null value to resume from the saved state.
 */
public interface FlowAction {
    Object invoke(Object value, d_2 continuation);
}
