// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

public class QrStyle extends BaseStyle {
    public static QrStyle getStyle() {
        return new QrStyle();
    }
}
