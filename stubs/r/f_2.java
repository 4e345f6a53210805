// Stand-in for a library's LRU cache, known here only by its generated name.
package r;

import android.util.LruCache;

public final class f_2 extends LruCache<Object, Object> {
    public f_2(int maxSize) {
        super(maxSize);
    }

    public Object a(Object key) {
        return get(key);
    }

    public Object b(Object key, Object value) {
        return put(key, value);
    }
}
