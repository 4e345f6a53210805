/*
 * Turns a dialog cancel event into a success call on the stored ResultCallback, carrying the
 * string cancel.
 */
package app.dialog;

import app.result.ResultCallback;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public DialogCancelListener(final ResultCallback callback, final int variant) {
        super();
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface unused) {
        // Cancellation goes through success, not a failure path, and uses the same cancel string
        // that button variants 7, 9, 12 and 15 send.
        callback.success("cancel");
    }

    public final int variant;


    public final ResultCallback callback;
}
