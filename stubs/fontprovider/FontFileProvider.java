// Stand-in for a font provider app (another app, not here). It lists the .ttf files of its folder
// (the system property fontprovider.dir, Debian's DejaVu folder by default) of the query's family,
// and opens them by id: a file's family is its name up to the first "-" (up to ".ttf" where there is
// none), and it answers a query that equals it with the spaces left out. A query that matches none
// answers one row with the result code "font not found".
package fontprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class FontFileProvider extends ContentProvider {
    private File[] files;

    @Override
    public boolean onCreate() {
        File folder = new File(System.getProperty("fontprovider.dir", "/usr/share/fonts/truetype/dejavu"));
        files = folder.listFiles((dir, name) -> name.endsWith(".ttf"));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = selectionArgs[0].replace(" ", "");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int id = 0; id < files.length; id++) {
            String name = files[id].getName();
            int end = name.indexOf('-');
            if (!name.substring(0, end < 0 ? name.length() - 4 : end).equals(query)) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case FontsContract.Columns._ID:
                        row[i] = id;
                        break;
                    case FontsContract.Columns.WEIGHT:
                        row[i] = name.contains("Bold") ? 700 : name.contains("ExtraLight") ? 200 : 400;
                        break;
                    case FontsContract.Columns.ITALIC:
                        row[i] = name.contains("Oblique") || name.contains("Italic") ? 1 : 0;
                        break;
                    default:
                        row[i] = 0;
                }
            }
            cursor.addRow(row);
        }
        if (cursor.getCount() == 0) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = FontsContract.Columns.RESULT_CODE.equals(projection[i]) ? FontsContract.Columns.RESULT_CODE_FONT_NOT_FOUND : 0;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
