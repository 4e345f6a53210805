// Stand-in for a messaging service's received-message event, known here only by its generated
// name (the service is not here).
package L1;

import android.content.Intent;

public final class a_2 {
    public final Intent a;

    public a_2(Intent intent) {
        this.a = intent;
    }
}
