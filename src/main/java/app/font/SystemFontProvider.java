/*
 * Builds platform Typefaces from font resources or content URIs through the FontFamily and
 * CustomFallbackBuilder APIs. The k and l loaders put every entry that loads into one FontFamily
 * and skip entries that fail with IOException. They then ask findBestFont for the member closest
 * to the requested style bits and give the typeface that member's style. findBestFont ranks
 * members by getStyleDistance. k, l and m return null when no font loads or another Exception
 * occurs, and u always throws.
 */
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
    public static Font findBestFont(FontFamily fontFamily, int style) {
        // Bit 1 of style asks for weight 700 and bit 2 for slant 1; for example, style 3 becomes
        // FontStyle(700, 1) and style 0 becomes FontStyle(400, 0).
        FontStyle fontStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        // The family must hold at least one font; families built here always do, because
        // FontFamily.Builder starts from a font.
        Font best = fontFamily.getFont(0);
        int styleDistance = getStyleDistance(fontStyle, best.getStyle());
        for (int i = 1; i < fontFamily.getSize(); i++) {
            Font candidate = fontFamily.getFont(i);
            int candidateDistance = getStyleDistance(fontStyle, candidate.getStyle());
            // A strict less-than keeps the earlier font when two candidates score the same.
            if (candidateDistance < styleDistance) {
                best = candidate;
                styleDistance = candidateDistance;
            }
        }
        return best;
    }

    public static int getStyleDistance(FontStyle wanted, FontStyle actual) {
        // Integer division counts whole hundreds of weight, so 700 against 400 gives 3 and 700
        // against 650 gives 0.
        int weightGap = Math.abs(wanted.getWeight() - actual.getWeight()) / 100;
        // A slant mismatch costs 2. Wanting (700, 1), a (400, 1) font scores 3 and a (700, 0) font
        // scores 2, so the upright bold font wins.
        return wanted.getSlant() == actual.getSlant() ? weightGap : weightGap + 2;
    }

    @Override
    public final Typeface k(Context context, ResourceFontFamily resourceFontFamily, Resources resources, int style) {
        Typeface.CustomFallbackBuilder customFallbackBuilder;
        try {
            // The builder stays null until the first font loads, so it also records whether
            // anything loaded.
            FontFamily.Builder builder = null;
            for (ResourceFontEntry resourceFontEntry : resourceFontFamily.entries) {
                // If one entry's resource throws IOException, only that entry is skipped and the
                // rest still load.
                try {
                    // Each entry supplies weight, italic as slant 1 or 0, collection index and
                    // variation settings.
                    Font font = new Font.Builder(resources, resourceFontEntry.resourceId).setWeight(resourceFontEntry.weight).setSlant(resourceFontEntry.italic ? 1 : 0).setTtcIndex(resourceFontEntry.ttcIndex).setFontVariationSettings(resourceFontEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException unused) {
                }
            }
            // Null comes back when no entry loaded, including when the entry list is empty.
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            customFallbackBuilder = new Typeface.CustomFallbackBuilder(family);
            // The typeface reports the style of the closest loaded font, not the requested bits
            // themselves.
            customFallbackBuilder.setStyle(findBestFont(family, style).getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused2) {
            // Any other Exception from loading or building gives null instead of propagating.
            return null;
        }
    }

    @Override
    public final FontEntry u(FontEntry[] fontEntries, int style) {
        // Entry lookup by style always fails here with a RuntimeException.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface l(Context context, FontEntry[] fontEntries, int style) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontEntry fontEntry : fontEntries) {
                try {
                    // Each font URI is opened read-only; a null descriptor skips that entry.
                    ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(fontEntry.uri, "r", null);
                    if (parcelFileDescriptor == null) {
                        continue;
                    }
                    try {
                        Font font = new Font.Builder(parcelFileDescriptor).setWeight(fontEntry.weight).setSlant(fontEntry.italic ? 1 : 0).setTtcIndex(fontEntry.ttcIndex).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(font);
                        } else {
                            builder.addFont(font);
                        }
                    } catch (Throwable th) {
                        // If building the font fails, the descriptor is closed first, and any
                        // close failure is attached to the original as suppressed. An IOException
                        // rethrown this way only skips the entry; any other Exception makes the
                        // method return null.
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // The descriptor is closed once the font is added.
                    parcelFileDescriptor.close();
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily family = builder.build();
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(family);
            customFallbackBuilder.setStyle(findBestFont(family, style).getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface m(Context context, Resources resources, int id, String path, int style) {
        try {
            // Builds a one-font family straight from the resource id, using the weight and slant
            // the font itself reports.
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            Typeface.CustomFallbackBuilder customFallbackBuilder = new Typeface.CustomFallbackBuilder(family);
            customFallbackBuilder.setStyle(font.getStyle());
            return customFallbackBuilder.build();
        } catch (Exception unused) {
            return null;
        }
    }
}
