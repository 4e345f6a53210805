package app.util;

import androidx.core.util.Consumer;

import java.util.ArrayList;

/**
 * Kind 0 forwards one result to a single receiver held in argument; any other kind treats argument
 * as a request key and fans the result out to every callback waiting on it.
 */
public final class ResultDispatcher implements Consumer<Object> {
    public final int kind;
    public final Object argument;

    public ResultDispatcher(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                // Forwards the result to a single receiver, substituting a failure result for null.
                FontResult result = (FontResult) obj;
                if (result == null) {
                    result = new FontResult(-3);
                }
                ((A3.b_2) argument).o(result);
                break;
            default:
                // Hands the result to every callback waiting on the request key and forgets them.
                FontResult entry = (FontResult) obj;
                ArrayList<Consumer<Object>> list;
                // The list is looked up and removed in one locked step, so each waiting callback
                // is called at most once; the callbacks run after the lock is released.
                synchronized (FontLoader.lock) {
                    list = FontLoader.pendingRequests.getOrDefault((String) argument, null);
                    if (list == null) {
                        // Nothing is waiting on this key, so no callback is called.
                        return;
                    }
                    FontLoader.pendingRequests.remove((String) argument);
                }

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).accept(entry);
                }
                break;
        }
    }

}
