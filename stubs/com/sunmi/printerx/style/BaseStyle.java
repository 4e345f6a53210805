// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class BaseStyle {
    public Align align = Align.LEFT;

    public static BaseStyle getStyle() {
        return new BaseStyle();
    }

    public BaseStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    @Override
    public String toString() {
        return "align=" + align;
    }
}
