/*
 * Checks the bytes PrinterUtils sends for text, columns, barcodes, QR codes, bitmaps and paper
 * commands, read from the emulated USB printer. Each test starts connected with the initial bytes
 * already consumed, then either waits for an exact hex string with expect or for one raster image
 * with takeRaster. Settings such as alignment, text size and width are static, so they carry into
 * later calls.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.printer.PrinterUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterCommandsTest {
    private PrinterUtils printer;
    private PrinterDevice device;

    @Before
    public void connect() throws Exception {
        PrinterDevice.attach(RuntimeEnvironment.getApplication());
        printer = new PrinterUtils();
        device = PrinterDevice.listen();
        // Consumes the initial bytes so each test's expectations see only its own output.
        device.expect("1b401b40");
    }

    @After
    public void stop() {
        PrinterDevice.stopWorkers();
    }

    @Test
    public void textIsRenderedWithItsSettings() throws Exception {
        PrinterUtils.setAlignment(1);
        PrinterUtils.setTextSize(30);
        PrinterUtils.setTextTypeface(null);
        PrinterUtils.setTextLineSpacing(0);
        // A width of 200 dots packs into 200 / 8 = 25 bytes per row, the width the assertion
        // expects.
        PrinterUtils.setTextWidth(200);
        PrinterUtils.printText("Hallo");
        int[] text = device.takeRaster();
        assertEquals(25, text[0]);
        assertTrue(text[2] > 0);
        // takeRaster matches only when the buffer holds exactly one image, so printing "null" must
        // add no bytes before the inverse image.
        PrinterUtils.printText("null");
        PrinterUtils.printAntiWhiteText("Hi");
        int[] inverse = device.takeRaster();
        // Inverse text is mostly dark: more than half of width * 8 * height dots must be set.
        assertTrue(inverse[2] > inverse[0] * 8 * inverse[1] / 2);
    }

    @Test
    public void columnsShareTheWidthAndNeedEqualLengths() throws Exception {
        // The column widths 24 and 24 add up to the 48-byte row the assertion expects.
        PrinterUtils.printColumnsText(new String[]{"Brot", "2,50"}, new int[]{2, 1}, new int[]{0, 2}, new int[]{24, 24});
        int[] row = device.takeRaster();
        assertEquals(48, row[0]);
        assertTrue(row[2] > 0);
        // One text against two widths, alignments and sizes must print nothing, so the only bytes
        // that follow are the line feed.
        PrinterUtils.printColumnsText(new String[]{"Brot"}, new int[]{2, 1}, new int[]{0, 2}, new int[]{24, 24});
        PrinterUtils.printLineFeed();
        device.expect("0a");
    }

    @Test
    public void barcodesGoOutAsGsK() throws Exception {
        PrinterUtils.setBarCodeHeight(80);
        PrinterUtils.setBarCodeWidth(9);
        PrinterUtils.setBarCodeContentPrintPos(2);
        PrinterUtils.printBarCode(3, "4006381");
        PrinterUtils.printBarCode(0, "12");
        PrinterUtils.printBarCode("ABC", 4, 1);
        // The expected bytes are written as one string per command so each can be matched to its
        // call.
        device.expect("1d6850" + "1d7701" + "1d4802" + "1d6b440734303036333831" + "1b6101" + "1d6b4503414243" + "1b6100");
    }

    @Test
    public void qrCodesAreStoredThenPrinted() throws Exception {
        PrinterUtils.setQrCodeSize(5);
        PrinterUtils.setQrCodeErrorCorrectionLev(49);
        PrinterUtils.printQrCode("hi");
        PrinterUtils.printQrCode(1, "hi");
        String qr = "1d286b05003150306869" + "1d286b0300315130";
        device.expect("1d286b0300314305" + "1d286b0300314531" + qr + "1b6101" + qr + "1b6100");
        printer.setDoubleQRSize(5);
        printer.setQrCodeErrorLevelAlone(2);
        printer.printDoubleQR("a", "b");
        device.expect("1f5102050020000100006100c00001020662");
    }

    @Test
    public void bitmapsGoOutAsRasterImages() throws Exception {
        Bitmap black = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // The 16 by 2 black bitmap gives 2 bytes per row and 2 rows, so four data bytes, all 0xff.
        String raster = "1d76300002000200ffffffff";
        PrinterUtils.printSingleBitmap(black);
        PrinterUtils.printSingleBitmap(black, 2);
        PrinterUtils.printMultiBitmap(1, new ArrayList<>(List.of(black, black)));
        // The same raster appears once per bitmap, four times across the three calls.
        device.expect(raster + "1b6102" + raster + "1b6100" + "1b6101" + raster + raster + "1b6100");
    }

    @Test
    public void paperAndRawCommandsGoOutAsGiven() throws Exception {
        PrinterUtils.printAndFeedPaper(5);
        PrinterUtils.printAndFeedPaper(300);
        PrinterUtils.printLineFeed();
        PrinterUtils.cutPaper();
        PrinterUtils.setLeftMargin(300);
        PrinterUtils.sendRAWData("1b40");
        // 5 goes out as 05 but 300 as 64 hex, 100, so larger feeds are capped there; the 300
        // margin goes out as 2c01, 300 with its low byte first.
        device.expect("1b4a05" + "1b4a64" + "0a" + "1d5601" + "1d4c2c01" + "1b40");
        PrinterUtils.setPageFormat(1);
        PrinterUtils.printText("80 mm");
        // Page format 1 makes text rows 72 bytes wide.
        assertEquals(72, device.takeRaster()[0]);
    }
}
