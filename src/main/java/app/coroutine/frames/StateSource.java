package app.coroutine.frames;

/**
 * The source a StateAction reads from; StateFrame keeps it across a suspension.
 */
public interface StateSource {
}
