/*
 * Keeps one shared SQLite helper over performance_cache.db, which holds three tables of text rows,
 * and runs every non-patched read and write under one static lock. getInstance builds the instance
 * lazily from PerformanceManager's context. The wrapped SQLiteOpenHelper creates the tables on
 * first open and reruns the same statements on a version increase. The query methods cancel any
 * pending close before opening the database, and close only schedules the real close on a
 * main-looper handler, so a burst of queries and close calls ends in a single close. The write
 * methods swallow exceptions and report failure through their -1 defaults.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 数据库操作,关闭数据库延迟3s执行,期间有新查询则取消关闭
 */
public class CacheDBHelper {
    /**
     * When set, each method asks this redirect whether it supports that method's number; if so,
     * the patch's result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CacheDBHelper";

    /**
     * Public table and column names let the DAO classes build ContentValues; they must match the
     * create statements below.
     */
    public static final String CRASH_TABLE_NAME = "tb_crash";
    public static final String CRASH_CONTENT = "content";
    public static final String CRASH_ID = "id";

    public static final String CRASH_DATA_CONTENTS_TABLE_NAME = "tb_crash_data_contents";
    public static final String CRASH_DATA_CONTENTS_CONTENT = "content";
    public static final String CRASH_DATA_CONTENTS_KEY = "key";
    public static final String CRASH_DATA_CONTENTS_ID = "id";

    public static final String FPS_SESSION_TABLE_NAME = "tb_fps_session";
    public static final String FPS_SESSION_CONTENT = "content";
    public static final String FPS_SESSION_ID = "id";


    private static final String DB_NAME = "performance_cache.db";
    /**
     * IF NOT EXISTS makes these statements safe to rerun: on upgrade they add only missing tables
     * and leave existing rows untouched.
     */
    private static final String CRASH_TABLE_CREATE_SENTENCE = "CREATE TABLE IF NOT EXISTS tb_crash (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)";
    private static final String CRASH_DATA_CONTENTS_TABLE_CREATE_SENTENCE = "CREATE TABLE IF NOT EXISTS tb_crash_data_contents (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, content TEXT)";
    private static final String FPS_SESSION_TABLE_CREATE_SENTENCE = "CREATE TABLE IF NOT EXISTS tb_fps_session (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)";

    /**
     * Raising this number makes the open helper call onUpgrade on an existing file, which only
     * runs the create statements again; no columns are altered and no data is dropped.
     */
    private static final int DB_VERSION = 2;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * helper.
     */
    private static volatile CacheDBHelper mInstance = null;
    /**
     * Static, so a helper rebuilt after release still shares this lock with the old helper's
     * pending close runnable.
     */
    private static Object mDBLock = new Object();
    private SQLiteOpenHelper mDatabase;
    private Handler mHandler;
    private static final long CLOSE_DELAY_TIME = 3 * 1000;
    /**
     * A second guard besides removeCallbacks: the close runnable checks it, so a cancel that comes
     * too late to remove an already dispatched run still stops the close.
     */
    private boolean mCloseHasCancel;

    /**
     * The first call must happen after PerformanceManager has a context, because the constructor
     * calls getMainLooper on it.
     */
    public static CacheDBHelper getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1817)) {
            return (CacheDBHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1817);
        }
        if (mInstance == null) {
            synchronized (CacheDBHelper.class) {
                // Checked again inside the lock, so two threads racing past the first check build
                // only one helper.
                if (mInstance == null) {
                    mInstance = new CacheDBHelper(PerformanceManager.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the reference. It neither closes the database nor cancels a pending close, and
     * the next getInstance builds a new helper with its own handler.
     */
    public static void release() {
        mInstance = null;
    }

    private CacheDBHelper(Context context) {
        // Bound to the main looper, so the delayed close always runs on the main thread, whatever
        // thread called close.
        mHandler = new Handler(context.getMainLooper());
        // The helper opens the file lazily on the first getReadableDatabase or getWritableDatabase
        // call, and both callbacks delegate to the outer onCreate.
        mDatabase = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreate(SQLiteDatabase db) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, 1837)) {
                    PatchProxy.accessDispatchVoid(new Object[]{db}, this, changeQuickRedirect, false, 1837);
                } else {
                    CacheDBHelper.this.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 1838)) {
                    PatchProxy.accessDispatchVoid(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 1838);
                } else if (newVersion > oldVersion) {
                    CacheDBHelper.this.onCreate(db);
                }
            }
        };
    }

    private void onCreate(SQLiteDatabase db) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, 1818)) {
            PatchProxy.accessDispatchVoid(new Object[]{db}, this, changeQuickRedirect, false, 1818);
        } else {
            db.execSQL(CRASH_DATA_CONTENTS_TABLE_CREATE_SENTENCE);
            db.execSQL(CRASH_TABLE_CREATE_SENTENCE);
            db.execSQL(FPS_SESSION_TABLE_CREATE_SENTENCE);
        }
    }

    /**
     * The SQL is run as given, with no bind arguments, so callers must escape values themselves.
     * The caller owns the returned cursor and must close it, and exceptions from rawQuery
     * propagate.
     */
    public Cursor query(String sql) {
        Cursor cursor = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{sql}, this, changeQuickRedirect, false, 1819)) {
            cursor = (Cursor) PatchProxy.accessDispatch(new Object[]{sql}, this, changeQuickRedirect, false, 1819);
        } else {
            synchronized (mDBLock) {
                // Cancelling before opening keeps a pending delayed close from closing the
                // database while this read uses it.
                cancelClose();
                SQLiteDatabase mDB = mDatabase.getReadableDatabase();
                if (mDB != null) {
                    cursor = mDB.rawQuery(sql, null);
                }
            }
        }
        return cursor;
    }

    /**
     * Uses the same cancel-then-open order, but opens through getWritableDatabase. selectionArgs
     * bind to the ? placeholders in selection, and the caller must close the cursor.
     */
    public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tableName, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, false, 1820)) {
            cursor = (Cursor) PatchProxy.accessDispatch(new Object[]{tableName, columns, selection, selectionArgs, groupBy, having, orderBy}, this, changeQuickRedirect, false, 1820);
        } else {
            synchronized (mDBLock) {
                cancelClose();
                SQLiteDatabase mDB = mDatabase.getWritableDatabase();
                if (mDB != null) {
                    cursor = mDB.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
                }
            }
        }
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails or any exception is
     * swallowed.
     */
    public long insert(String tableName, ContentValues values) {
        long rowId = -1;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tableName, values}, this, changeQuickRedirect, false, 1821)) {
            rowId = (Long) PatchProxy.accessDispatch(new Object[]{tableName, values}, this, changeQuickRedirect, false, 1821);
        } else {
            synchronized (mDBLock) {
                try {
                    SQLiteDatabase mDB = mDatabase.getWritableDatabase();
                    if (mDB != null) {
                        rowId = mDB.insert(tableName, null, values);
                    }
                } catch (Exception e) {
                }
            }
        }
        return rowId;
    }

    /**
     * Returns the number of rows deleted (a null whereClause deletes every row), or -1 if an
     * exception was swallowed.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int result = -1;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tableName, whereClause, whereArgs}, this, changeQuickRedirect, false, 1822)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[]{tableName, whereClause, whereArgs}, this, changeQuickRedirect, false, 1822);
        } else {
            synchronized (mDBLock) {
                try {
                    SQLiteDatabase mDB = mDatabase.getWritableDatabase();
                    if (mDB != null) {
                        result = mDB.delete(tableName, whereClause, whereArgs);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the number of rows changed, or -1 if an exception was swallowed.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int result = -1;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tableName, values, whereClause, whereArgs}, this, changeQuickRedirect, false, 1823)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[]{tableName, values, whereClause, whereArgs}, this, changeQuickRedirect, false, 1823);
        } else {
            synchronized (mDBLock) {
                try {
                    SQLiteDatabase mDB = mDatabase.getWritableDatabase();
                    if (mDB != null) {
                        result = mDB.update(tableName, values, whereClause, whereArgs);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Empties the table but keeps its schema; returns the count of removed rows or -1 on a
     * swallowed exception.
     */
    public int deleteTable(String tableName) {
        int result = -1;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tableName}, this, changeQuickRedirect, false, 1824)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[]{tableName}, this, changeQuickRedirect, false, 1824);
        } else {
            synchronized (mDBLock) {
                try {
                    SQLiteDatabase mDB = mDatabase.getWritableDatabase();
                    if (mDB != null) {
                        result = mDB.delete(tableName, null, null);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Restarts the delay instead of closing at once. Removing the earlier post means calls at 0 s
     * and 2 s give a single close at about 5 s.
     */
    public synchronized void close() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1825)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1825);
        } else {
            mCloseHasCancel = false;
            mHandler.removeCallbacks(mCloseDatabaseRunnable);
            mHandler.postDelayed(mCloseDatabaseRunnable, CLOSE_DELAY_TIME);
        }
    }

    /**
     * The database stays open until the next close call schedules a new run.
     */
    private synchronized void cancelClose() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1826)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1826);
        } else {
            mCloseHasCancel = true;
            mHandler.removeCallbacks(mCloseDatabaseRunnable);
        }
    }

    /**
     * Taking mDBLock makes the close wait for any in-flight operation. After the close, the next
     * operation reopens the file through the helper.
     */
    private Runnable mCloseDatabaseRunnable = new Runnable() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1797)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1797);
            } else if (!mCloseHasCancel) {
                synchronized (mDBLock) {
                    mDatabase.close();
                }
            }
        }
    };
}
