package printer.serial;

import android.serialport.SerialPort;

import java.io.File;

import printer.log.PrintLog;

/**
 * The printer's serial port. Its device path is the setting printer.serial.path (a system
 * property), /dev/ttyS4 by default.
 */
public final class SerialPortManager {
    private static final SerialPortManager instance = new SerialPortManager();

    public SerialPort serialPort;
    public boolean isOpen;

    public static SerialPortManager getInstance() {
        return instance;
    }

    public synchronized void open() {
        if (serialPort != null) {
            serialPort.close();
        }
        try {
            serialPort = new SerialPort(new File(System.getProperty("printer.serial.path", "/dev/ttyS4")), 115200, 0);
            isOpen = true;
        } catch (Exception e) {
            PrintLog.warn("IminPrintUtils_Serial", "open failed: " + e.getMessage());
            serialPort = null;
            isOpen = false;
        }
    }
}
