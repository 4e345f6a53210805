// Stand-in for alert dialog parameters known here only by their generated names.
package h;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public final class e_2 {
    public final Context a;
    public final LayoutInflater b;
    /** Icon, title, custom title view and message. */
    public Drawable c;
    public CharSequence d;
    public View e;
    public String f;
    /** Positive and negative button texts and listeners. */
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public DialogInterface.OnCancelListener k;
    public l.p_2 l;
    /** The list's adapter, its click listener, single choice and checked item. */
    public Object m;
    public DialogInterface.OnClickListener n;
    public boolean o;
    public int p = -1;

    public e_2(Context context) {
        this.a = context;
        this.b = LayoutInflater.from(context);
    }
}
