// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.api;

import com.sunmi.printerx.enums.PrinterInfo;

import java.util.Map;

public class QueryApi {
    private final Map<PrinterInfo, String> info;

    public QueryApi(Map<PrinterInfo, String> info) {
        this.info = info;
    }

    public String getInfo(PrinterInfo key) {
        return info.get(key);
    }
}
