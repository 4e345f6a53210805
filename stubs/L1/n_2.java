// Stand-in for a messaging service's request, known here only by its generated name.
package L1;

import android.os.Bundle;

public final class n_2 {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int flags;

    public n_2(int id, int what, Bundle data, int flags) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.flags = flags;
    }
}
