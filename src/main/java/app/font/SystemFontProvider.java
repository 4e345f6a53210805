package app.font;

import app.util.FontEntry;
import com.bumptech.glide.d_2;
import fonts.ResourceFontEntry;
import fonts.ResourceFontFamily;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class SystemFontProvider extends d_2 {
    // Picks the font of the family whose weight and slant come closest to the requested style flags.
    public static Font findBestFont(FontFamily fontFamily, int i) {
        Font font;
        // Bit 1 of the flags asks for bold (weight 700, else 400) and bit 2 for italic (slant 1,
        // else 0); flags 3 give FontStyle(700, 1).
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        Font font2 = fontFamily.getFont(0);
        int styleDistance = getStyleDistance(fontStyle, font2.getStyle());
        // Font 0 is the starting candidate, and a family always holds at least one font. The
        // strict "<" keeps the earliest font when two are equally close.
        for (int i2 = 1; i2 < fontFamily.getSize(); i2++) {
            Font font3 = fontFamily.getFont(i2);
            int styleDistance2 = getStyleDistance(fontStyle, font3.getStyle());
            if (styleDistance2 < styleDistance) {
                font2 = font3;
                styleDistance = styleDistance2;
            }
        }
        return font2;
    }

    public static int getStyleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // Distance is the weight gap in whole hundreds, plus 2 when the slant differs. For a
        // wanted 700 italic, a 400 upright font scores 3 + 2 = 5 and a 700 upright font scores 2.
        // Integer division makes 700 against 750 score 0.
        int abs = Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100;
        return fontStyle.getSlant() == fontStyle2.getSlant() ? abs : abs + 2;
    }

    @Override
    public final Typeface k(Context context, ResourceFontFamily resourceFontFamily, Resources resources, int i) {
        Typeface.CustomFallbackBuilder customFallbackBuilder;
        try {
            ResourceFontEntry[] resourceFontEntryArr = resourceFontFamily.entries;
            FontFamily.Builder builder = null;
            for (ResourceFontEntry resourceFontEntry : resourceFontEntryArr) {
                try {
                    // A resource that fails with IOException is skipped, and the remaining entries
                    // are still tried.
                    Font build = new Font.Builder(resources, resourceFontEntry.resourceId).setWeight(resourceFontEntry.weight).setSlant(resourceFontEntry.italic ? 1 : 0).setTtcIndex(resourceFontEntry.ttcIndex).setFontVariationSettings(resourceFontEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            // Null when no entry could be loaded, including an empty entries array.
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            customFallbackBuilder = new Typeface.CustomFallbackBuilder(build2);
            // The typeface gets the style of the closest real font, not the requested style.
            customFallbackBuilder.setStyle(findBestFont(build2, i).getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final FontEntry u(FontEntry[] fontEntryArr, int i) {
        // Always throws, for every input.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface l(Context context, FontEntry[] fontEntryArr, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontEntry fontEntry : fontEntryArr) {
                try {
                    ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(fontEntry.uri, "r", null);
                    // A null descriptor skips the entry without failing the family.
                    if (parcelFileDescriptor == null) {
                        continue;
                    }
                    try {
                        Font build = new Font.Builder(parcelFileDescriptor).setWeight(fontEntry.weight).setSlant(fontEntry.italic ? 1 : 0).setTtcIndex(fontEntry.ttcIndex).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        } else {
                            builder.addFont(build);
                        }
                    } catch (Throwable th) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // On success the descriptor is closed here, after the font is built.
                    parcelFileDescriptor.close();
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(build2);
            customFallbackBuilder.setStyle(findBestFont(build2, i).getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface m(Context context, Resources resources, int i, String str, int i2) {
        try {
            Font build = new Font.Builder(resources, i).build();
            FontFamily build2 = new FontFamily.Builder(build).build();
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(build2);
            customFallbackBuilder.setStyle(build.getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused) {
            return null;
        }
    }
}
