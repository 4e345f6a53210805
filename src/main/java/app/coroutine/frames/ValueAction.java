/*
 * Callback taking one value and a continuation and returning a result object.
 */
package app.coroutine.frames;

import kotlin.coroutines.Continuation;

public interface ValueAction {
    Object invoke(Object value, Continuation<Object> continuation);
}
