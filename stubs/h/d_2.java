// Stand-in for an alert dialog's list click listener, known here only by its generated name:
// it reports the clicked item and, unless the list is single choice, dismisses the dialog.
package h;

import android.view.View;
import android.widget.AdapterView;

public final class d_2 implements AdapterView.OnItemClickListener {
    public final e_2 params;
    public final g_2 controller;

    public d_2(e_2 params, g_2 controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.n.onClick(controller.dialog, position);
        if (!params.o) {
            controller.dialog.dismiss();
        }
    }
}
