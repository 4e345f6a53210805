package app.printer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sunmi.printerx.PrinterSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrinterControllerTest {
    private final PrinterController controller = new PrinterController(RuntimeEnvironment.getApplication());
    private final List<String> record = controller.printer.record;

    @Test
    public void connectDeliversTheDefaultPrinterAndTheList() {
        List<PrinterSdk.Printer> printers = PrinterSdk.getInstance().printers;
        assertSame(printers.get(0), controller.printer);
        assertEquals(printers, PrinterController.printerList);
        controller.selectPrinter(1);
        assertSame(printers.get(1), controller.printer);
    }

    @Test
    public void textIsPrintedWithItsStyleAndRecorded() {
        record.clear();
        controller.setAlignment(1);
        controller.setBold(true);
        controller.setTextSize(30);
        controller.printTextAndRecord("Summe");
        controller.setAlignment(7);
        controller.setBold(null);
        controller.printTexts(new String[]{"a", "b", "c"}, new int[]{1, 1, 2});
        controller.printBlankLines(1);
        controller.printDottedLine();
        controller.flushLine();
        controller.flushLineQuietly();
        assertEquals(List.of("line align=CENTER", "text Summe align=CENTER,bold=true,size=30",
                "texts [a, b, c] [1, 1, 2] align=LEFT,bold=false,size=30", "text   align=LEFT,bold=false,size=30",
                "divider DOTTED 2", "out", "out"), record);
        assertEquals(List.of(Boolean.TRUE), controller.pendingResults);
    }

    @Test
    public void codesAndBitmapsArePrintedCentred() {
        record.clear();
        controller.printBarcode("4006381333931");
        controller.setAlignment(2);
        controller.printQrCode("https://example.org");
        controller.printBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        controller.printBitmap(null);
        assertEquals(List.of("barcode 4006381333931 align=CENTER,dotWidth=2,height=100,readable=POS_TWO",
                "qr https://example.org align=RIGHT", "bitmap align=CENTER,BINARIZATION,40x20"), record);
        assertEquals("W: 40 H: 20", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lcdDrawerCommandsAndInfoReachThePrinter() {
        record.clear();
        for (int i = 1; i <= 5; i++) {
            controller.configLcd(i);
        }
        controller.sendEscCommand2(new byte[]{27, 64});
        assertEquals(List.of("lcd INIT", "lcd WAKE", "lcd SLEEP", "lcd CLEAR", "lcd INIT", "esc [27, 64]"), record);
        assertEquals(Boolean.FALSE, controller.isCashDrawerOpen());
        controller.openCashDrawer();
        assertEquals(Boolean.TRUE, controller.isCashDrawerOpen());
        assertEquals(58, controller.getPaperWidth());
        assertEquals("P-0", controller.getPrinterId());
        assertEquals("1.0", controller.getPrinterVersion());
        controller.selectPrinter(1);
        assertEquals(80, controller.getPaperWidth());
        PrinterController.destroySdk();
        assertTrue(PrinterSdk.getInstance().destroyed);
    }

    @Test
    public void withoutAPrinterEveryCallFailsQuietly() {
        List<PrinterSdk.Printer> attached = new ArrayList<>(PrinterSdk.getInstance().printers);
        PrinterSdk.getInstance().printers.clear();
        try {
            PrinterController none = new PrinterController(RuntimeEnvironment.getApplication());
            assertNull(none.printer);
            none.printTextAndRecord("x");
            none.printBarcode("1");
            none.flushLine();
            none.configLcd(2);
            none.openCashDrawer();
            assertEquals(List.of(Boolean.TRUE), none.pendingResults);
            assertEquals(Boolean.FALSE, none.isCashDrawerOpen());
            assertEquals(1, none.getPaperWidth());
            assertEquals("NOT FOUND", none.getPrinterId());
            assertEquals("NOT FOUND", none.getPrinterVersion());
        } finally {
            PrinterSdk.getInstance().printers.addAll(attached);
        }
    }
}
