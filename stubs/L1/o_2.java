// Stand-in for a messaging service's client (the service is not here): it takes each request,
// keeps it in sent, and completes its task.
package L1;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    private static o_2 instance;
    /** The next request id. */
    public int a;
    public final List<n_2> sent = new ArrayList<>();

    public static synchronized o_2 b(Context context) {
        if (instance == null) {
            instance = new o_2();
        }
        return instance;
    }

    public synchronized h2.n_2 c(n_2 request) {
        sent.add(request);
        h2.n_2 task = new h2.n_2();
        task.complete(null);
        return task;
    }
}
