package app.coroutine.frames;

import kotlin.coroutines.Continuation;

/**
 * A source that hands its values to a ValueAction and may suspend; ReceiverFrame resumes it.
 */
public interface ReceiverSource {
    Object invoke(ValueAction action, Continuation<Object> continuation);
}
