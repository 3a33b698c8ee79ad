/*
 * The one open helper of the app database that message tables share (MessageDbHelper.DB_NAME at
 * version DB_DEFAULT_VERSION). The tables are defined by MessageDbHelper subclasses, so creating
 * and upgrading the file itself adds none here.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvonex.app.message.db.MessageDbHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static DatabaseOpenHelper instance;

    private DatabaseOpenHelper(Context context) {
        super(context, MessageDbHelper.DB_NAME, null, MessageDbHelper.DB_DEFAULT_VERSION);
    }

    public static synchronized DatabaseOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
