/*
 * Loads typefaces by name, either synchronously through loadFont or in the background through
 * requestFont, and keeps each successful result in a cache of at most 16 entries keyed by font
 * name. loadFont checks the cache first, then fetches font entries, reduces the fetch status and
 * the per-entry codes to one status, and only on status 0 builds a Typeface from the entries.
 * requestFont merges concurrent requests for one name: the callbacks wait in pendingRequests under
 * lock, a single task runs on the executor, and its result is posted through the Handler to a
 * ResultDispatcher that removes the list and calls every waiting callback.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * LruCache counts each entry as size 1 by default, so the 17th distinct name evicts the least
     * recently used typeface.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;

    /**
     * A key being present means a load for that name is queued or running; every read and write
     * happens while holding lock.
     */
    public static final SimpleArrayMap<String, ArrayList<Consumer<Object>>> pendingRequests;

    static {
        // Core size 0 with an unbounded deque means the pool never grows past one thread, so
        // queued loads run one at a time; that thread comes from WorkerThreadFactory type 0 and
        // ends after 10 idle seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new WorkerThreadFactory(0));
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
        lock = new Object();
        pendingRequests = new SimpleArrayMap<>();
    }

    /**
     * Returns a result holding either a Typeface or a status code; -1 means the fetch threw
     * NameNotFoundException, and a cache hit returns before any fetch.
     */
    public static FontResult loadFont(String fontName, Context context, FontRequest request, int style) {
        Typeface data = typefaceCache.get(fontName);
        if (data != null) {
            return new FontResult(data);
        }
        int read;
        ParamsHolder info;
        try {
            info = FontFetcher.fetchFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
        // Derive the load status from the fetch status and the per-font result codes; 0 means usable.
        read = -3;
        // Fetch status 1 gives -2, any other nonzero status gives -3; status 0 gives 1 for a null
        // or empty entry array, 0 when every code is 0, or else the first nonzero code, with
        // negative codes turned into -3. Example: codes {0, 3, -1} stop at 3 and return 3.
        if (info.extra != 0) {
            if (info.extra == 1) {
                read = -2;
            }
        } else {
            read = 1;
            FontEntry[] files = (FontEntry[]) info.value;
            if (files != null && files.length != 0) {
                read = 0;
                for (FontEntry file : files) {
                    int e = file.resultCode;
                    if (e == 0) {
                        continue;
                    }
                    if (e < 0) {
                        read = -3;
                    } else {
                        read = e;
                    }
                    break;
                }
            }
        }
        if (read != 0) {
            return new FontResult(read);
        }
        // Reached only when every entry code is 0; a null Typeface is reported as -3 and nothing
        // is cached.
        Typeface font = x.f_2.a.l(context, (FontEntry[]) info.value, style);
        if (font != null) {
            typefaceCache.put(fontName, font);
            return new FontResult(font);
        }
        return new FontResult(-3);
    }

    /**
     * Loads the font on the executor and hands the result to callback through handler. The first
     * request for fontName starts the load; later ones wait for the same result.
     */
    public static void requestFont(String fontName, Context context, FontRequest request, int style, Handler handler, Consumer<Object> callback) {
        // The lookup and the insert share one lock with ResultDispatcher, so only one task is
        // queued per name while its list exists; once the dispatcher removes the list, the next
        // request starts a fresh load.
        synchronized (lock) {
            ArrayList<Consumer<Object>> waiting = pendingRequests.get(fontName);
            if (waiting != null) {
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            pendingRequests.put(fontName, waiting);
        }
        TaskRunnable task = new TaskRunnable();
        task.source = new CallableTask(fontName, context, request, style);
        // Any kind other than 0 selects the dispatcher branch that drains the callback list stored
        // under fontName.
        task.payload = new ResultDispatcher(1, fontName);
        task.target = handler;
        executor.execute(task);
    }
}
