package app.util;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Loads one font through FontLoader.loadFont when called.
 */
public final class CallableTask implements Callable<FontResult> {
    public final String fontName;
    public final Context context;
    public final FontRequest request;
    public final int style;

    public CallableTask(String fontName, Context context, FontRequest request, int style) {
        this.fontName = fontName;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public FontResult call() {
        return FontLoader.loadFont(fontName, context, request, style);
    }
}
