package printer.status;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbRequest;
import android.serialport.SerialPort;

import java.nio.ByteBuffer;

import printer.log.PrintLog;
import printer.serial.SerialPortManager;
import printer.thread.PrintQueues;
import printer.usb.UsbPrinter;

/**
 * Reads the bytes the printer sends back, over serial or USB, into PrinterStatusThread's queue,
 * until another ReadThread takes its place.
 */
public final class ReadThread implements Runnable {
    private UsbRequest request;
    private UsbDeviceConnection requestConnection;

    @Override
    public void run() {
        PrintQueues queues = PrintQueues.getInstance();
        byte[] buffer = new byte[64];
        while (queues.readThread == this) {
            int count = 0;
            try {
                if (queues.isSerialConnect()) {
                    SerialPort port = SerialPortManager.getInstance().serialPort;
                    count = port == null ? 0 : port.getInputStream().read(buffer);
                } else {
                    count = readUsb(buffer);
                }
            } catch (Exception e) {
                PrintLog.debug("IminPrintUtils_ReadThread", "read failed: " + e.getMessage());
            }
            for (int i = 0; i < count; i++) {
                PrinterStatusThread.statusQueue.offer(buffer[i]);
            }
            if (count <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** One status byte through a USB request on the IN endpoint. */
    private int readUsb(byte[] buffer) {
        UsbPrinter usb = UsbPrinter.getInstance();
        UsbDeviceConnection connection = usb.connection;
        if (connection == null || usb.inEndpoint == null) {
            return 0;
        }
        if (requestConnection != connection) {
            request = new UsbRequest();
            request.initialize(connection, usb.inEndpoint);
            requestConnection = connection;
        }
        ByteBuffer received = ByteBuffer.allocate(1);
        if (!request.queue(received) || connection.requestWait() != request) {
            return 0;
        }
        buffer[0] = received.get(0);
        return 1;
    }
}
