package app.coroutine.frames;

import e4.d_2;

/**
 * Callback that takes a ValueAction and a continuation, and may suspend.
 */
public interface ReceiverAction {
    Object invoke(ValueAction valueAction, d_2 continuation);
}
