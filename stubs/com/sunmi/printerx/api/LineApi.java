// Stand-in for the receipt printer SDK (not served); see PrinterSdk.
// Each call is kept in the printer's record.
package com.sunmi.printerx.api;

import android.graphics.Bitmap;

import com.sunmi.printerx.enums.DividingLine;
import com.sunmi.printerx.style.BarcodeStyle;
import com.sunmi.printerx.style.BaseStyle;
import com.sunmi.printerx.style.BitmapStyle;
import com.sunmi.printerx.style.QrStyle;
import com.sunmi.printerx.style.TextStyle;

import java.util.Arrays;
import java.util.List;

public class LineApi {
    private final List<String> record;

    public LineApi(List<String> record) {
        this.record = record;
    }

    public void initLine(BaseStyle style) {
        record.add("line " + style);
    }

    public void printText(String text, TextStyle style) {
        record.add("text " + text + " " + style);
    }

    /**
     * Only the first style is recorded, where the SDK styles each column with its own entry.
     */
    public void printTexts(String[] texts, int[] weights, TextStyle[] styles) {
        record.add("texts " + Arrays.toString(texts) + " " + Arrays.toString(weights) + " " + styles[0]);
    }

    public void printBarCode(String code, BarcodeStyle style) {
        record.add("barcode " + code + " " + style);
    }

    public void printQrCode(String code, QrStyle style) {
        record.add("qr " + code + " " + style);
    }

    /**
     * The bitmap itself is dropped here, where the SDK prints it.
     */
    public void printBitmap(Bitmap bitmap, BitmapStyle style) {
        record.add("bitmap " + style);
    }

    public void printDividingLine(DividingLine line, int height) {
        record.add("divider " + line + " " + height);
    }

    public void autoOut() {
        record.add("out");
    }
}
