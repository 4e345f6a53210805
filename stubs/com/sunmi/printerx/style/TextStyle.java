// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class TextStyle {
    public Align align = Align.LEFT;
    public boolean bold;
    public int textSize = 24;

    public static TextStyle getStyle() {
        return new TextStyle();
    }

    public TextStyle setAlign(Align align) {
        this.align = align;
        return this;
    }

    public TextStyle enableBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public TextStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    @Override
    public String toString() {
        return "align=" + align + ",bold=" + bold + ",size=" + textSize;
    }
}
