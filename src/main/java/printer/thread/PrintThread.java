/*
 * Runs a polling worker that sends queued print tasks to a printer, one at a time. run() peeks the
 * head of PrintQueues.printQueue only while the shared idle flag is true, clears it, and hands the
 * task to printByteUsb. printByteUsb picks the output by PrintQueues.connectType: 0 writes to the
 * USB printer, 3 writes to the shared ByteSink, and 2 drops the task unwritten. It removes the
 * task and usually sets idle back to true, which frees run() to take the next task.
 */
package printer.thread;

import android.os.Looper;
import android.os.SystemClock;

import task.PrintTask;
import callback.PrintCallback;
import printer.log.PrintLog;
import printer.usb.UsbPrinter;
import printer.sink.SinkHolder;
import printer.sink.ByteSink;

public final class PrintThread implements Runnable {
    /**
     * Static and volatile, so every thread sees one flag; true means no task is in flight.
     */
    public static volatile boolean idle = true;
    /**
     * The loop in run() continues while this stays true.
     */
    public boolean running;

    public PrintThread() {
        running = true;
        PrintLog.info("IminPrintUtils_PrintThread", "线程初始化 =====");
    }

    /**
     * Expects task to be the head of printQueue, as run() peeks it without removing it.
     */
    public static void printByteUsb(PrintTask task) {
        PrintCallback printCallback = task.callback;
        PrintLog.debug("IminPrintUtils_PrintThread", "printbyteUSB   ,===》" + task.printType);
        try {

            // 立即回调结果
            if (task.immediate) {
                // Zero selects USB; any nonzero value other than 3 writes nothing here but still
                // drops the task.
                if (PrintQueues.connectType != 0) {


                    if (2 == PrintQueues.connectType) {


                    } else if (3 == PrintQueues.connectType) {

                        // Writes hold the sink's monitor, so they never interleave with other code
                        // locking the same sink.
                        ByteSink sink = SinkHolder.INSTANCE;
                        synchronized (sink) {
                            sink.write(task.data);
                        }
                        if (printCallback != null) {
                            printCallback.onResult(null, true);
                        }
                    }
                } else {

                    //1.1 调用usb的打印方法
                    UsbPrinter printer = UsbPrinter.getInstance();
                    // A positive return counts as success; 0 or -1 reports false to the callback.
                    int ret = printer.write(task.data.length, task.data);


                    if (printCallback != null) {
                        //1.2.1 回调写入结果
                        printCallback.onResult(null, ret > 0);
                    }
                    PrintLog.debug("IminPrintUtils_PrintThread", "  ,USB写入结果==》 " + ret);
                }


                //1.2 无论成功失败都要移除
                PrintQueues.printQueue.remove(task);
                idle = true;

            } else
            {
                if (PrintQueues.connectType != 0) {
                    if (2 == PrintQueues.connectType) {
                        // remove() takes the head, which is this task because run() only peeked
                        // it.
                        PrintQueues.printQueue.remove();
                        idle = true;
                    } else if (3 == PrintQueues.connectType) {
                        ByteSink sink = SinkHolder.INSTANCE;
                        synchronized (sink) {
                            sink.write(task.data);
                        }
                        // With a listener, the task moves to pendingQueue and idle stays false, so
                        // run() starts nothing new until idle is set true again.
                        if (task.resultListener != null) {
                            //2.1.1加入缓存队列
                            PrintQueues.pendingQueue.offer(task);
                            //2.1.2将成功添加到内存对列的任务，从内存队列移除
                            PrintQueues.printQueue.remove();
                        } else { //2.1.3无回调，不加入缓存队列
                            PrintQueues.printQueue.remove();
                            idle = true;
                        }
                    }
                } else {

                    //2.2 usb
                    UsbPrinter printer = UsbPrinter.getInstance();
                    int ret = printer.write(task.data.length, task.data);
                    PrintLog.warn("IminPrintUtils_PrintThread", "usb传入的参数===》:    ret==>" + ret);
                    // Same hand-off as the sink path, but only after a successful write.
                    if (ret > 0) {

                        if (task.resultListener != null) {
                            //2.2.1加入缓存队列
                            PrintQueues.pendingQueue.offer(task);
                            //2.2.2将成功添加到内存对列的任务，从内存队列移除
                            PrintQueues.printQueue.remove();
                        } else { //2.2.3无回调，不加入缓存队列
                            PrintQueues.printQueue.remove();
                            idle = true;
                        }

                    } else {
                        // Failed write: report false, drop the task and free the worker.
                        if (printCallback != null) {
                            printCallback.onResult(null, false);
                        }
                        PrintQueues.printQueue.remove();
                        idle = true;
                    }


                }
            }


        } catch (Exception ex) {
            PrintLog.debug("IminPrintUtils_PrintThread", "printbyteUSB   ,===》" + ex.getMessage());
            // Removes by reference, since the exception may occur before or after the task left
            // the queue.
            PrintQueues.printQueue.remove(task);
            idle = true;
            if (printCallback != null) {
                printCallback.onResult(null, false);
            }
        }
    }

    @Override
    public final void run() {

        // The Looper is prepared here, but loop() is reached only after running becomes false.
        Looper.prepare();
        while (running) {
            try {

                //1. 处于空闲状态
                if (idle) {
                    //1.1.如果任务队列大于0
                    if (PrintQueues.printQueue != null && PrintQueues.printQueue.size() > 0) {
                        //1.1.1.将idle状态设为false
                        idle = false;
                        //1.1.2 在打印队列中，获取任务，但不删除
                        PrintTask task = (PrintTask) PrintQueues.printQueue.peek();
                        // peek leaves the task queued; printByteUsb is responsible for removing
                        // it.
                        if (task != null) {
                            printByteUsb(task);
                        } else {
                            //1.1.4 任务为null，将标志位设为空置状态
                            idle = true;

                        }
                    } else {
                        //1.2 任务队列为空，将标志位设为true，线程等待10ms
                        idle = true;
                        // An empty queue waits 10 ms here plus 5 ms below, so it is polled roughly
                        // every 15 ms.
                        SystemClock.sleep(10);
                    }
                }
            } catch (Exception ex) {
                PrintLog.debug("IminPrintUtils_PrintThread", " print exception ...." + ex.getMessage());
            }
            // This pause also runs while a task is in flight, so an idle flag left false costs one
            // 5 ms spin per pass.
            SystemClock.sleep(5);
        }
        Looper.loop();
    }
}
