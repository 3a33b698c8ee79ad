/*
 * Base for message tables. Subclasses supply a table name and a column list, from which a CREATE
 * TABLE statement is built. open and close share one writable database through a reference count,
 * so nested users keep it open until the last close.
 */
package com.cyvonex.app.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import database.DatabaseOpenHelper;

public abstract class MessageDbHelper {

    public static class Column {
        public final int index;
        public final String name;
        public final String type;

        public Column(int index, String name, String type) {
            this.index = index;
            this.name = name;
            this.type = type;
        }
    }

    public static final int DB_DEFAULT_VERSION = 0x2;
    public static final String DB_NAME = "app_db";

    public static final int DB_VERSION_1_1_1_0 = 0x1;
    public static final int DB_VERSION_1_5_0_0 = 0x2;
    

    public SQLiteDatabase database;
    public DatabaseOpenHelper openHelper;
    public int openCount = 0;

    public MessageDbHelper(Context context) {
        this.openHelper = DatabaseOpenHelper.getInstance(context);
    }

    public abstract List<Column> getColumns();

    public abstract String getTableName();

    /**
     * Example: table msg with one column (0, "title", "TEXT") yields CREATE TABLE IF NOT EXISTS
     * msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT); and the _id column always comes
     * first.
     */
    public final String buildCreateTableSql() {
        StringBuffer sql = new StringBuffer(128);
        sql.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" ");
        sql.append("(").append("_id INTEGER PRIMARY KEY AUTOINCREMENT");

        for (Column column : getColumns()) {
            sql.append(", ").append(column.name).append(" ").append(column.type);
        }

        sql.append(");");
        return sql.toString();
    }

    public final SQLiteDatabase open() {
        synchronized (this) {
            if (openCount < 0) {
                throw new RuntimeException("Database count error: " + openCount);
            }

            // Only the first open fetches the database; later opens return the same object.
            if (openCount == 0) {
                database = openHelper.getWritableDatabase();
            }

            openCount++;
            return database;
        }
    }

    public final void close() {
        synchronized (this) {
            // A close with no matching open throws rather than letting the count go negative.
            if (openCount < 1) {
                throw new RuntimeException("Database count error: " + openCount);
            }

            openCount--;
            // The last close releases the database and clears the field, so the next open fetches
            // it again.
            if (openCount == 0) {
                database.close();
                database = null;
            }
        }
    }


}
