package app.util;

import android.graphics.Typeface;

/**
 * A loaded typeface with status 0, or no typeface and the status that says why.
 */
public final class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public FontResult(int status) {
        this.typeface = null;
        this.status = status;
    }
}
