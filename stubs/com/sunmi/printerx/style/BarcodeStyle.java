// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.HumanReadable;

/**
 * Barcode settings in public fields; setters return the style for chaining, and toString spells
 * all four out.
 */
public class BarcodeStyle extends BaseStyle {
    public int dotWidth = 2;
    public int barHeight = 162;
    public HumanReadable readable = HumanReadable.HIDE;

    public static BarcodeStyle getStyle() {
        return new BarcodeStyle();
    }

    @Override
    public BarcodeStyle setAlign(Align align) {
        super.setAlign(align);
        return this;
    }

    public BarcodeStyle setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
        return this;
    }

    public BarcodeStyle setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        return this;
    }

    public BarcodeStyle setReadable(HumanReadable readable) {
        this.readable = readable;
        return this;
    }

    @Override
    public String toString() {
        return "align=" + align + ",dotWidth=" + dotWidth + ",height=" + barHeight + ",readable=" + readable;
    }
}
