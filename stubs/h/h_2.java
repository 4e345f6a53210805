// Stand-in for an alert dialog class known here only by its generated name. It hands on to the
// platform's AlertDialog: what its controller j holds is applied when the dialog is created.
package h;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

public class h_2 extends AlertDialog {
    public final g_2 j;

    public h_2(Context context, int themeResId) {
        super(context, e(context, themeResId));
        j = new g_2(this);
    }

    /** The theme as given when it is a resource id, else the context's alert dialog theme. */
    public static int e(Context context, int themeResId) {
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        j.apply();
        super.onCreate(savedInstanceState);
    }
}
