package util;

import android.database.Cursor;

public class CursorUtils {

    /** The column's text in the current row; NULL reads as "". */
    public static String getString(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
