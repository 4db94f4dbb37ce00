/*
 * Opens the analytics SQLite database and defines its single "event" table at schema version 3.
 * getInstance keeps one process-wide helper, created on the first call. onCreate builds the table,
 * and an upgrade drops it and builds it again, which discards all stored events. createTable and
 * dropTable are static, so they work on any open database handle.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes every stored
     * row.
     */
    public static final int SCHEMA_VERSION = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SQLiteOpenHelper sqLiteOpenHelper = null;

    public DbOpenHelper(Context context, String name) {
        super(context, name, null, SCHEMA_VERSION);
        if (PatchProxy.isSupport(new Object[]{context, name}, this, changeQuickRedirect, false, "a7f74c977c3fbac13d20cd7fa3f49bc1", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, name}, this, changeQuickRedirect, false, "a7f74c977c3fbac13d20cd7fa3f49bc1", new Class[]{Context.class, String.class}, Void.TYPE);
        }
    }

    /**
     * The class lock makes the first call's context and name stick. Later calls return that same
     * helper and ignore their arguments, so passing another name still opens the first database.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context, String name) {
        if (PatchProxy.isSupport(new Object[]{context, name}, null, changeQuickRedirect, true, "c270320e693e43d419409fdc3c5ea5a4", 4611686018427387904L, new Class[]{Context.class, String.class}, SQLiteOpenHelper.class)) {
            return (SQLiteOpenHelper) PatchProxy.accessDispatch(new Object[]{context, name}, null, changeQuickRedirect, true, "c270320e693e43d419409fdc3c5ea5a4", new Class[]{Context.class, String.class}, SQLiteOpenHelper.class);
        }
        if (null == sqLiteOpenHelper) {
            sqLiteOpenHelper = new DbOpenHelper(context, name);
        }
        return sqLiteOpenHelper;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "68f5b4fd200a88dc3ddd05fb4123664c", 4611686018427387904L, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "68f5b4fd200a88dc3ddd05fb4123664c", new Class[]{SQLiteDatabase.class}, Void.TYPE);
        } else {
            // Passing false produces a plain CREATE TABLE; onCreate runs only for a database that
            // has no version yet.
            createTable(db, false);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "38543eabfc72e70ab3adcc5a20cac15c", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "38543eabfc72e70ab3adcc5a20cac15c", new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Dropping with IF EXISTS lets the upgrade succeed even when the table is absent, and
        // onCreate then recreates it empty.
        dropTable(db, true);
        onCreate(db);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d17ae804238b43f11425d0692e0bbd02", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d17ae804238b43f11425d0692e0bbd02", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions DbController.query reads: 0 _id, 1 NM, 2 LOC, 3
        // VAL, 4 TM. AUTOINCREMENT keeps ids rising and never reuses a deleted id, so sorting by
        // _id follows insertion order.
        db.execSQL("CREATE TABLE " + constraint + "'event' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NM' TEXT," + // 1: nm
                "'LOC' TEXT," + // 2: loc
                "'VAL' TEXT," + // 3: val
                "'TM' INTEGER);"); // 4: tm
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "32ae34c789dda3774f929345f9b086c8", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "32ae34c789dda3774f929345f9b086c8", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // For example, ifExists true gives DROP TABLE IF EXISTS 'event'; with false, dropping a
        // missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'event'";
        db.execSQL(sql);
    }
}
