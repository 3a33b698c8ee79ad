/*
 * The database session that DBHelper hands out and that the stored account beans are attached to
 * (__setDaoSession). The account itself is kept by kids.KidsManager; the session holds the
 * class-host retry tables, in database "study_db" opened on first use.
 */
package db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvonex.study.utils.ApplicationHelper;

public class DaoSession {

    private SQLiteOpenHelper helper;

    private synchronized SQLiteOpenHelper helper() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(ApplicationHelper.mAppContext, "study_db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + NetWorkRetryHostDao.TABLENAME
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, HOST TEXT)");
                    db.execSQL("CREATE TABLE " + NetWorkRetryDao.TABLENAME
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, CURRENT_INDEX INTEGER NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }

    public NetWorkRetryHostDao getNetWorkRetryHostDao() {
        return new NetWorkRetryHostDao(helper());
    }

    public NetWorkRetryDao getNetWorkRetryDao() {
        return new NetWorkRetryDao(helper());
    }
}
