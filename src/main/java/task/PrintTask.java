package task;

import callback.PrintCallback;

/**
 * Bytes for the printer, queued for PrintThread. An immediate task reports to its callback; one
 * with a result listener waits in the pending queue for the printer's answer.
 */
public final class PrintTask {
    public final byte[] data;
    public final int printType;
    public boolean immediate;
    public PrintCallback callback;
    public PrintCallback resultListener;

    public PrintTask(byte[] data, int printType) {
        this.data = data;
        this.printType = printType;
    }
}
