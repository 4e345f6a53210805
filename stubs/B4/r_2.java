// Stand-in for a library's receive channel, known here only by its generated name: the values
// it holds, taken in order.
package B4;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class r_2 {
    public final ArrayDeque<Object> values;
    public boolean cancelled;

    public r_2(Object... values) {
        this.values = new ArrayDeque<>(Arrays.asList(values));
    }

    public a_2 iterator() {
        return new a_2(this);
    }

    public void cancel() {
        cancelled = true;
        values.clear();
    }
}
