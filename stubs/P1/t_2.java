// Stand-in for a library's checks, known here only by its generated name.
package P1;

import java.util.Objects;

public final class t_2 {
    public static void f(Object value) {
        Objects.requireNonNull(value, "Argument must not be null");
    }
}
