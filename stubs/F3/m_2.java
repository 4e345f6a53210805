// Stand-in for a library's consumer type, known here only by its generated name.
package F3;

import java.util.function.Consumer;

public interface m_2 extends Consumer<Object> {
}
