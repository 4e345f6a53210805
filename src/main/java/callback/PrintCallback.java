package callback;

/**
 * Told whether a print task reached the printer.
 */
public interface PrintCallback {
    void onResult(Object info, boolean success);
}
