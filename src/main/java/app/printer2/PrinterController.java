/*
 * Wraps an SDK printer for receipt output: text and text columns, QR codes, barcodes, bitmaps,
 * dividing lines, LCD control, cash drawer and printer queries. Printers arrive asynchronously
 * through PrinterCallback, so until printer and lineApi are set, calls either skip the work or
 * throw and are swallowed. setAlignment, setBold and setTextSize change shared style objects that
 * later prints use. Almost every method catches Exception and then does nothing or returns a
 * fallback value, so callers learn of failures only through return values and pendingResults.
 */
package app.printer2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.api.LcdApi;
import com.sunmi.printerx.api.LineApi;
import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.Command;
import com.sunmi.printerx.enums.DividingLine;
import com.sunmi.printerx.enums.HumanReadable;
import com.sunmi.printerx.enums.ImageAlgorithm;
import com.sunmi.printerx.enums.PrinterInfo;
import com.sunmi.printerx.style.BarcodeStyle;
import com.sunmi.printerx.style.BaseStyle;
import com.sunmi.printerx.style.BitmapStyle;
import com.sunmi.printerx.style.QrStyle;
import com.sunmi.printerx.style.TextStyle;

import java.util.ArrayList;
import java.util.List;

public final class PrinterController {
    /**
     * Filled by the callback for all controllers; selectPrinter indexes into it.
     */
    public static List printerList;
    /**
     * Gets one Boolean per printTextAndRecord call, in call order.
     */
    public ArrayList pendingResults;
    public Context context;
    /**
     * Null until the callback supplies the default printer or selectPrinter picks one.
     */
    public PrinterSdk.Printer printer;
    public LineApi lineApi;
    /**
     * These style objects are shared by all later prints, so a change stays in effect until it is
     * changed again.
     */
    public BaseStyle baseStyle;
    public TextStyle textStyle;
    public QrStyle qrStyle;

    /**
     * Sets up the styles and the record of results, and asks the SDK for its printers; the
     * callback hands the default printer and the list to this controller.
     */
    public PrinterController(Context context) {
        this.context = context;
        this.pendingResults = new ArrayList();
        this.baseStyle = BaseStyle.getStyle();
        this.textStyle = TextStyle.getStyle();
        this.qrStyle = QrStyle.getStyle();
        PrinterSdk.getInstance().getPrinter(context, new PrinterCallback(this));
    }

    public static void destroySdk() {
        PrinterSdk.getInstance().destroy();
    }

    /**
     * Mode 1 sends INIT, 2 WAKE, 3 SLEEP and 4 CLEAR; any other value, such as 0, also sends INIT.
     * Nothing happens without an LCD API.
     */
    public final void configLcd(int mode) {
        try {
            LcdApi lcdApi = this.printer.lcdApi();
            if (lcdApi != null) {
                Command command = Command.INIT;
                if (mode != 1) {
                    if (mode == 2) {
                        lcdApi.config(Command.WAKE);
                        return;
                    }
                    if (mode == 3) {
                        lcdApi.config(Command.SLEEP);
                        return;
                    } else if (mode != 4) {
                        lcdApi.config(command);
                        return;
                    } else {
                        lcdApi.config(Command.CLEAR);
                        return;
                    }
                }
                lcdApi.config(command);
            }
        } catch (Exception unused) {
        }
    }

    public final Boolean isCashDrawerOpen() {
        try {
            // Returns FALSE when no printer is set or the query throws.
            return this.printer.cashDrawerApi().isOpen();
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    public final void openCashDrawer() {
        try {
            this.printer.cashDrawerApi().open(null);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns 80 when the printer reports 80 mm paper, else 58, and 1 when the query throws.
     */
    public final int getPaperWidth() {
        try {
            // String.valueOf turns a null reply into "null", which gives 58; a reply such as
            // "80mm" gives 80.
            return String.valueOf(this.printer.queryApi().getInfo(PrinterInfo.PAPER)).contains("80") ? 80 : 58;
        } catch (Exception unused) {
            return 1;
        }
    }

    public final String getPrinterId() {
        try {
            // Falls back to "NOT FOUND" when no printer is set or the query fails.
            return this.printer.queryApi().getInfo(PrinterInfo.ID);
        } catch (Exception unused) {
            return "NOT FOUND";
        }
    }

    public final String getPrinterVersion() {
        try {
            return this.printer.queryApi().getInfo(PrinterInfo.VERSION);
        } catch (Exception unused) {
            return "NOT FOUND";
        }
    }

    public final void initLineApi() {
        try {
            this.lineApi = this.printer.lineApi();
        } catch (Exception unused) {
        }
    }

    public final void printBarcode(String code) {
        try {
            // Centred barcode with dot width 2, bar height 100 and POS_TWO readable text. A
            // missing line API throws here and is swallowed.
            this.lineApi.printBarCode(code, BarcodeStyle.getStyle().setAlign(Align.CENTER).setDotWidth(2).setBarHeight(100).setReadable(HumanReadable.POS_TWO));
        } catch (Exception unused) {
        }
    }

    public final void printBitmap(Bitmap bitmap) {
        try {
            // The size toast shows even when no line API is present and nothing prints.
            Toast.makeText(this.context, "W: " + bitmap.getWidth() + " H: " + bitmap.getHeight(), Toast.LENGTH_SHORT).show();
            if (this.lineApi != null) {
                // Prints with binarization at the bitmap's own pixel size.
                this.lineApi.printBitmap(bitmap, BitmapStyle.getStyle().setAlign(Align.CENTER).setAlgorithm(ImageAlgorithm.BINARIZATION).setWidth(bitmap.getWidth()).setHeight(bitmap.getHeight()));
            }
        } catch (Exception unused) {
        }
    }

    public final void printBlankLines(int count) {
        try {
            if (this.lineApi != null) {
                // Each blank line is one space in the current text style; zero or negative counts
                // print nothing.
                for (int i = 0; i < count; i++) {
                    this.lineApi.printText(" ", this.textStyle);
                }
            }
        } catch (Exception unused) {
        }
    }

    public final void printDottedLine() {
        try {
            LineApi lineApi = this.lineApi;
            if (lineApi != null) {
                lineApi.printDividingLine(DividingLine.DOTTED, 2);
            }
        } catch (Exception unused) {
        }
    }

    public final void printQrCode(String code) {
        try {
            this.lineApi.printQrCode(code, this.qrStyle);
        } catch (Exception unused) {
        }
    }

    public final void printTexts(String[] texts, int[] widths) {
        try {
            LineApi lineApi = this.lineApi;
            if (lineApi != null) {
                TextStyle textStyle = this.textStyle;
                // All three style entries are the same shared text style, so every column prints
                // alike.
                lineApi.printTexts(texts, widths, new TextStyle[]{textStyle, textStyle, textStyle});
            }
        } catch (Exception unused) {
        }
    }

    // Prints the text and records whether printing succeeded.
    public final void printTextAndRecord(String text) {
        Boolean printed;
        try {
            LineApi lineApi = this.lineApi;
            if (lineApi != null) {
                // The line is reset with the shared base style before the text goes out.
                lineApi.initLine(this.baseStyle);
                this.lineApi.printText(text, this.textStyle);
            }
            // Records TRUE even when no line API was set and nothing printed; only an exception
            // records FALSE.
            printed = Boolean.TRUE;
        } catch (Exception unused) {
            printed = Boolean.FALSE;
        }
        this.pendingResults.add(printed);
    }

    public final void selectPrinter(int index) {
        // Not guarded: a null list or an index out of range throws to the caller.
        this.printer = (PrinterSdk.Printer) printerList.get(index);
    }

    public final void sendEscCommand2(byte[] command) {
        try {
            // Sends the bytes unchanged as an ESC command.
            this.printer.commandApi().sendEscCommand(command);
        } catch (Exception unused) {
        }
    }

    public final void setAlignment(int alignment) {
        try {
            // 0 means left, 1 centre, 2 right and any other value left. All three styles change
            // together so text, lines and QR codes line up.
            if (alignment == 0) {
                this.textStyle.setAlign(Align.LEFT);
                this.baseStyle.setAlign(Align.LEFT);
                this.qrStyle.setAlign(Align.LEFT);
            } else if (alignment == 1) {
                this.textStyle.setAlign(Align.CENTER);
                this.baseStyle.setAlign(Align.CENTER);
                this.qrStyle.setAlign(Align.CENTER);
            } else if (alignment != 2) {
                this.textStyle.setAlign(Align.LEFT);
                this.baseStyle.setAlign(Align.LEFT);
                this.qrStyle.setAlign(Align.LEFT);
            } else {
                this.textStyle.setAlign(Align.RIGHT);
                this.baseStyle.setAlign(Align.RIGHT);
                this.qrStyle.setAlign(Align.RIGHT);
            }
        } catch (Exception unused) {
        }
    }

    public final void setBold(Boolean bold) {
        try {
            // Null counts as not bold.
            if (bold == null) {
                bold = Boolean.FALSE;
            }
            this.textStyle.enableBold(bold);
        } catch (Exception unused) {
        }
    }

    public final void flushLine() {
        try {
            // A missing line API throws here and is swallowed, so the effect matches
            // flushLineQuietly, which checks first.
            this.lineApi.autoOut();
        } catch (Exception unused) {
        }
    }

    public final void flushLineQuietly() {
        try {
            LineApi lineApi = this.lineApi;
            if (lineApi != null) {
                lineApi.autoOut();
            }
        } catch (Exception unused) {
        }
    }

    public final void setTextSize(int size) {
        try {
            // The size applies to text printed after this call.
            this.textStyle.setTextSize(size);
        } catch (Exception unused) {
        }
    }
}
