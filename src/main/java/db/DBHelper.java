/*
 * Process-wide access to the app's database session.
 */
package db;

public class DBHelper {

    private static final DBHelper INSTANCE = new DBHelper();

    /**
     * Created with the single holder, so every caller shares one session and the database helper
     * it opens lazily.
     */
    private final DaoSession daoSession = new DaoSession();

    private DBHelper() {
    }

    public static DBHelper getInstance() {
        return INSTANCE;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
