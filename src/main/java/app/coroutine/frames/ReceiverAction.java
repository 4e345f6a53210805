/*
 * Callback taking a ValueAction plus a continuation and returning a result object.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;

public interface ReceiverAction {
    Object invoke(ValueAction valueAction, Continuation<Object> continuation);
}
