// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;

/**
 * Image settings in public fields, starting at zero size; setters return the style for chaining.
 */
public class BitmapStyle extends BaseStyle {
    public ImageAlgorithm algorithm = ImageAlgorithm.BINARIZATION;
    public int width;
    public int height;

    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }

    @Override
    public BitmapStyle setAlign(Align align) {
        super.setAlign(align);
        return this;
    }

    public BitmapStyle setAlgorithm(ImageAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public BitmapStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    public BitmapStyle setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + "," + algorithm + "," + width + "x" + height;
    }
}
