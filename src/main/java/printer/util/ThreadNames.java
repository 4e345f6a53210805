package printer.util;

/**
 * Runs each of the printer's workers on a daemon thread of the given name.
 */
public final class ThreadNames {
    private static final ThreadNames instance = new ThreadNames();

    public static ThreadNames getInstance() {
        return instance;
    }

    public void execute(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
