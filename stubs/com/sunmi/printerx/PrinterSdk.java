// Stand-in for the receipt printer SDK (com.sunmi.printerx, not served) and its printers (devices).
// Each printer keeps, in order, what it is sent in record, and answers queries from its own state.
// getPrinter hands the listener the first attached printer as default and the list of them.
package com.sunmi.printerx;

import android.content.Context;

import com.sunmi.printerx.api.CashDrawerApi;
import com.sunmi.printerx.api.CommandApi;
import com.sunmi.printerx.api.LcdApi;
import com.sunmi.printerx.api.LineApi;
import com.sunmi.printerx.api.QueryApi;
import com.sunmi.printerx.enums.PrinterInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PrinterSdk {
    private static PrinterSdk instance;
    /** The printers attached; the first is the default. */
    public final List<Printer> printers = new ArrayList<>();
    public boolean destroyed;

    private PrinterSdk() {
        printers.add(new Printer("58", "P-0", "1.0"));
        printers.add(new Printer("80", "P-1", "1.0"));
    }

    public static synchronized PrinterSdk getInstance() {
        if (instance == null) {
            instance = new PrinterSdk();
        }
        return instance;
    }

    public void getPrinter(Context context, PrinterListen listener) {
        destroyed = false;
        if (!printers.isEmpty()) {
            listener.onDefPrinter(printers.get(0));
        }
        listener.onPrinters(new ArrayList<>(printers));
    }

    public void destroy() {
        destroyed = true;
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List printers);
    }

    public static class Printer {
        public final List<String> record = new ArrayList<>();
        private final Map<PrinterInfo, String> info = new EnumMap<>(PrinterInfo.class);
        private final CashDrawerApi cashDrawer = new CashDrawerApi();

        public Printer(String paper, String id, String version) {
            info.put(PrinterInfo.PAPER, paper);
            info.put(PrinterInfo.ID, id);
            info.put(PrinterInfo.VERSION, version);
        }

        public LineApi lineApi() {
            return new LineApi(record);
        }

        public LcdApi lcdApi() {
            return new LcdApi(record);
        }

        public CashDrawerApi cashDrawerApi() {
            return cashDrawer;
        }

        public QueryApi queryApi() {
            return new QueryApi(info);
        }

        public CommandApi commandApi() {
            return new CommandApi(record);
        }
    }
}
