/*
 * Turns printing requests into queued commands for a receipt printer reached over USB or a serial
 * port, and manages the worker threads that carry them out. Print and format calls build a
 * ResultRunnable with a numeric type and either raw command bytes or parameters, and
 * addRunnableLift appends it to the shared linkedBlockingDequeCommand. The worker threads kept on
 * the PrintQueues singleton are expected to consume that queue. The constructor and initPrinter
 * close or open the link and start the read, printer, print and status threads, creating each one
 * only when its slot on PrintQueues is null. Alignment commands travel through the same queue, so
 * they are queued before a payload and reset after it.
 */
package app.printer;

import printer.enums.ConnectTypes;

import printer.thread.PrintQueues;

import printer.device.DeviceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Build;
import android.os.SystemClock;
import android.serialport.SerialPort;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.d_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import printer.command.ResultRunnable;
import printer.log.PrintLog;
import printer.usb.UsbPrinter;
import printer.serial.SerialPortManager;
import printer.status.PrinterStatusThread;
import printer.status.ReadThread;
import printer.thread.PrintThread;
import printer.thread.PrinterThread;
import printer.sink.ByteSink;
import printer.sink.SinkHolder;
import printer.util.ByteUtils;
import printer.util.ThreadNames;
import printer.names.StatusText;

/**
 * Static methods can be called without an instance. An instance is needed only for the double-QR
 * parameters and for setQrCodeRotation, and constructing one rebuilds the printer connection.
 */
public final class PrinterUtils {
    public static PrinterUtils instance;
    /**
     * Starts at -1. initPrinter sets it to the ordinal of the requested connect type and compares
     * it with PrintQueues.connectType to decide whether cached commands must be dropped.
     */
    public static int printerStatusCode = -1;
    /**
     * The one FIFO that the static command methods feed through addRunnableLift. It is emptied by
     * initPrinter and clearTransPrintBuffer, and printerQuery talks to the USB device directly
     * only while it is empty. volatile covers only the reference; the deque handles its own
     * concurrency.
     */
    public static volatile LinkedBlockingDeque<ResultRunnable> linkedBlockingDequeCommand = new LinkedBlockingDeque<>();
    /**
     * Also copied into PrintQueues.cmdRunnable by setCmdRunnable, so the two copies stay equal
     * only when that setter is used.
     */
    public static int cmdRunnable = 0;
    /**
     * Read and written only under the PrinterUtils.class lock, through getConnectType and
     * setConnectType. The value -1 means unset, and in that case initPrinter skips queuing the
     * type 1 connect entry.
     */
    public static int g_connectType_get = -1;
    /**
     * This map and the two lists below are used here only by clearTransPrintBuffer, which empties
     * them together with the command queue.
     */
    public static volatile ConcurrentSkipListMap concurrentSkipListMapCallback = new ConcurrentSkipListMap<>();
    public static volatile CopyOnWriteArrayList list_command_cmd = new CopyOnWriteArrayList<>();
    public static volatile CopyOnWriteArrayList list_event_restore = new CopyOnWriteArrayList<>();
    /**
     * The seven int fields feed the double-QR command in printDoubleQR. The constructor overwrites
     * some of these initial values.
     */
    public int mQrVerCode = 4;
    public int mQrMaxVerCode = 10;
    public int mQrDataSize = 100;
    public int mQrSizeL = 0;
    public int mQrLevL = 0;
    public int mQrIconL = 0;
    public int mQrSizeR = 6;

    /**
     * 重新建立打印机连接并启动工作线程
     */
    public PrinterUtils() {
        DeviceUtils.getModel();
        PrintLog.debug("IminPrintUtils_", "");
        // These assignments override the field initializers. A new instance therefore starts with
        // mQrMaxVerCode 32 and mQrDataSize -64, which the byte cast in printDoubleQR sends as
        // 0xC0.
        mQrVerCode = 4;
        mQrMaxVerCode = 32;
        mQrDataSize = -64;
        mQrSizeL = 0;
        mQrLevL = 0;
        mQrIconL = 0;
        this.mQrSizeR = 6;
        // The status is reset both before and after the old threads and ports are torn down.
        PrintQueues.getInstance().resetStatus();
        PrintQueues printQueues = PrintQueues.getInstance();
        printQueues.deviceModel = DeviceUtils.getModel();
        // Pending data and status entries are dropped so nothing from the previous link is
        // processed on the new one.
        if (PrintQueues.dataQueue != null && PrintQueues.dataQueue.size() > 0) {
            PrintQueues.dataQueue.clear();
        }
        if (PrinterStatusThread.statusQueue != null && PrinterStatusThread.statusQueue.size() > 0) {
            PrinterStatusThread.statusQueue.clear();
        }
        //关闭旧的usb连接
        UsbPrinter oldPrinter = PrintQueues.usbPrinter;
        // close runs only when the old printer holds a connection. The static reference is cleared
        // in every case where an old printer existed.
        if (oldPrinter != null) {
            if (oldPrinter.connection != null) {
                oldPrinter.close();
                // The receiver is unregistered from the printer's own context. Any exception, such
                // as a receiver that was never registered, is swallowed so teardown continues.
                UsbPrinter currentPrinter = PrintQueues.usbPrinter;
                Context context = currentPrinter.context;
                try {
                    if (context != null) {
                        context.unregisterReceiver(currentPrinter.usbReceiver);
                    }
                } catch (Exception e) {
                }
            }
            PrintQueues.usbPrinter = null;
        }
        // Thread slots are nulled so the creation blocks further down start fresh threads. The
        // status and print threads get running set to false before their slots are cleared.
        if (printQueues.printerThread != null) {
            printQueues.printerThread = null;
        }
        PrinterStatusThread statusThread = printQueues.statusThread;
        if (statusThread != null) {
            statusThread.running = false;
            printQueues.statusThread = null;
        }
        // In this class, connect type 3 is the serial path. The port is closed and the isOpen flag
        // reset before a new port is opened.
        if (PrintQueues.connectType == 3) {
            SerialPortManager serialPortManager = SerialPortManager.getInstance();
            d_2.a();
            SerialPort serialPort = serialPortManager.serialPort;
            if (serialPort != null) {
                serialPort.close();
                serialPortManager.serialPort = null;
            }
            serialPortManager.isOpen = false;
        }
        PrintThread printThread = printQueues.printThread;
        if (printThread != null) {
            printThread.running = false;
            printQueues.printThread = null;
        }
        if (printQueues.readThread != null) {
            printQueues.readThread = null;
        }
        printQueues.resetStatus();
        // On a serial link the port is closed twice and then opened, and connectType becomes 3.
        // Otherwise the USB singleton is stored, opened, and connectType becomes 0.
        if (printQueues.isSerialConnect()) {
            SerialPortManager serialPortManager = SerialPortManager.getInstance();
            SerialPort serialPort = serialPortManager.serialPort;
            if (serialPort != null) {
                serialPort.close();
                serialPortManager.serialPort = null;
            }
            serialPortManager.isOpen = false;
            SerialPortManager serialPortManager1 = SerialPortManager.getInstance();
            d_2.a();
            SerialPort serialPort1 = serialPortManager1.serialPort;
            if (serialPort1 != null) {
                serialPort1.close();
                serialPortManager1.serialPort = null;
            }
            serialPortManager1.isOpen = false;
            SerialPortManager.getInstance().open();
            PrintQueues.connectType = 3;
        } else {
            (PrintQueues.usbPrinter = UsbPrinter.getInstance()).openPrinter();
            PrintQueues.connectType = 0;
        }
        // The read thread is started before any initialization bytes are written to the device.
        if (printQueues.readThread == null) {
            printQueues.readThread = new ReadThread();
            ThreadNames.getInstance().execute(printQueues.readThread, "ReadThread");
        }
        PrintLog.debug("IminPrintUtilsTH", "initializePrinter connectType=" + PrintQueues.connectType);
        // The two-byte sequence {27, 64} is copied into a byte array for the writers below.
        int[] initCommand = {27, 64};
        byte[] barray = new byte[2];
        for (int i = 0; i < 2; i++) {
            barray[i] = (byte) initCommand[i];
        }
        int connectType = PrintQueues.connectType;
        // Type 0 writes through DeviceUtils. Type 3 writes through SinkHolder.INSTANCE and sends
        // the two-byte sequence both before and after the other writes.
        if (connectType == 0) {
            DeviceUtils.write(barray);
            String model = Build.MODEL;
            if (model.contains("Swift") || model.contains("")) {
                DeviceUtils.write(new byte[]{});
                DeviceUtils.write(new byte[]{});
            }
        } else {
            //连接方式 2 在此直接抛出异常
            if (2 == connectType) {
                throw null;
            }
            if (3 == connectType) {
                ByteSink byteSink = SinkHolder.INSTANCE;
                byteSink.write(barray);
                byteSink.write(new byte[]{});
                byteSink.write(new byte[]{});
                byteSink.write(barray);
            }
        }
        // Each worker is created only when its slot is empty and is handed to the ThreadNames
        // executor under a fixed name.
        if (printQueues.printerThread == null) {
            printQueues.printerThread = new PrinterThread();
            ThreadNames.getInstance().execute(printQueues.printerThread, "PrinterThread");
        }
        if (printQueues.printThread == null) {
            printQueues.printThread = new PrintThread();
            ThreadNames.getInstance().execute(printQueues.printThread, "PrintThread");
        }
        if (printQueues.statusThread == null) {
            printQueues.statusThread = new PrinterStatusThread();
            ThreadNames.getInstance().execute(printQueues.statusThread, "PrinterStatusThread");
        }
        // This type 2 entry is appended at the tail of the deque, behind any commands that were
        // already queued, because the constructor does not clear it.
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 2;
        addRunnableLift(resultRunnable);
    }

    public static void setCmdRunnable(int value) {
        // Both fields are written without locking, so other threads may briefly see them differ.
        PrinterUtils.cmdRunnable = value;
        PrintQueues.cmdRunnable = value;
    }

    /**
     * 设置左边距
     */
    public static void setLeftMargin(int margin) {
        // The margin is split into a high and a low byte and sent low byte first. For margin 300,
        // high is 1 and low is 44, giving 0x1d, 0x4c, 44, 1. The mask keeps low within 0–255. A
        // high part outside that range becomes 0: for margin -1, the arithmetic shift gives high
        // -1, so nH is 0 and nL is 255.
        int high = margin >> 8;
        int low = margin & 0xff;
        int nH = high < 0 || high > 255 ? 0 : high;
        int nL = low < 0 || low > 255 ? 0 : low;
        PrintLog.debug("IminPrintUtils_", "setLeftMargin ==> ");
        byte[] barray = intToByteArray(0x1d, 0x4c, nL, nH);
        final ResultRunnable resultRunnable = new ResultRunnable();
        // Type 3 entries carry finished command bytes in data. Most raw-command methods in this
        // class use this type.
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置打印内容的页面格式
     *
     * @param format
     */
    public static void setPageFormat(int format) {
        PrintLog.debug("IminPrintUtils_", "setPageFormat==   " + format);
        final ResultRunnable resultRunnable = new ResultRunnable();
        // The format is passed through unchecked, and the worker interprets type 14.
        resultRunnable.type = 14;
        resultRunnable.value = format;
        addRunnableLift(resultRunnable);
    }

    public static void setConnectType(int connectType) {
        // This uses the same class lock as getConnectType, so reads never see a value being
        // written.
        synchronized (PrinterUtils.class) {
            g_connectType_get = connectType;
        }
    }

    /**
     * 设置打印QR二维码纠错等级
     *
     * @param lev 48-51
     */
    public static void setQrCodeErrorCorrectionLev(int lev) {
        PrintLog.debug("IminPrintUtils_", "setQrCodeErrorCorrectionLev ==> ");
        // Any value outside 48–51 is replaced by 48 rather than clamped. For example, lev 2
        // becomes 48 and lev 60 becomes 48.
        if (lev < 48 || lev > 51) {
            lev = 48;
        }
        // An eight-byte command with the level as its last byte.
        byte[] data = intToByteArray(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, lev);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = data;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置QR大小
     *
     * @param size 1-14
     */
    public static void setQrCodeSize(int size) {
        // An out-of-range size falls back to 1, not to the nearest bound, so 20 becomes 1.
        if (size < 1 || size > 14) {
            size = 1;
        }
        PrintLog.debug("IminPrintUtils_", "setQrCodeSize ==> ");
        byte[] data = intToByteArray(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, size);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = data;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置行间距
     */
    public static void setTextLineSpacing(float spacing) {
        float lineSpacing = spacing;
        PrintLog.debug("IminPrintUtils_", "setTextLineSpacing:");
        // Zero or negative spacing becomes 1.0. NaN fails both comparisons and is passed on
        // unchanged.
        if (lineSpacing < 0 || lineSpacing == 0) {
            lineSpacing = 1.0f;
        }
        final ResultRunnable runnable = new ResultRunnable();
        runnable.type = 8;
        runnable.lineSpacing = lineSpacing;
        addRunnableLift(runnable);
    }

    /**
     * 设置打印字体大小
     *
     * @param fontsize
     */
    public static void setTextSize(int fontsize) {
        PrintLog.debug("IminPrintUtils_", "setTextSize:" + fontsize);
        final ResultRunnable resultRunnable = new ResultRunnable();
        // There is no range check here. The worker receives the raw size as a type 5 entry.
        resultRunnable.type = 5;
        resultRunnable.value = fontsize;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置打印字体样式
     *
     * @param typeface 为null时使用默认字体
     */
    public static void setTextTypeface(Typeface typeface) {
        PrintLog.debug("IminPrintUtils_", "setTextTypeface:");
        // A null typeface is replaced with Typeface.DEFAULT, so the worker never receives null
        // from this path.
        Typeface textTypeface = typeface == null ? Typeface.DEFAULT : typeface;
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 6;
        resultRunnable.typeface = textTypeface;
        addRunnableLift(resultRunnable);
    }

    /**
     * 文字转图片的宽度
     *
     * @param width
     */
    public static void setTextWidth(int width) {
        PrintLog.debug("IminPrintUtils_", "setTextWidth:");
        final ResultRunnable resultRunnable = new ResultRunnable();
        // Type 12 carries the render width in value, with no range check.
        resultRunnable.type = 12;
        resultRunnable.value = width;
        addRunnableLift(resultRunnable);
    }

    /**
     * 储存QR数据到打印机
     *
     * @param pixel
     */
    public static void storeQrCodeDataInStorage(String pixel) {
        try {
            // A null or empty string queues nothing and gives no error.
            if (!TextUtils.isEmpty(pixel)) {
                PrintLog.debug("IminPrintUtils_", "storeQrCodeDataInStorage ==> ");
                byte[] srcData = pixel.getBytes(StandardCharsets.UTF_8);
                byte head[] = new byte[8];
                head[0] = 0x1d;
                head[1] = 0x28;
                head[2] = 0x6b;
                // The length field counts the payload plus the three header bytes after it
                // (head[5..7]), stored low byte first. A 20-byte payload gives 23, which is 23
                // then 0. A 300-byte payload gives 303, which is 0x2F then 0x01.
                int len = srcData.length + 3;
                head[3] = (byte) (len & 0xff);
                head[4] = (byte) (len >> 8);
                head[5] = 0x31;
                head[6] = 0x50;
                head[7] = 0x30;

                // The eight-byte header is followed directly by the UTF-8 payload.
                byte[] sendData = new byte[head.length + srcData.length];

                System.arraycopy(head, 0, sendData, 0, head.length);
                System.arraycopy(srcData, 0, sendData, head.length, srcData.length);
                PrintLog.debug("IminPrintUtils_", "usbPrinter  QrCodeData ==> " + Arrays.toString(sendData));

                final ResultRunnable resultRunnable = new ResultRunnable();
                resultRunnable.type = 3;
                resultRunnable.data = sendData;
                addRunnableLift(resultRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将指令加入发送队列
     */
    public static void addRunnableLift(ResultRunnable resultRunnable) {
        PrintLog.debug("IminPrintUtils_", "" + resultRunnable);
        // offer on this unbounded deque appends at the tail. Command order therefore equals call
        // order across threads. A null entry would throw NullPointerException.
        linkedBlockingDequeCommand.offer(resultRunnable);
    }

    public static int getConnectType() {
        synchronized (PrinterUtils.class) {
            return g_connectType_get;
        }
    }

    /**
     * 查询打印机状态
     *
     * @param connectType 连接方式
     * @return 打印机状态，查询不到时返回 -1
     */
    public static int printerQuery(int connectType) {
        // The labeled block lets the built-in or serial case skip the direct USB read and go
        // straight to the fallback after it.
        boolean isEmptyModel = DeviceUtils.getModel().equals("");
        int status = -1;
        query:
        {
            // Only when the model checks pass and the printer is built-in or on serial does the
            // code break out of the block. Every other case tries the direct read.
            if (!isEmptyModel && !DeviceUtils.getModel().equals("") && !DeviceUtils.getModel().equals("")
                    && !DeviceUtils.getModel().contains("Max") && !DeviceUtils.getModel().contains("MAX")) {
                String model = Build.MODEL;
                if (!model.startsWith("") && !model.startsWith("") && !model.startsWith("")) {
                    PrintQueues.getInstance();
                    if (PrintQueues.isBuiltInPrinter() || PrintQueues.getInstance().isSerialConnect()) {
                        break query;
                    }
                }
            }
            // The device is read directly only when both the command queue and the status queue
            // are empty, so the query does not interleave with queued output. PrintThread.idle is
            // set before the read.
            if (linkedBlockingDequeCommand.size() == 0 && PrinterStatusThread.statusQueue.size() == 0) {
                PrintThread.idle = true;
                if (!PrintQueues.getInstance().isSerialConnect()) {
                    byte[] bufRead = new byte[2];
                    UsbPrinter usbPrinter = UsbPrinter.getInstance();
                    PrintQueues.getInstance();
                    byte[] statusCommand = {};
                    int len;
                    // The whole exchange holds the usbPrinter monitor. A fresh 4096-byte
                    // readBuffer is allocated on each query.
                    synchronized (usbPrinter) {
                        usbPrinter.readBuffer = new byte[4096];
                        PrintLog.debug("IminPrintUtils_UsbPrinter",
                                "" + (usbPrinter.connection == null || usbPrinter.inEndpoint == null || usbPrinter.outEndpoint == null));
                        UsbDeviceConnection connection = usbPrinter.connection;
                        UsbEndpoint inEndpoint;
                        // The connection and both endpoints are required. If any is missing, len
                        // becomes -1 and the method falls through to the fallback.
                        if (connection != null && (inEndpoint = usbPrinter.inEndpoint) != null && usbPrinter.outEndpoint != null) {
                            //先读空残留数据
                            byte[] readBuffer = usbPrinter.readBuffer;
                            // Stale bytes are drained first, with a 100 ms timeout, so that the
                            // following two-byte read returns the reply to this status request.
                            connection.bulkTransfer(inEndpoint, readBuffer, readBuffer.length, 100);
                            PrintLog.debug("IminPrintUtils_UsbPrinter", "" + (usbPrinter.readBuffer[0] & 0xff));
                            len = usbPrinter.sendData(3, statusCommand);
                            PrintLog.debug("IminPrintUtils_UsbPrinter",
                                    "11111------222> len==  " + len + "     2   , bufRead==> " + Arrays.toString(bufRead));
                            // The busy flag acts as a handshake with other users of the printer.
                            // The code waits on the monitor until busy is cleared, claims it, and
                            // always clears it and calls notifyAll afterwards because read
                            // exceptions are caught.
                            synchronized (usbPrinter) {
                                while (usbPrinter.busy) {
                                    try {
                                        usbPrinter.wait();
                                    } catch (Exception e) {
                                    }
                                }
                                usbPrinter.busy = true;
                            }
                            try {
                                // At most two status bytes are read, with a 5 second timeout. The
                                // length result decides whether a status is parsed.
                                len = usbPrinter.connection.bulkTransfer(usbPrinter.inEndpoint, bufRead, 2, 5000);
                                PrintLog.debug("IminPrintUtils_UsbPrinter", "" + Arrays.toString(bufRead) + "   ,len==>  " + len);
                                if (len > 0) {
                                    PrintLog.debug("IminPrintUtils_UsbPrinter", "" + (bufRead[0] & 0xff));
                                } else {
                                    PrintLog.debug("IminPrintUtils_UsbPrinter", " no data ");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            synchronized (usbPrinter) {
                                usbPrinter.busy = false;
                                usbPrinter.notifyAll();
                            }
                        } else {
                            len = -1;
                        }
                    }
                    Log.d("IminPrintUtils_", "" + Arrays.toString(bufRead));
                    // Swift devices use the second byte and only when it is non-zero. Others use
                    // the first byte. With len > 0 the method returns here even when status is
                    // still -1, for example a Swift reply of {x, 0}.
                    if (len > 0) {
                        if (PrintQueues.getInstance().getDeviceModel().contains("Swift")) {
                            if (bufRead[1] != 0) {
                                PrintQueues.getInstance();
                                status = PrintQueues.parseStatus(bufRead[1]);
                            }
                        } else {
                            PrintQueues.getInstance();
                            status = PrintQueues.parseStatus(bufRead[0]);
                        }
                        return status;
                    }
                }
            }
        }

        Log.d("IminPrintUtils_", "传入的参数===》1:  UsbPrinter.getInstance().isOpenPrinter ==>  " + UsbPrinter.getInstance().isOpenPrinter);
        // Fallback path. When serial is in use or USB is open, the argument's ordinal selects a
        // case. Case 1 falls through to -1. Any other case sleeps 200 ms and returns the stored
        // connect type rather than a device status.
        if (PrintQueues.getInstance().isSerialConnect() || UsbPrinter.getInstance().isOpenPrinter) {
            switch (ConnectTypeSwitchMap.cases[ConnectTypes.ordinal(connectType)]) {
                case 1:
                    break;
                default:
                    SystemClock.sleep(200L);
                    return getConnectType();
            }
        }
        return -1;
    }

    /**
     * 初始化打印机
     *
     * @param connectType 连接方式
     */
    public static void initPrinter(int connectType) {
        Log.i("IminPrintUtils_", " SDK initPrinter:" + StatusText.nameOf(connectType) +
                " ，当前打印机状态==》    " + getConnectType());
        // The ordinal is kept in printerStatusCode. If it differs from the current
        // PrintQueues.connectType, all cached commands are discarded before the switch.
        printerStatusCode = ConnectTypes.ordinal(connectType);
        //当连接类型变化时，同时清空堆栈里的缓存的指令
        if (PrintQueues.connectType != printerStatusCode) {
            clearTransPrintBuffer();
        }
        PrintQueues printQueues = PrintQueues.getInstance();
        StringBuilder builder = new StringBuilder(" SDK initPrinter:111  ").append(StatusText.nameOf(connectType)).append("     ");
        int printerStatus;
        // The status is read under the PrintQueues.class lock and is used here only for the log
        // line.
        synchronized (PrintQueues.class) {
            printerStatus = PrintQueues.printerStatus;
        }
        PrintLog.warn("IminPrintUtilsTH", builder.append(printerStatus).toString());
        PrintQueues.connectType = ConnectTypes.ordinal(connectType);
        if (printQueues.isSerialConnect()) {
            int serialStatus;
            synchronized (PrintQueues.class) {
                serialStatus = PrintQueues.printerStatus;
            }
            // The serial port is opened only while the status is still -1, so repeated calls on a
            // live serial link do not reopen it.
            if (serialStatus == -1) {
                PrinterStatusThread.statusQueue.clear();
                PrintQueues.openSerialPort();
                printQueues.onConnected();
            }
        } else if (connectType == 1) {
            PrintQueues.usbPrinter = UsbPrinter.getInstance();
            if (!UsbPrinter.getInstance().isOpenPrinter) {
                PrinterStatusThread.statusQueue.clear();
                PrintQueues.usbPrinter.openPrinter();
                printQueues.onConnected();
                PrintQueues.getInstance();
                PrintLog.info("IminPrintUtilsTH", "getClearPrint  ");
                PrintQueues.sendCommand(new byte[]{27, 64});
            }
        }

        // This is the same lazy start as the constructor, except that the read thread is named
        // "USBReadThread" here.
        if (printQueues.readThread == null) {
            printQueues.readThread = new ReadThread();
            ThreadNames.getInstance().execute(printQueues.readThread, "USBReadThread");
        }
        if (printQueues.printerThread == null) {
            printQueues.printerThread = new PrinterThread();
            ThreadNames.getInstance().execute(printQueues.printerThread, "PrinterThread");
        }

        if (printQueues.printThread == null) {
            printQueues.printThread = new PrintThread();
            ThreadNames.getInstance().execute(printQueues.printThread, "PrintThread");
        }

        if (printQueues.statusThread == null) {
            printQueues.statusThread = new PrinterStatusThread();
            ThreadNames.getInstance().execute(printQueues.statusThread, "PrinterStatusThread");
        }
        // This runs only when a connect type has been stored. Clearing first leaves the type 1
        // connect entry as the only pending command, so earlier queued print jobs are lost.
        if (getConnectType() != -1) {
            linkedBlockingDequeCommand.clear();//首先清除队列
            final ResultRunnable resultRunnable = new ResultRunnable();
            resultRunnable.type = 1;
            resultRunnable.connectType = connectType;
            addRunnableLift(resultRunnable);
        }
    }

    /**
     * 清空send指令和所有缓存
     */
    public static void clearTransPrintBuffer() {
        PrintLog.debug("IminPrintUtils_", "clearTransPrintBuffer: commit= ");
        // Four local collections, the command queue, and the PrintQueues data and result queues
        // are emptied, and the print thread is marked idle.
        concurrentSkipListMapCallback.clear();
        list_command_cmd.clear();
        list_event_restore.clear();
        linkedBlockingDequeCommand.clear();
        PrintQueues.getInstance();
        PrintQueues.dataQueue.clear();
        PrintQueues.getInstance();
        PrintQueues.resultQueue.clear();
        PrintThread.idle = true;
    }

    public static byte[] intToByteArray(int... ints) {
        // Each int keeps only its low 8 bits. For example, 300 becomes 44 and -1 becomes 0xFF,
        // which is why callers range-check their arguments first. An empty argument list gives an
        // empty array.
        byte[] data = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            data[i] = (byte) ints[i];
        }
        return data;
    }

    /**
     * 切纸
     */
    public static void cutPaper() {
        PrintLog.debug("IminPrintUtils_", "printAndLineFeed= ");
        // A fixed three-byte command queued as raw data.
        byte[] barray = intToByteArray(0x1d, 0x56, 0x01);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 打印并走纸
     */
    public static void printAndFeedPaper(int feed) {
        PrintLog.debug("IminPrintUtils_", "printAndFeedPaper printAndFeedPaper= " + feed);
        // An out-of-range feed is replaced by 100, not clamped, so both 300 and -5 become 100.
        if (feed < 0 || feed > 255) {
            feed = 100;
        }
        byte[] barray = intToByteArray(0x1b, 0x4a, feed);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 打印一空行
     */
    public static void printLineFeed() {
        PrintLog.debug("IminPrintUtils_", "printAndLineFeed= ");
        // A single 0x0a byte, the newline character.
        byte[] barray = intToByteArray(0x0a);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    public static void printAntiWhiteText(String text) {
        // Null, empty and the literal string "null" are skipped. The inner check repeats the outer
        // one.
        if (text != null && text.length() != 0) {
            if (text != null && !text.equals("") && !text.equals("null")) {
                PrintLog.info("IminPrintUtils_", "接收到要打印的文字 printAntiWhiteText  ".concat(text));
                final ResultRunnable resultRunnable = new ResultRunnable();
                // This differs from printText only in type 17, antiWhite true and value 1.
                resultRunnable.type = 17;
                resultRunnable.text = text;
                resultRunnable.antiWhite = true;
                resultRunnable.value = 1;
                addRunnableLift(resultRunnable);
            }
        }
    }

    /**
     * 打印条码
     *
     * @param symbology 条码类型
     * @param data      条码数据
     */
    public static void printBarCode(int symbology, String data) {
        PrintLog.debug("IminPrintUtils_", "  printBarCode ==> " + symbology + "    " + data);
        // Encoding is left to ByteSink.getBarcodeBytes. A null result queues nothing.
        byte[] barcodeData = ByteSink.getBarcodeBytes(symbology, data);
        if (barcodeData == null) {
            return;
        }
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barcodeData;
        addRunnableLift(resultRunnable);
    }

    /**
     * 按对齐方式打印条码
     *
     * @param data      条码数据
     * @param symbology 条码类型
     * @param alignment 对齐方式 0-2
     */
    public static void printBarCode(String data, int symbology, int alignment
    ) {
        if (alignment < 0 || alignment > 2) {
            alignment = 0;
        }
        // The alignment command is queued before the barcode and reset to 0 after it, on the
        // null-result path too. Later output therefore starts left-aligned either way.
        setCodeAlignment(alignment);
        byte[] barcodeData = ByteSink.getBarcodeBytes(symbology, data);
        if (barcodeData == null) {
            setCodeAlignment(0);
            return;
        }
        PrintLog.debug("IminPrintUtils_", "  printBarCode ==> " + symbology + "    " + data);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barcodeData;
        addRunnableLift(resultRunnable);
        setCodeAlignment(0);
    }

    /**
     * 打印列文本
     */
    public static void printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign, int[] form) {
        // All four arrays must have the same length. A mismatch only logs, and a null array throws
        // NullPointerException.
        if (colsText.length == colsWidth.length && colsWidth.length == colsAlign.length && colsAlign.length == form.length) {
            PrintLog.debug("IminPrintUtils_", "printColumnsText==   " + colsText.length + "   " + colsWidth.length + "  " + colsAlign.length + "  " + form.length);
            final ResultRunnable resultRunnable = new ResultRunnable();
            resultRunnable.type = 15;
            // The arrays are stored by reference, so changing them after this call changes what
            // the worker sees.
            resultRunnable.colsText = colsText;
            resultRunnable.colsWidth = colsWidth;
            resultRunnable.colsAlign = colsAlign;
            resultRunnable.form = form;
            resultRunnable.antiWhite = false;
            addRunnableLift(resultRunnable);
        } else {
            Log.i("IminPrintUtils_", "incorrect parameter length");
        }
    }

    /**
     * 打印多个位图
     */
    public static void printMultiBitmap(int align, ArrayList<Bitmap> bitData) {
        if (align < 0 || align > 2) {
            align = 0;
        }
        // An empty list returns before any alignment command is queued. A null list throws
        // NullPointerException.
        if (bitData.size() == 0) {
            return;
        }
        PrintLog.debug("IminPrintUtils_", "printMultiBitmap==   ");
        // The alignment is both queued as a raw command and stored on the entry, and it is reset
        // to 0 afterwards.
        setCodeAlignment(align);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 24;
        resultRunnable.align = align;
        resultRunnable.bitmaps = bitData;
        addRunnableLift(resultRunnable);
        setCodeAlignment(0);
    }

    /**
     * 打印二维码
     *
     * @param align 对齐方式 0-2
     * @param pixel 二维码数据
     */
    public static void printQrCode(int align, String pixel) {
        if (pixel != null && pixel.length() != 0 && !pixel.equals("null")) {
            PrintLog.debug("IminPrintUtils_", "printQrCode ==> ");
            if (align < 0 || align > 2) {
                align = 0;
            }
            // The queue order is alignment, stored data, the print-stored command, then alignment
            // reset. The print command must follow the store, or the printer has no data to print.
            setCodeAlignment(align);//二维码对齐方式
            storeQrCodeDataInStorage(pixel);
            byte[] data = intToByteArray(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30);
            final ResultRunnable resultRunnable = new ResultRunnable();
            resultRunnable.type = 3;
            resultRunnable.data = data;
            addRunnableLift(resultRunnable);
            setCodeAlignment(0);
        }
    }

    /**
     * 打印二维码
     *
     * @param qrCode 二维码数据
     */
    public static void printQrCode(String qrCode) {
        if (qrCode != null && qrCode.length() != 0 && !qrCode.equals("null")) {
            PrintLog.debug("IminPrintUtils_", "printQrCode ==> ");
            // Unlike the aligned overload, this leaves the alignment unchanged, so whichever
            // alignment was last queued applies.
            storeQrCodeDataInStorage(qrCode);
            byte[] barray = intToByteArray(0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30);
            final ResultRunnable resultRunnable = new ResultRunnable();
            resultRunnable.type = 3;
            resultRunnable.data = barray;
            addRunnableLift(resultRunnable);
        }
    }

    /**
     * 打印位图
     */
    public static void printSingleBitmap(Bitmap bit) {
        PrintLog.debug("IminPrintUtils_", "printSingleBitmap==   ");
        if (bit == null) {
            return;
        }
        final ResultRunnable resultRunnable = new ResultRunnable();
        // Type 21 carries only the bitmap. The aligned overload uses type 23 and wraps the entry
        // with alignment commands.
        resultRunnable.type = 21;
        resultRunnable.bitmap = bit;
        addRunnableLift(resultRunnable);
    }

    public static void printSingleBitmap(Bitmap bit, int align) {
        if (align < 0 || align > 2) {
            align = 0;
        }
        if (bit == null) {
            return;
        }
        PrintLog.debug("IminPrintUtils_", "printSingleBitmap==   ");
        // The raw alignment is queued before and reset after the bitmap entry, just as for
        // barcodes.
        setCodeAlignment(align);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 23;
        resultRunnable.align = align;
        resultRunnable.bitmap = bit;
        addRunnableLift(resultRunnable);
        setCodeAlignment(0);
    }

    /**
     * 打印文本
     */
    public static void printText(String text) {
        if (text != null && text.length() != 0) {
            // The nested check repeats the outer one. Only non-empty text other than the literal
            // "null" is queued.
            if (text != null && !text.equals("") && !text.equals("null")) {
                PrintLog.info("IminPrintUtils_", "printText   printText  ".concat(text));
                final ResultRunnable resultRunnable = new ResultRunnable();
                resultRunnable.type = 16;
                resultRunnable.text = text;
                resultRunnable.value = 0;
                addRunnableLift(resultRunnable);
            }
        }
    }

    /**
     * 发送打印数据（十六进制字符串）
     */
    public static void sendRAWData(String data) {
        PrintLog.debug("IminPrintUtils_", "sendRAWData= ");
        byte[] msg = null;
        if (data != null && !data.equals("")) {
            // Input is upper-cased so lowercase hex digits map too. Each pair of characters
            // becomes one byte, so "1b40" gives 0x1B, 0x40. With an odd length the last character
            // is ignored, so "1B4" gives one byte.
            data = data.toUpperCase();
            int l = data.length() / 2;

            byte[] d = new byte[l];
            char[] c = data.toCharArray();
            for (int i = 0; i < l; i++) {
                d[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(c[i * 2]) << 4 | (byte) "0123456789ABCDEF".indexOf(c[i * 2 + 1]));
            }
            msg = d;
        }
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = msg;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置对齐方式
     */
    public static void setAlignment(int align) {
        PrintLog.debug("IminPrintUtils_", "setAlignment   " + align);
        final ResultRunnable resultRunnable = new ResultRunnable();
        // Type 4 passes the raw alignment to the worker without a range check. setCodeAlignment
        // instead queues ready-made bytes.
        resultRunnable.type = 4;
        resultRunnable.align = align;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置条码数据打印位置
     *
     * @param loc 0-3
     */
    public static void setBarCodeContentPrintPos(int loc) {
        // Any value outside 0–3 becomes 0.
        if (loc < 0 || loc > 3) {
            loc = 0;
        }
        PrintLog.debug("IminPrintUtils_", "setBarCodeContentPrintPos ==> ");
        byte[] barray = intToByteArray(0x1d, 0x48, loc);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置打印条码高度点数
     *
     * @param h
     */
    public static void setBarCodeHeight(int h) {
        PrintLog.debug("IminPrintUtils_", "  setBarCodeHeight ==> " + h);
        // For models that match these checks, heights above 247 are cut to 247.
        if ((DeviceUtils.getModel().contains("") || DeviceUtils.getModel().equals("")
                || DeviceUtils.getModel().equals("") || DeviceUtils.getModel().contains("Swift")
                || Build.MODEL.contains("")) && h > 247) {
            h = 247;
        }
        // Afterwards any height outside 1–255 becomes 0x46 (70). For example, h = 0 or h = -3
        // becomes 70.
        if (h < 0x01 || h > 0xff) {
            h = 0x46;
        }
        byte[] barray = intToByteArray(0x1d, 0x68, h);
        PrintLog.debug("IminPrintUtils_", "  setBarCodeHeight 11==> " + h);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置打印条码条宽
     *
     * @param w 1-6
     */
    public static void setBarCodeWidth(int w) {
        // Any width outside 1–6 becomes 1, so 10 becomes 1.
        if (w < 1 || w > 6) {
            w = 1;
        }
        PrintLog.debug("IminPrintUtils_", "  setBarCodeWidth ==> " + w);
        byte[] barray = intToByteArray(0x1d, 0x77, w);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = barray;
        addRunnableLift(resultRunnable);
    }

    /**
     * 设置二维码、条码和位图的对齐方式
     */
    public static void setCodeAlignment(int position) {
        PrintLog.info("IminPrintUtils_", "setCodeAlignment  " + position);
        // Any position outside 0–2 becomes 0. Because it is queued as raw bytes, it affects
        // whatever is printed after it in queue order.
        if (position < 0 || position > 2) {
            position = 0;
        }
        byte[] data = intToByteArray(0x1b, 0x61, position);
        final ResultRunnable resultRunnable = new ResultRunnable();
        resultRunnable.type = 3;
        resultRunnable.data = data;
        addRunnableLift(resultRunnable);

    }

    /**
     * 单独设置左侧二维码参数
     *
     * @param value 0-3
     */
    public final void setQrCodeIconAlone(int value) {
        // This value goes into mQrSizeL, which is header byte 8 in the first double-QR format and
        // picks the left level byte in the second.
        if (value < 0 || value > 3) {
            value = 0;
        }
        this.mQrSizeL = value;
    }

    /**
     * There is no range check. The value is cut to one byte when it is written into the command.
     */
    public final void setQrMaxVerCode(int maxVerCode) {
        mQrMaxVerCode = maxVerCode;
    }

    /**
     * 设置单独条码宽度
     *
     * @param barWidth 0-40
     */
    public final void setBarCodeWidthAlone(int barWidth) {
        // Any value outside 0–40 becomes 0. It is stored in mQrIconL, which printDoubleQR writes
        // as byte 9.
        if (barWidth < 0 || barWidth > 40) {
            barWidth = 0;
        }
        mQrIconL = barWidth;
    }

    /**
     * 单独设置二维码错误等级
     *
     * @param errorCorrectionLevel 0-3
     */
    public final void setQrCodeErrorLevelAlone(int errorCorrectionLevel) {
        // Any value outside 0–3 becomes 0. It is stored in mQrLevL, which is byte 4 of the right
        // block.
        if (errorCorrectionLevel < 0 || errorCorrectionLevel > 3) {
            errorCorrectionLevel = 0;
        }
        this.mQrLevL = errorCorrectionLevel;
    }

    public final void setQrDataSize(int dataSize) {
        // There is no range check. The value is used as byte 1 of the right block, or as the last
        // prefix byte in the second format.
        mQrDataSize = dataSize;
    }

    /**
     * 设置单独条码高度
     *
     * @param barHeight 0-40
     */
    public final void setBarCodeHeightAlone(int barHeight) {
        // Any value outside 0–40 becomes 0. It is stored in mQrSizeR, which is byte 5 of the right
        // block.
        if (barHeight < 0 || barHeight > 40) {
            barHeight = 0;
        }
        mQrSizeR = barHeight;
    }

    /**
     * 设置双二维码大小
     *
     * @param qrCodeWidth 1-15
     */
    public final void setDoubleQRSize(int qrCodeWidth
    ) {
        PrintLog.info("IminPrintUtils_", "setDoubleQRSize  ");
        // Any width outside 1–15 becomes 4. It is stored in mQrVerCode, which is byte 3 of the
        // command header.
        if (qrCodeWidth < 1 || qrCodeWidth > 15) {
            qrCodeWidth = 4;
        }
        this.mQrVerCode = qrCodeWidth;
    }

    /**
     * 设置二维码旋转，状态变化时重新打开连接
     */
    public final void setQrCodeRotation(boolean rot) {
        PrintQueues printQueues = PrintQueues.getInstance();
        // The method acts only when the flag actually changes. It then reopens the serial port for
        // type 3 or the USB printer for type 0. For any other type the flag is stored and nothing
        // is reopened.
        if (printQueues.rotation != rot) {
            printQueues.rotation = rot;
            int connectType = PrintQueues.connectType;
            if (connectType == 3) {
                PrinterStatusThread.statusQueue.clear();
                PrintQueues.openSerialPort();
                printQueues.onConnected();
                return;
            }
            if (connectType == 0) {
                PrintQueues.usbPrinter = UsbPrinter.getInstance();
                PrinterStatusThread.statusQueue.clear();
                PrintQueues.usbPrinter.openPrinter();
                printQueues.onConnected();
            }
        }
    }

    /**
     * 打印两个二维码
     *
     * @param content1 第一个二维码数据
     * @param content2 第二个二维码数据
     */
    public final void printDoubleQR(String content1, String content2) {
        // Both contents must be non-empty, otherwise nothing is queued. The model checks choose
        // which of the two formats is built.
        if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2)) {
            if (!UsbPrinter.isSpecialModel() && !UsbPrinter.isOtherSpecialModel()) {
                PrintLog.info("IminPrintUtils_", "printDoubleQR  ");
                try {
                    byte[] data1 = content1.getBytes(StandardCharsets.UTF_8);
                    byte[] data2 = content2.getBytes(StandardCharsets.UTF_8);

                    // A single length byte holds each payload, so more than 255 UTF-8 bytes is
                    // rejected. The catch below prints the exception and nothing is queued.
                    if (data1.length > 255 || data2.length > 255) {
                        throw new IllegalArgumentException("The length of the qr code data exceeds 255");
                    }
                    // Each side is 6 parameter bytes plus its data, and 4 header bytes come first.
                    // For "AB" and "XYZ", left is 8, right is 9 and the total is 21. The left data
                    // goes at 10–11 and the right block at 12–20.
                    int leftLength = data1.length + 6;
                    int rightLength = data2.length + 6;
                    byte[] data = new byte[leftLength + rightLength + 4];
                    data[0] = 0x1F;
                    data[1] = 0x51;
                    data[2] = 2;
                    // Bytes 3 to 9 take the version, max version, left length and two left
                    // parameters from the instance fields. Each field is cut to one byte.
                    data[3] = (byte) mQrVerCode;
                    data[4] = 0x00;
                    data[5] = (byte) mQrMaxVerCode;
                    data[6] = 0x00;
                    data[7] = (byte) data1.length;
                    data[8] = (byte) mQrSizeL;
                    data[9] = (byte) mQrIconL;
                    System.arraycopy(data1, 0, data, 10, data1.length);

                    // The right block is laid out as 0, data size, 0, right length, level, size,
                    // followed by the payload. It is copied in just after the left data.
                    byte[] right_qrCodeParam = new byte[rightLength];
                    right_qrCodeParam[0] = 0x00;
                    right_qrCodeParam[1] = (byte) mQrDataSize;
                    right_qrCodeParam[2] = 0x00;
                    right_qrCodeParam[3] = (byte) data2.length;
                    right_qrCodeParam[4] = (byte) mQrLevL;
                    right_qrCodeParam[5] = (byte) mQrSizeR;
                    System.arraycopy(data2, 0, right_qrCodeParam, 6, data2.length);
                    System.arraycopy(right_qrCodeParam, 0, data, data1.length + 10, rightLength);

                    ResultRunnable resultRunnable = new ResultRunnable();
                    resultRunnable.type = 3;
                    resultRunnable.data = data;
                    addRunnableLift(resultRunnable);
                    // Returning here prevents the catch path from running after a successful
                    // queue.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(content1) && !TextUtils.isEmpty(content2)) {
                try {
                    byte[] data1 = content1.getBytes(StandardCharsets.UTF_8);
                    byte[] data2 = content2.getBytes(StandardCharsets.UTF_8);

                    // The second format starts with a four-byte prefix that ends with the max
                    // version and data size fields.
                    byte[] prefix = new byte[]{0x1A, 0x36, (byte) mQrMaxVerCode, (byte) mQrDataSize};

                    byte[] pmParameters1 = new byte[]{};
                    int leftLevel = mQrSizeL;
                    // The level maps 1 to 0x31, 2 to 0x32 and 3 to 0x33, and any other value to
                    // 0x30.
                    byte left_verificationLevel = (byte) (1 == leftLevel ? 0x31 : 2 == leftLevel ? 0x32 : 3 == leftLevel ? 0x33 : 0x30);
                    byte[] pmParameters2 = new byte[]{};
                    byte[] left_qrCodeParam = new byte[]{};
                    // The length is the byte count plus 3, split low then high: 20 bytes gives 23
                    // and 0, and 300 bytes gives 47 and 1.
                    left_qrCodeParam[3] = (byte) ((content1.getBytes().length + 3) % 256);
                    left_qrCodeParam[4] = (byte) ((content1.getBytes().length + 3) / 256);
                    byte[] left_qrCode = ByteUtils.concat(left_qrCodeParam, data1);
                    byte[] content = new byte[]{};
                    int rightLevel = mQrLevL;
                    byte right_verificationLevel = (byte) (1 == rightLevel ? 0x31 : 2 == rightLevel ? 0x32 : 3 == rightLevel ? 0x33 : 0x30);
                    byte[] pmParameter3 = new byte[]{};
                    byte[] right_qrCodeParam = new byte[]{};
                    right_qrCodeParam[3] = (byte) ((content2.getBytes().length + 3) % 256);
                    right_qrCodeParam[4] = (byte) ((content2.getBytes().length + 3) / 256);
                    byte[] right_qrCode1 = ByteUtils.concat(ByteUtils.concat(right_qrCodeParam, data2), new byte[]{});

                    byte[] buffer = new byte[left_qrCode.length + 36 + right_qrCode1.length];
                    // The parts are concatenated in this order: prefix, parameters, left block,
                    // content, parameters, right block. The result is queued as a type 3 raw
                    // entry.
                    byte[] temp = ByteUtils.concat(prefix, pmParameters1);
                    byte[] temp1 = ByteUtils.concat(temp, pmParameters2);
                    byte[] temp2 = ByteUtils.concat(temp1, left_qrCode);
                    byte[] temp3 = ByteUtils.concat(temp2, content);
                    byte[] temp4 = ByteUtils.concat(temp3, pmParameter3);
                    byte[] data = ByteUtils.concat(temp4, right_qrCode1);

                    ResultRunnable resultRunnable = new ResultRunnable();
                    resultRunnable.type = 3;
                    resultRunnable.data = data;
                    addRunnableLift(resultRunnable);
                    return;
                } catch (Exception e) {
                    // Errors are printed and the method returns without queuing anything.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
