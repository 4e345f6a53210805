// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.api;

import com.sunmi.printerx.enums.Command;

import java.util.List;

public class LcdApi {
    private final List<String> record;

    public LcdApi(List<String> record) {
        this.record = record;
    }

    public void config(Command command) {
        record.add("lcd " + command);
    }
}
