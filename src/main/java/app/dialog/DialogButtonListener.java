/*
 * Turns a dialog button click into a string result sent to a ResultCallback. Each listener is
 * built with a callback and a fixed variant number. onClick ignores the dialog and the button
 * index it is given. It maps the stored variant to one string through a switch and calls
 * callback.success once per click.
 */
package app.dialog;

import app.result.ResultCallback;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public DialogButtonListener(final ResultCallback callback, final int button) {
        super();
        this.callback = callback;
        this.button = button;
    }

    @Override
    public final void onClick(final DialogInterface unused, final int button) {
        // The reported result depends on the variant chosen at construction, not on the clicked button
        switch (this.button) {
            // Several variants share a result: 0 and 11 give retry; 7, 9, 12 and 15 give cancel; 8
            // and 17 give ok; 10 and 14 give yes; 13 and 16 give no.
            case 0:
                callback.success("retry");
                break;

            case 1:
                callback.success("neutral_button");
                break;

            case 2:
                callback.success("ignore");
                break;

            case 3:
                callback.success("other");
                break;

            case 4:
                callback.success("abort");
                break;

            case 5:
                callback.success("try_again");
                break;

            case 6:
                callback.success("continue");
                break;

            case 7:
                callback.success("cancel");
                break;

            case 8:
                callback.success("ok");
                break;

            case 9:
                callback.success("cancel");
                break;

            case 10:
                callback.success("yes");
                break;

            case 11:
                callback.success("retry");
                break;

            case 12:
                callback.success("cancel");
                break;

            case 13:
                callback.success("no");
                break;

            case 14:
                callback.success("yes");
                break;

            case 15:
                callback.success("cancel");
                break;

            case 16:
                callback.success("no");
                break;

            case 17:
                callback.success("ok");
                break;

            case 18:
                callback.success("positive_button");
                break;

            // Any variant outside 0 to 18 ends up here, including negatives; for example, both 19
            // and -1 report negative_button.
            default:
                callback.success("negative_button");
                break;
        }
    }

    /**
     * Variant read by onClick; because it is final, a given listener always reports the same
     * string.
     */
    public final int button;


    public final ResultCallback callback;
}
