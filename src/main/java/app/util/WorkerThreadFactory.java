/*
 * Creates threads according to a type fixed at construction: 0 gives a WorkerThread, 1 wraps the
 * runnable in U1.b_2 on a thread named "glide-active-resources", and any other type gives a plain
 * thread named r3.c_2.h.
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public final int type;

    public WorkerThreadFactory(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch(type) {
            case 0:
                return new WorkerThread(runnable);
            case 1:
                return new Thread(new U1.b_2(runnable, 1), "glide-active-resources");
            default:
                Thread thread = new Thread(runnable);
                thread.setName(r3.c_2.h);
                return thread;
        }
    }
}
