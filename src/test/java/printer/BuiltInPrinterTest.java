/*
 * Tests the printer's connection over USB and over a serial device file, status queries, and how
 * the print thread delivers tasks to either link. USB uses PrinterDevice's emulated device; serial
 * uses a temporary file whose path is set through a system property, with a sibling ".in" file
 * supplying bytes read back from the printer. PrintQueues and PrinterUtils hold their state in
 * static fields, so stop resets it after each test.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.printer.PrinterUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printer.command.ResultRunnable;
import printer.thread.PrintQueues;
import printer.thread.PrintThread;
import task.PrintTask;

@RunWith(RobolectricTestRunner.class)
public class BuiltInPrinterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stop() {
        // Without this reset, worker threads and connect types from one test would carry into the
        // next.
        PrinterDevice.stopWorkers();
    }

    private File serialDevice() {
        File device = new File(folder.getRoot(), "ttyS4");
        // Must be set before initPrinter(4) or openSerialPort, so the serial link writes to this
        // file.
        System.setProperty("printer.serial.path", device.getPath());
        return device;
    }

    private static String await(File file, String expectedHex) throws Exception {
        // Polls up to 250 times 20 ms, about five seconds, then returns whatever the file holds so
        // a mismatch shows in the assertion.
        for (int i = 0; i < 250 && !PrinterDevice.hex(Files.readAllBytes(file.toPath())).equals(expectedHex); i++) {
            Thread.sleep(20);
        }
        return PrinterDevice.hex(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void connectsOverUsbOrSerialAndInitialisesThePrinter() throws Exception {
        PrinterDevice.attach(RuntimeEnvironment.getApplication());
        new PrinterUtils();
        PrinterDevice usb = PrinterDevice.listen();
        // Constructing PrinterUtils over USB sends these initial bytes, consumed here so later
        // checks see only new output.
        usb.expect("1b401b40");
        PrinterUtils.initPrinter(1);
        // Type 1 leaves the connect type at 0.
        assertEquals(0, PrintQueues.connectType);

        File device = serialDevice();
        PrinterUtils.initPrinter(4);
        assertTrue(new PrintQueues().isSerialConnect());
        new PrinterUtils();
        // The serial file ends up with the same two-byte unit three times.
        assertEquals("1b401b401b40", await(device, "1b401b401b40"));
    }

    @Test
    public void printerQueryAnswersTheStatusTheDeviceSendsBack() throws Exception {
        File device = serialDevice();
        PrinterUtils.initPrinter(4);
        new PrinterUtils();
        // One byte placed in the ".in" file is read back as the device's answer; the loop waits
        // until the connect type becomes 7.
        Files.write(new File(device.getPath() + ".in").toPath(), new byte[]{0x32});
        for (int i = 0; i < 250 && PrinterUtils.getConnectType() != 7; i++) {
            Thread.sleep(20);
        }
        assertEquals(7, PrinterUtils.printerQuery(4));
        // Asking with type 3 while connected over serial gives -1.
        assertEquals(-1, PrinterUtils.printerQuery(3));
    }

    @Test
    public void printThreadDeliversTasksToEitherConnection() throws Exception {
        PrinterDevice.attach(RuntimeEnvironment.getApplication());
        new PrinterUtils();
        PrinterDevice usb = PrinterDevice.listen();
        usb.expect("1b401b40");
        boolean[] reported = new boolean[1];
        PrintTask immediate = new PrintTask(new byte[]{10}, 3);
        immediate.immediate = true;
        // The immediate task must report success through its callback.
        immediate.callback = (info, success) -> reported[0] = success;
        PrintQueues.printQueue.offer(immediate);
        PrintQueues.printQueue.offer(new PrintTask(new byte[]{12}, 3));
        usb.expect("0a0c");
        assertTrue(reported[0]);
        // A task with null data must report failure, and the next task still prints, so one
        // failure does not stop the thread.
        PrintTask broken = new PrintTask(null, 3);
        broken.callback = (info, success) -> reported[0] = success;
        PrintQueues.printQueue.offer(broken);
        PrintQueues.printQueue.offer(new PrintTask(new byte[]{11}, 3));
        usb.expect("0b");
        assertFalse(reported[0]);
        assertTrue(PrintQueues.printQueue.isEmpty());
        // With connect type 2 the queue must still drain; its output is not checked.
        PrintQueues.connectType = 2;
        PrintQueues.printQueue.offer(new PrintTask(new byte[]{14}, 3));
        for (int i = 0; i < 250 && !PrintQueues.printQueue.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(PrintQueues.printQueue.isEmpty());

        File device = serialDevice();
        PrintQueues.connectType = 3;
        // After switching to type 3 the serial port is opened explicitly before a task is queued.
        PrintQueues.openSerialPort();
        PrintQueues.printQueue.offer(new PrintTask(new byte[]{13}, 3));
        assertEquals("0d", await(device, "0d"));

        PrinterUtils.addRunnableLift(new ResultRunnable());
        PrintQueues.dataQueue.offer(new byte[1]);
        PrintQueues.resultQueue.offer(1);
        PrintThread.idle = false;
        // Clearing must empty the command, data and result queues and mark the print thread idle
        // again.
        PrinterUtils.clearTransPrintBuffer();
        assertTrue(PrinterUtils.linkedBlockingDequeCommand.isEmpty() && PrintQueues.dataQueue.isEmpty() && PrintQueues.resultQueue.isEmpty());
        assertTrue(PrintThread.idle);
        assertFalse(PrinterUtils.getConnectType() == 0);
    }
}
