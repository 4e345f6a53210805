package printer.status;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.printer.PrinterUtils;
import printer.thread.PrintQueues;
import printer.thread.PrintThread;
import task.PrintTask;

/**
 * Turns each byte the printer sends back into the printer's status, and answers the task waiting
 * for it, if any.
 */
public final class PrinterStatusThread implements Runnable {
    public static final LinkedBlockingQueue<Byte> statusQueue = new LinkedBlockingQueue<>();
    public volatile boolean running = true;

    @Override
    public void run() {
        while (running) {
            Byte received;
            try {
                received = statusQueue.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (received == null) {
                continue;
            }
            int status = PrintQueues.parseStatus(received);
            synchronized (PrintQueues.class) {
                PrintQueues.printerStatus = status;
            }
            PrinterUtils.setConnectType(status);
            PrintTask pending = PrintQueues.pendingQueue.poll();
            if (pending != null) {
                PrintQueues.resultQueue.offer(status);
                pending.resultListener.onResult(status, status == 0);
                PrintThread.idle = true;
            }
        }
    }
}
