/*
 * Reads and updates the retry records in table NET_WORK_RETRY.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * DaoSession makes a new instance on each call, but all of them share its helper, so a read sees
 * earlier updates.
 */
public class NetWorkRetryDao {

    public static final String TABLENAME = "NET_WORK_RETRY";

    private final SQLiteOpenHelper helper;

    NetWorkRetryDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Rows come back in _id order, so positions stay the same between calls. An empty table gives
     * an empty list, and the try-with-resources block closes the cursor even if reading throws.
     */
    public List<NetWorkRetry> loadAll() {
        List<NetWorkRetry> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT _id, CURRENT_INDEX FROM " + TABLENAME + " ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                list.add(new NetWorkRetry(cursor.getLong(0), cursor.getLong(1)));
            }
        }
        return list;
    }

    public void update(NetWorkRetry entity) {
        // Rows are matched on the entity's id, so an id with no row changes nothing. A null id
        // binds as NULL, and "_id = NULL" is never true in SQL.
        helper.getWritableDatabase().execSQL(
                "UPDATE " + TABLENAME + " SET CURRENT_INDEX = ? WHERE _id = ?",
                new Object[]{entity.getCurrentIndex(), entity.getId()});
    }
}
