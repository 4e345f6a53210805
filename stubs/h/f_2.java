// Stand-in for an alert dialog's list adapter, known here only by its generated name.
package h;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class f_2 extends ArrayAdapter<CharSequence> {
    public f_2(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        super(context, resource, textViewResourceId, items == null ? new CharSequence[0] : items);
    }
}
