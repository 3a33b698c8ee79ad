/*
 * Reads the class-host list from table NET_WORK_RETRY_HOST.
 */
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only reads the host list; nothing in this class inserts or changes rows.
 */
public class NetWorkRetryHostDao {

    public static final String TABLENAME = "NET_WORK_RETRY_HOST";

    private final SQLiteOpenHelper helper;

    NetWorkRetryHostDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Hosts come back in _id order, and AUTOINCREMENT gives each row a larger id than any before
     * it, so the list keeps the insertion order. A stored index then refers to the same host on
     * every load.
     */
    public List<NetWorkRetryHost> loadAll() {
        List<NetWorkRetryHost> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT _id, HOST FROM " + TABLENAME + " ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                list.add(new NetWorkRetryHost(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
