package printer.command;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * One printer command as PrinterUtils queues it; type says which fields count (see PrinterThread).
 */
public final class ResultRunnable {
    public int type;
    public byte[] data;
    public int value;
    public int align;
    public String text;
    public Typeface typeface;
    public float lineSpacing;
    public Bitmap bitmap;
    public ArrayList<Bitmap> bitmaps;
    public String[] colsText;
    public int[] colsWidth;
    public int[] colsAlign;
    public int[] form;
    public boolean antiWhite;
    public int connectType;

    @Override
    public String toString() {
        return "ResultRunnable{type=" + type + "}";
    }
}
