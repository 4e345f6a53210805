package printer.device;

import android.os.Build;

import printer.usb.UsbPrinter;

public final class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    /** Writes straight to the USB printer. */
    public static void write(byte[] data) {
        UsbPrinter.getInstance().write(data.length, data);
    }
}
