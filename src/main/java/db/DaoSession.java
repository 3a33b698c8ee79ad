/*
 * The database session that DBHelper hands out and that the stored account beans are attached to
 * (__setDaoSession). The account itself is kept by kids.KidsManager, so the session holds no
 * tables of its own.
 */
package db;

public class DaoSession {
}
