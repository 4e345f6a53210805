// Stand-in for an alert dialog controller known here only by its generated name: it holds what
// the dialog shows and applies it to the platform dialog.
package h;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public final class g_2 {
    public final h_2 dialog;
    /** Custom title view, title, icon, message, and their views once they exist. */
    public View w;
    public CharSequence d;
    public Drawable s;
    public CharSequence e;
    public TextView u;
    public ImageView t;
    public TextView v;
    /** The list, its adapter and checked item, and the layouts of the list and its items. */
    public ListView f;
    public ListAdapter x;
    public int y = -1;
    public final int A = de.alfi.management.R.layout.select_dialog;
    public final int B = android.R.layout.select_dialog_singlechoice;
    public final int C = android.R.layout.select_dialog_item;

    public g_2(h_2 dialog) {
        this.dialog = dialog;
    }

    /** Sets button -1 (positive), -2 (negative) or -3 (neutral). */
    public void c(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }

    void apply() {
        if (w != null) {
            dialog.setCustomTitle(w);
        } else {
            if (d != null) {
                dialog.setTitle(d);
            }
            if (s != null) {
                dialog.setIcon(s);
            }
        }
        if (e != null) {
            dialog.setMessage(e);
        }
        if (f != null) {
            f.setAdapter(x);
            if (y > -1) {
                f.setItemChecked(y, true);
                f.setSelection(y);
            }
            dialog.setView(f);
        }
    }
}
