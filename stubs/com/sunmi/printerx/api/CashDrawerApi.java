// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.api;

public class CashDrawerApi {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    /** Opens the drawer; the callback, if any, is run once it is open. */
    public void open(Runnable callback) {
        open = true;
        if (callback != null) {
            callback.run();
        }
    }
}
