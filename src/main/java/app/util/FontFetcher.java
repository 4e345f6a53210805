package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.FontsContract;

import java.util.ArrayList;

/**
 * Asks the font provider that a request names for its font files.
 */
public final class FontFetcher {
    private FontFetcher() {
    }

    /**
     * Answers a ParamsHolder whose extra is the fetch status (0 success, 1 a provider of another
     * package) and whose value is the FontEntry[] the provider listed.
     *
     * @throws PackageManager.NameNotFoundException when no provider has the authority
     */
    public static ParamsHolder fetchFonts(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(request.authority, 0);
        if (provider == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + request.authority);
        }
        if (!provider.packageName.equals(request.packageName)) {
            return new ParamsHolder(1, (Object) null);
        }
        Uri uri = new Uri.Builder().scheme("content").authority(request.authority).build();
        Uri fileBaseUri = uri.buildUpon().appendPath("file").build();
        ArrayList<FontEntry> entries = new ArrayList<>();
        String[] columns = {FontsContract.Columns._ID, FontsContract.Columns.TTC_INDEX, FontsContract.Columns.WEIGHT,
                FontsContract.Columns.ITALIC, FontsContract.Columns.RESULT_CODE};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, "query = ?", new String[]{request.query}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                entries.add(new FontEntry(ContentUris.withAppendedId(fileBaseUri, cursor.getLong(0)), cursor.getInt(1),
                        cursor.getInt(2), cursor.getInt(3) == 1, cursor.getInt(4)));
            }
        }
        return new ParamsHolder(0, (Object) entries.toArray(new FontEntry[0]));
    }
}
