package printer.thread;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import app.printer.PrinterUtils;
import printer.command.ResultRunnable;
import printer.log.PrintLog;
import task.PrintTask;

/**
 * Takes the commands PrinterUtils queues, in order, and turns each into ESC/POS bytes queued for
 * PrintThread. Text, columns and bitmaps go out as raster images (GS v 0); the text settings are
 * kept for what follows. Runs until another PrinterThread takes its place.
 */
public final class PrinterThread implements Runnable {
    private static final byte[] INIT = {27, 64};
    private int align;
    private int textSize = 24;
    private Typeface typeface = Typeface.DEFAULT;
    private float lineSpacing = 1.0f;
    private int paperWidth = 384;
    private int textWidth = 384;

    @Override
    public void run() {
        while (PrintQueues.getInstance().printerThread == this) {
            try {
                ResultRunnable command = PrinterUtils.linkedBlockingDequeCommand.poll(100, TimeUnit.MILLISECONDS);
                byte[] bytes = command == null ? null : toBytes(command);
                if (bytes != null && bytes.length > 0) {
                    PrintQueues.printQueue.offer(new PrintTask(bytes, command.type));
                }
            } catch (Exception e) {
                PrintLog.warn("IminPrintUtils_PrinterThread", "command failed: " + e);
            }
        }
    }

    byte[] toBytes(ResultRunnable command) {
        switch (command.type) {
            case 1:
            case 2:
                return INIT;
            case 3:
                return command.data;
            case 4:
                align = command.align;
                return null;
            case 5:
                textSize = command.value;
                return null;
            case 6:
                typeface = command.typeface;
                return null;
            case 8:
                lineSpacing = command.lineSpacing;
                return null;
            case 12:
                textWidth = command.value;
                return null;
            case 14:
                // Page format 1 is 80 mm paper (576 dots), any other 58 mm (384 dots).
                paperWidth = command.value == 1 ? 576 : 384;
                textWidth = paperWidth;
                return null;
            case 15:
                return raster(renderColumns(command));
            case 16:
            case 17:
                return raster(renderText(command.text, textWidth, align, textSize, command.antiWhite));
            case 21:
            case 23:
                return raster(command.bitmap);
            case 24:
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Bitmap bitmap : command.bitmaps) {
                    out.writeBytes(raster(bitmap));
                }
                return out.toByteArray();
            default:
                return null;
        }
    }

    private StaticLayout layout(String text, int width, int alignment, int size, boolean antiWhite) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(antiWhite ? Color.WHITE : Color.BLACK);
        Layout.Alignment layoutAlignment = alignment == 1 ? Layout.Alignment.ALIGN_CENTER
                : alignment == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(layoutAlignment).setLineSpacing(0, lineSpacing).build();
    }

    private Bitmap renderText(String text, int width, int alignment, int size, boolean antiWhite) {
        StaticLayout layout = layout(text, width, alignment, size, antiWhite);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(antiWhite ? Color.BLACK : Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }

    /** One row: each text in its share of the width, with its alignment and size (form). */
    private Bitmap renderColumns(ResultRunnable command) {
        int total = 0;
        for (int weight : command.colsWidth) {
            total += weight;
        }
        StaticLayout[] cells = new StaticLayout[command.colsText.length];
        int[] widths = new int[cells.length];
        int height = 1;
        for (int i = 0; i < cells.length; i++) {
            widths[i] = Math.max(1, total == 0 ? 0 : textWidth * command.colsWidth[i] / total);
            cells[i] = layout(command.colsText[i], widths[i], command.colsAlign[i], command.form[i], false);
            height = Math.max(height, cells[i].getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(textWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < cells.length; i++) {
            cells[i].draw(canvas);
            canvas.translate(widths[i], 0);
        }
        return bitmap;
    }

    /** GS v 0: a dot for each dark, opaque pixel, eight to a byte. */
    static byte[] raster(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[8 + rowBytes * height];
        byte[] header = {0x1d, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(header, 0, data, 0, 8);
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = pixels[x];
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) > 127 && luminance < 128) {
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
