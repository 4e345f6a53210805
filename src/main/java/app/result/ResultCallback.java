package app.result;

/**
 * Receives the result of a dialog; the dialog's caller hands it in.
 */
public interface ResultCallback {
    void success(Object result);
}
