// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

/**
 * Text settings with chained setters, starting unbolded at size 24.
 */
public class TextStyle extends BaseStyle {
    public boolean bold;
    public int textSize = 24;

    public static TextStyle getStyle() {
        return new TextStyle();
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
        return super.toString() + ",bold=" + bold + ",size=" + textSize;
    }
}
