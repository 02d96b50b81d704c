/*
 * Keeps one row per crash-log path, with its time, in a table created when absent.
 */
package crashdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import crashmodel.CrashRecord;

/** The table of uploaded crash logs that are still on disk. */
public class CrashRecordDao {
    public CrashRecordDao(SQLiteDatabase db) {
        // IF NOT EXISTS lets each new DAO reuse the existing table and its rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS crash_record (path TEXT PRIMARY KEY, time INTEGER)");
    }

    public boolean exists(SQLiteDatabase db, String path) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM crash_record WHERE path = ?", new String[]{path})) {
            // The path is bound as a parameter, not spliced into the SQL.
            return c.moveToFirst();
        }
    }

    public long insert(SQLiteDatabase db, CrashRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.path);
        values.put("time", record.time);
        // REPLACE overwrites the time of an existing path; the call returns the row id, or -1 on
        // error.
        return db.insertWithOnConflict("crash_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
