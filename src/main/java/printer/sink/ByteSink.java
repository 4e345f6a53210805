package printer.sink;

import android.serialport.SerialPort;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import printer.log.PrintLog;
import printer.serial.SerialPortManager;

/**
 * Sends bytes to the open serial port. buffers lists every sink made; SinkHolder holds the one in
 * use.
 */
public final class ByteSink {
    public static final ArrayList<ByteSink> buffers = new ArrayList<>();
    /** The data each barcode symbology can encode, by symbology. */
    private static final String[] BARCODE_DATA = {"\\d{11,12}", "\\d{6,8}|\\d{11,12}", "\\d{12,13}", "\\d{7,8}",
            "[0-9A-Z $%*+\\-./]+", "(\\d\\d)+", "[0-9A-Da-d$+\\-./:]+", "\\p{ASCII}+", "\\p{ASCII}+"};

    public ByteSink() {
        buffers.add(this);
    }

    public void write(byte[] data) {
        SerialPort port = SerialPortManager.getInstance().serialPort;
        if (port == null || data == null) {
            return;
        }
        try {
            OutputStream out = port.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            PrintLog.warn("IminPrintUtils_Serial", "write failed: " + e.getMessage());
        }
    }

    /**
     * The ESC/POS command (GS k m n data) that prints data as a barcode. Symbologies 0 to 8 are
     * UPC-A, UPC-E, EAN-13, EAN-8, CODE39, ITF, CODABAR, CODE93 and CODE128; null when the
     * symbology is unknown or the data doesn't fit it.
     */
    public static byte[] getBarcodeBytes(int symbology, String data) {
        if (data == null || symbology < 0 || symbology >= BARCODE_DATA.length || !data.matches(BARCODE_DATA[symbology])) {
            return null;
        }
        if (symbology == 8 && !data.startsWith("{")) {
            data = "{B" + data;
        }
        byte[] content = data.getBytes(StandardCharsets.US_ASCII);
        if (content.length > 255) {
            return null;
        }
        byte[] command = new byte[4 + content.length];
        command[0] = 0x1d;
        command[1] = 0x6b;
        command[2] = (byte) (65 + symbology);
        command[3] = (byte) content.length;
        System.arraycopy(content, 0, command, 4, content.length);
        return command;
    }
}
