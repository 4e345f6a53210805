/*
 * Emulates the built-in USB printer on Robolectric's USB host and records the bytes sent to it.
 * attach registers a printer device with one interface holding a bulk OUT and a bulk IN endpoint,
 * grants permission and initialises UsbPrinter. listen must come after the connection is open; it
 * starts a daemon thread that copies the shadow connection's outgoing stream into a buffer. expect
 * and takeRaster poll that buffer and clear it once they match, so each check consumes exactly the
 * bytes it verified.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.printer.PrinterUtils;

import printer.thread.PrintQueues;
import printer.usb.UsbPrinter;

/** The built-in printer on Robolectric's USB host: collects the bytes it receives. */
public final class PrinterDevice {
    /**
     * Guarded by its own monitor, because the reader thread writes while the test thread reads and
     * clears.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** Attaches a printer with bulk OUT and IN endpoints, permission granted. */
    public static void attach(Context context) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        usbInterface.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0, 0);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0519, 0x2013, 0, 0, 0, "maker", "printer", "1",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The second argument grants permission, so no permission prompt blocks the connection.
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        UsbPrinter.init(context);
    }

    /** Starts collecting what the open USB connection sends out. */
    public static PrinterDevice listen() {
        PrinterDevice device = new PrinterDevice();
        // Needs the connection UsbPrinter has already opened, so this must run after PrinterUtils
        // connects.
        InputStream out = shadowOf(UsbPrinter.getInstance().connection).getOutgoingDataStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                // Reads until end of stream; any exception ends the thread without a report.
                for (int n; (n = out.read(buffer)) >= 0; ) {
                    synchronized (device.received) {
                        device.received.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a blocked read never keeps the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
        return device;
    }

    /** Stops the printer's worker threads. */
    public static void stopWorkers() {
        PrintQueues queues = PrintQueues.getInstance();
        // Clearing the running flags lets the worker loops end; the thread references are dropped
        // and both connect types reset.
        queues.printThread.running = false;
        queues.statusThread.running = false;
        queues.printerThread = null;
        queues.readThread = null;
        PrintQueues.connectType = 0;
        PrinterUtils.setConnectType(-1);
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase digits per byte, so the bytes 0x1b, 0x40 give "1b40".
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    public byte[] bytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    public void clear() {
        synchronized (received) {
            received.reset();
        }
    }

    /** Waits for one raster image (GS v 0) and takes it: its width in bytes, height and dark dots. */
    public int[] takeRaster() throws InterruptedException {
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            byte[] b = bytes();
            // 16-bit values with the low byte first: bytes 02 00 give 2.
            int width = b.length < 8 ? 0 : (b[4] & 0xff) | (b[5] & 0xff) << 8;
            int height = b.length < 8 ? 0 : (b[6] & 0xff) | (b[7] & 0xff) << 8;
            // Matches only a buffer holding exactly one complete image, e.g. 8 + 2 * 2 = 12 bytes
            // for a 16 by 2 bitmap; a partial image waits for more bytes.
            if (b.length >= 8 && b.length == 8 + width * height) {
                clear();
                int dots = 0;
                for (int j = 8; j < b.length; j++) {
                    // Each set bit is one dark dot.
                    dots += Integer.bitCount(b[j] & 0xff);
                }
                return new int[]{width, height, dots};
            }
        }
        // Reached after 250 tries, about five seconds, showing whatever bytes did arrive.
        throw new AssertionError("no raster image: " + hex(bytes()));
    }

    /** Waits up to five seconds for exactly these bytes, then clears them. */
    public void expect(String expectedHex) throws InterruptedException {
        // Polls up to about five seconds; if the bytes never match, the assertion reports the
        // actual hex.
        for (int i = 0; i < 250 && !hex(bytes()).equals(expectedHex); i++) {
            Thread.sleep(20);
        }
        assertEquals(expectedHex, hex(bytes()));
        clear();
    }
}
