package printer.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import printer.device.DeviceUtils;
import printer.log.PrintLog;

/**
 * The printer on the USB bus: the first device with a bulk OUT endpoint. Transfers wait while
 * busy, as printerQuery does.
 */
public final class UsbPrinter {
    public static final String ACTION_USB_PERMISSION = "printer.usb.USB_PERMISSION";
    private static final String TAG = "IminPrintUtils_UsbPrinter";
    /** The model names of the two special printer families; the first commit hides them. */
    private static final String[] SPECIAL_MODELS = {};
    private static final String[] OTHER_SPECIAL_MODELS = {};
    private static UsbPrinter instance;

    public Context context;
    public UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public boolean isOpenPrinter;
    public boolean busy;
    public byte[] readBuffer;

    /** Opens the printer once the user grants the permission. */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                openPrinter();
            }
        }
    };

    public static synchronized UsbPrinter getInstance() {
        if (instance == null) {
            instance = new UsbPrinter();
        }
        return instance;
    }

    /** Hands the printer the caller's application context, which it needs to reach USB. */
    public static void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static boolean isSpecialModel() {
        return Arrays.asList(SPECIAL_MODELS).contains(DeviceUtils.getModel());
    }

    public static boolean isOtherSpecialModel() {
        return Arrays.asList(OTHER_SPECIAL_MODELS).contains(DeviceUtils.getModel());
    }

    /** Finds the printer, asks for permission when it lacks it, then opens and claims it. */
    public synchronized void openPrinter() {
        if (context == null) {
            PrintLog.warn(TAG, "openPrinter: no context, call UsbPrinter.init first");
            return;
        }
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                UsbEndpoint in = null;
                UsbEndpoint out = null;
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            out = endpoint;
                        } else {
                            in = endpoint;
                        }
                    }
                }
                if (out == null) {
                    continue;
                }
                if (!manager.hasPermission(device)) {
                    ContextCompat.registerReceiver(context, usbReceiver, new IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED);
                    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                    manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                    return;
                }
                UsbDeviceConnection opened = manager.openDevice(device);
                if (opened == null || !opened.claimInterface(usbInterface, true)) {
                    PrintLog.warn(TAG, "openPrinter: cannot open " + device.getDeviceName());
                    return;
                }
                connection = opened;
                this.usbInterface = usbInterface;
                inEndpoint = in;
                outEndpoint = out;
                isOpenPrinter = true;
                return;
            }
        }
        PrintLog.warn(TAG, "openPrinter: no printer found");
    }

    /** Sends len bytes of data to the printer; answers the bytes sent, or -1. */
    public int write(int len, byte[] data) {
        UsbDeviceConnection usbConnection = connection;
        UsbEndpoint endpoint = outEndpoint;
        if (usbConnection == null || endpoint == null) {
            return -1;
        }
        synchronized (this) {
            while (busy) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return -1;
                }
            }
            busy = true;
        }
        try {
            return usbConnection.bulkTransfer(endpoint, data, len, 3000);
        } finally {
            synchronized (this) {
                busy = false;
                notifyAll();
            }
        }
    }

    /** Sends data, trying up to attempts times while the transfer fails. */
    public int sendData(int attempts, byte[] data) {
        int result = -1;
        for (int i = 0; i < attempts && result < 0; i++) {
            result = write(data.length, data);
        }
        return result;
    }

    public synchronized void close() {
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
        }
        connection = null;
        usbInterface = null;
        inEndpoint = null;
        outEndpoint = null;
        isOpenPrinter = false;
    }
}
