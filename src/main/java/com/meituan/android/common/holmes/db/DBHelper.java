/*
 * Creates and versions the single trace_log table in holmes.db. Its rows hold an id, a sequence
 * number, a method number, process and thread ids, a thread name, a version name and a time value.
 * Both upgrade and downgrade drop the table and rebuild it at version 3, so any change of schema
 * version discards every stored row rather than migrating it.
 */
package com.meituan.android.common.holmes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "holmes.db";
    private static final int DATABASE_VERSION = 3;
    public static final String TABLE_NAME = "trace_log";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_PROCESS_ID = "process_id";
    public static final String COLUMN_THREAD_ID = "thread_id";
    public static final String COLUMN_METHOD_NUMBER = "method_number";
    public static final String COLUMN_THREAD_NAME = "thread_name";
    public static final String COLUMN_VERSION_NAME = "version_name";
    public static final String COLUMN_SEQ = "seq";


    public DBHelper(Context context) {
        // Wrapping the context in DBContext lets SQLiteOpenHelper resolve the file through its
        // internal or external storage choice.
        super(new DBContext(context), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite never reuses an id after rows are deleted, so ids keep rising
        // in insert order.
        String sql = "create table " + TABLE_NAME + " ( " +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                COLUMN_SEQ + " INTEGER," +
                COLUMN_METHOD_NUMBER + " TEXT," +
                COLUMN_PROCESS_ID + " INTEGER," +
                COLUMN_THREAD_ID + " INTEGER," +
                COLUMN_THREAD_NAME + " TEXT," +
                COLUMN_VERSION_NAME + " TEXT," +
                COLUMN_TIME + " BIGINT " +
                ") ";
        db.execSQL(sql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

    private void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets the drop succeed even when the table was never created.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }

}
