// Stand-in for a library's map, known here only by its generated name.
package r;

import java.util.HashMap;

public final class k_2 extends HashMap<Object, Object> {
}
