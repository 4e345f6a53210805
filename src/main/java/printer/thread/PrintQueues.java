package printer.thread;

import java.util.concurrent.LinkedBlockingQueue;

import printer.device.DeviceUtils;
import printer.serial.SerialPortManager;
import printer.status.PrinterStatusThread;
import printer.status.ReadThread;
import printer.usb.UsbPrinter;
import task.PrintTask;

/**
 * The built-in printer's shared state: how it is connected (0 USB, 3 serial), its status (-1 not
 * connected, else what parseStatus read), its worker threads and their queues.
 */
public final class PrintQueues {
    private static final PrintQueues instance = new PrintQueues();

    public static volatile int connectType = 0;
    public static int printerStatus = -1;
    public static int cmdRunnable = 0;
    public static volatile UsbPrinter usbPrinter;
    /** Tasks for PrintThread, tasks waiting for the printer's answer, and what was read back. */
    public static final LinkedBlockingQueue<PrintTask> printQueue = new LinkedBlockingQueue<>();
    public static final LinkedBlockingQueue<PrintTask> pendingQueue = new LinkedBlockingQueue<>();
    public static final LinkedBlockingQueue<byte[]> dataQueue = new LinkedBlockingQueue<>();
    public static final LinkedBlockingQueue<Integer> resultQueue = new LinkedBlockingQueue<>();

    public String deviceModel;
    public boolean rotation;
    public volatile PrinterThread printerThread;
    public volatile PrintThread printThread;
    public volatile PrinterStatusThread statusThread;
    public volatile ReadThread readThread;

    public static PrintQueues getInstance() {
        return instance;
    }

    public void resetStatus() {
        synchronized (PrintQueues.class) {
            printerStatus = -1;
        }
    }

    public boolean isSerialConnect() {
        return connectType == 3;
    }

    public static boolean isBuiltInPrinter() {
        return connectType == 0;
    }

    /**
     * The status in a byte the printer sends back: 3 cover open, 7 paper out, 99 another error,
     * else 0 ready.
     */
    public static int parseStatus(byte status) {
        if ((status & 0x04) != 0) {
            return 3;
        }
        if ((status & 0x20) != 0) {
            return 7;
        }
        if ((status & 0x40) != 0) {
            return 99;
        }
        return 0;
    }

    public String getDeviceModel() {
        return deviceModel != null ? deviceModel : DeviceUtils.getModel();
    }

    public static void openSerialPort() {
        SerialPortManager.getInstance().open();
    }

    /** After a (re)connect: the printer counts as ready when its connection is open. */
    public void onConnected() {
        boolean open = isSerialConnect() ? SerialPortManager.getInstance().isOpen : usbPrinter != null && usbPrinter.isOpenPrinter;
        synchronized (PrintQueues.class) {
            printerStatus = open ? 0 : -1;
        }
    }

    /** Queues bytes to go out at once, ahead of nothing else. */
    public static void sendCommand(byte[] data) {
        PrintTask task = new PrintTask(data, 3);
        task.immediate = true;
        printQueue.offer(task);
    }
}
