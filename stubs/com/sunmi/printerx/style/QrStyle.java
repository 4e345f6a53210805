// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class QrStyle {
    public Align align = Align.LEFT;

    public static QrStyle getStyle() {
        return new QrStyle();
    }

    public QrStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    @Override
    public String toString() {
        return "align=" + align;
    }
}
