package app.coroutine.frames;

import e4.d_2;

/**
 * A source that hands its values to a ValueAction and may suspend; ReceiverFrame resumes it.
 */
public interface ReceiverSource {
    Object invoke(ValueAction action, d_2 continuation);
}
