// Stand-in for a library's typeface-builder base, known here only by its generated name.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.util.FontEntry;
import fonts.ResourceFontFamily;

public abstract class d_2 {
    /** A hook the printer calls before closing the serial port; it has nothing to do here. */
    public static void a() {
    }

    public abstract Typeface k(Context context, ResourceFontFamily family, Resources resources, int style);

    public abstract FontEntry u(FontEntry[] entries, int style);

    public abstract Typeface l(Context context, FontEntry[] entries, int style);

    public abstract Typeface m(Context context, Resources resources, int id, String path, int style);
}
