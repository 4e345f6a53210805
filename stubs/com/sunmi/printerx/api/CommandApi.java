// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.api;

import java.util.Arrays;
import java.util.List;

public class CommandApi {
    private final List<String> record;

    public CommandApi(List<String> record) {
        this.record = record;
    }

    public void sendEscCommand(byte[] command) {
        record.add("esc " + Arrays.toString(command));
    }
}
