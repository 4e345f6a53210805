package app.coroutine.frames;

import e4.d_2;

/**
 * Callback that takes one value and a continuation, and may suspend.
 */
public interface ValueAction {
    Object invoke(Object value, d_2 continuation);
}
