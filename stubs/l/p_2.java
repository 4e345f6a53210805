// Stand-in for a library's dialog key listener, known here only by its generated name.
package l;

import android.content.DialogInterface;

public interface p_2 extends DialogInterface.OnKeyListener {
}
