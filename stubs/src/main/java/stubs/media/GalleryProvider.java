// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric lacks.
// Its images table (content://media/external/images/media) lists the picture files put in the
// gallery with add(...), as the system's media scanner would after a file is saved there. Registered
// by install(); each install starts an empty gallery.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Images rows with the columns _id, _data, _display_name, _size, mime_type, date_added (seconds).
 * query: the whole table or one row (…/media/&lt;id&gt;); a selection of the form "column=?" or
 * "column!=?" is applied; the order "date_added DESC" (or none) gives the newest first.
 * insert: a new row for a picture about to be written (a camera app writes the file at _data,
 * under Pictures/ when only a display name is given). delete: by row uri.
 */
public final class GalleryProvider extends ContentProvider {

    private static final List<Object[]> ROWS = new ArrayList<>();
    private static long nextId = 1;

    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    /** Registers the provider for the "media" authority with an empty gallery. */
    public static synchronized void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** Puts an existing picture file into the gallery (newest first) and returns its row uri. */
    public static synchronized Uri add(File picture) {
        long id = nextId++;
        String name = picture.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) mime = "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
        ROWS.add(new Object[]{id, picture.getAbsolutePath(), name, picture.length(), mime,
                System.currentTimeMillis() / 1000});
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        String[] cols = projection == null ? COLUMNS : projection;
        int[] at = new int[cols.length];
        for (int i = 0; i < cols.length; i++) {
            at[i] = column(cols[i]);
        }
        Long only = rowId(uri);
        int filterCol = -1;
        boolean equal = true;
        if (selection != null && !selection.trim().isEmpty()) {
            String s = selection.replace(" ", "");
            equal = !s.contains("!=");
            if (!s.endsWith("?") || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            filterCol = column(s.substring(0, s.indexOf(equal ? "=" : "!=")));
        }
        List<Object[]> rows = new ArrayList<>(ROWS);
        if (sortOrder == null || sortOrder.toUpperCase(Locale.US).contains("DESC")) {
            java.util.Collections.reverse(rows);      // rows are kept in the order added
        }
        MatrixCursor c = new MatrixCursor(cols);
        for (Object[] row : rows) {
            if (only != null && !only.equals(row[0])) continue;
            if (filterCol >= 0 && String.valueOf(row[filterCol]).equals(selectionArgs[0]) != equal) continue;
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) out[i] = row[at[i]];
            c.addRow(out);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return rowId(uri) == null ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.item/image";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        String path = values.getAsString(MediaStore.Images.Media.DATA);
        if (path == null) {
            if (name == null) return null;
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            path = new File(dir, name).getAbsolutePath();
        }
        Uri row = add(new File(path));
        String mime = values.getAsString(MediaStore.Images.Media.MIME_TYPE);
        if (mime != null) ROWS.get(ROWS.size() - 1)[4] = mime;
        return row;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = rowId(uri);
        int n = 0;
        for (int i = ROWS.size() - 1; i >= 0; i--) {
            if (id == null || id.equals(ROWS.get(i)[0])) {
                ROWS.remove(i);
                n++;
            }
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static int column(String name) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(name)) return i;
        }
        throw new IllegalArgumentException("no column " + name);
    }

    /** The row id of a …/media/&lt;id&gt; uri, null for the table. */
    private static Long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.valueOf(last) : null;
    }
}
