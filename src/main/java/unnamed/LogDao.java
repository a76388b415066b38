package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tuya.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the statistics database: insert, count, read oldest first, delete.
 */
public final class LogDao {

    private LogDao() {
    }

    /** The new row's id, or -1 when it could not be stored. */
    public static long insert(LogBean bean) {
        try {
            EncryptedLogDb db = EncryptedLogDb.get();
            ContentValues values = new ContentValues();
            values.put("log", db.encrypt(bean.getLog()));
            return db.getWritableDatabase().insert(EncryptedLogDb.TABLE, null, values);
        } catch (Exception e) {
            StatLog.log("LogDao", "insert failed " + e);
            return -1;
        }
    }

    public static long count() {
        return DatabaseUtils.queryNumEntries(EncryptedLogDb.get().getReadableDatabase(), EncryptedLogDb.TABLE);
    }

    /** Up to limit rows, oldest first, after skipping offset; rows that cannot be read are left out. */
    public static ArrayList<LogBean> query(int offset, int limit) {
        EncryptedLogDb db = EncryptedLogDb.get();
        ArrayList<LogBean> rows = new ArrayList<>();
        try (Cursor cursor = db.getReadableDatabase().query(EncryptedLogDb.TABLE, new String[]{"id", "log"},
                null, null, null, null, "id", offset + "," + limit)) {
            while (cursor.moveToNext()) {
                try {
                    rows.add(new LogBean(cursor.getLong(0), db.decrypt(cursor.getString(1))));
                } catch (Exception e) {
                    StatLog.log("LogDao", "unreadable row " + cursor.getLong(0));
                }
            }
        }
        return rows;
    }

    public static void delete(List<LogBean> beans) {
        SQLiteDatabase db = EncryptedLogDb.get().getWritableDatabase();
        for (LogBean bean : beans) {
            db.delete(EncryptedLogDb.TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
        }
    }

    /** The number of rows deleted. */
    public static long deleteAll() {
        return EncryptedLogDb.get().getWritableDatabase().delete(EncryptedLogDb.TABLE, "1", null);
    }
}
