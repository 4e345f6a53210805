/*
 * Receives printer discovery results from the printer SDK and stores them on a PrinterController.
 * The default printer and its line API go to the given controller, and the full list goes to the
 * static list shared by every controller. Exceptions are printed and swallowed.
 */
package app.printer2;

import com.sunmi.printerx.PrinterSdk;

import java.util.List;

public final class PrinterCallback implements PrinterSdk.PrinterListen {
    public final PrinterController controller;

    public PrinterCallback(PrinterController printerController) {
        this.controller = printerController;
    }

    @Override // com.sunmi.printerx.PrinterSdk.PrinterListen
    public final void onDefPrinter(PrinterSdk.Printer printer) {
        try {
            PrinterController printerController = this.controller;
            printerController.printer = printer;
            // Fetching the line API here lets print calls work without a separate initLineApi
            // call.
            printerController.lineApi = printer.lineApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.sunmi.printerx.PrinterSdk.PrinterListen
    public final void onPrinters(List list) {
        try {
            PrinterController.printerList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
