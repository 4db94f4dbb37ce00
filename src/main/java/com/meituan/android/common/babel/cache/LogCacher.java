/*
 * Caches typed log records in a local SQLite table and decides when they are due for reporting.
 * Each locked public method calls lock(), then SQLHelper, then release(). lock() takes a static
 * ReentrantLock for threads in this process and then an exclusive FileLock on a "lock" file in the
 * cache directory. SQLHelper also synchronizes every database call on its own monitor. New rows
 * are stored with uploaded "0"; refreshStatus marks a row and then deletes every row marked "1".
 * needToReport answers yes on a row-count or an age threshold, and continueToReport hands that
 * decision to a strategy set through setStrategy when one exists.
 */
package com.meituan.android.common.babel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogCacher implements ReportStrategy {

    /**
     * needToReport reports only when strictly more rows than this exist: 6 rows gives true, 5
     * gives false.
     */
    private static final int COUNT = 5;

    /**
     * Age limit in milliseconds: 20 * 60 * 1000 = 1,200,000, twenty minutes.
     */
    private static final long DURATION = 20 * 60 * 1000;

    /**
     * Static and shared by every LogCacher, so only the Context passed on first creation is used;
     * volatile for the double-checked initialisation below.
     */
    private static volatile SQLHelper helper;

    /**
     * Taken before the FileLock because a Java file lock is held for the whole process, so a
     * second thread here trying to lock the same file would fail instead of waiting.
     */
    private static final ReentrantLock THREAD_LOCK = new ReentrantLock();

    private volatile int count;

    /**
     * lockFile, fos and processLock are reassigned on every lock() and closed by release().
     */
    private File lockFile;

    private FileOutputStream fos;

    private FileLock processLock;

    /**
     * Optional replacement decision for continueToReport; when null this object's own needToReport
     * is used.
     */
    private ReportStrategy strategy;

    /**
     * Double-checked locking on SQLHelper.class, so concurrent first calls create exactly one
     * helper and later contexts are ignored.
     */
    private static SQLHelper newInstance(Context context) {
        if (helper == null) {
            synchronized (SQLHelper.class) {
                if (helper == null)
                    helper = new SQLHelper(context);
            }
        }
        return helper;
    }

    public LogCacher(Context context) {
        helper = newInstance(context);
        constructFile(context);
    }

    /**
     * Failures are only printed; lock() opens the path with FileOutputStream, which creates the
     * file if it is still absent.
     */
    private void constructFile(Context context) {
        try {
            lockFile = new File(context.getCacheDir(), "lock");
            if (!lockFile.exists()) {
                lockFile.getParentFile().mkdirs();
                lockFile.createNewFile();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Order matters: thread lock first, then the process-wide file lock. If opening or locking the
     * file fails, the error is printed but THREAD_LOCK stays held, so every caller must call
     * release() in a finally block in the same thread.
     */
    private void lock() {
        THREAD_LOCK.lock();
        try {
            fos = new FileOutputStream(lockFile);
            processLock = fos.getChannel().lock();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * THREAD_LOCK.unlock is in finally, so the thread lock is freed even when processLock or fos
     * is null after a failed lock() and the calls above throw.
     */
    private void release() {
        try {
            processLock.release();
            fos.close();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            THREAD_LOCK.unlock();
        }
    }

    /**
     * A null or empty type reads every row. Columns are read by position, in the projection order
     * id, content, time, uploaded, type. Any exception, such as a time that is not a number,
     * discards the rows read so far and returns an empty list, never null.
     */
    public List<LogEntity> queryTypedLog(String type) {
        Cursor cursor = null;
        List<LogEntity> logs = new ArrayList<LogEntity>();
        try {
            lock();
            if (TextUtils.isEmpty(type)) {
                cursor = helper.queryAll();
            } else {
                cursor = helper.queryType(type);
            }

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LogEntity entity = new LogEntity();
                    entity._id = Integer.parseInt(cursor.getString(0));
                    entity._content = cursor.getString(1);
                    entity._time = Long.parseLong(cursor.getString(2));
                    entity._uploaded = cursor.getString(3);
                    entity._type = cursor.getString(4);
                    logs.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            logs = new ArrayList<LogEntity>();
        } finally {
            if (cursor != null)
                cursor.close();
            release();
        }
        return logs;
    }

    /**
     * Same as queryTypedLog with an empty type: every row, or an empty list on any failure.
     */
    public List<LogEntity> queryAllLog() {
        Cursor cursor = null;
        List<LogEntity> logs = new ArrayList<LogEntity>();
        try {
            lock();
            cursor = helper.queryAll();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LogEntity entity = new LogEntity();
                    entity._id = Integer.parseInt(cursor.getString(0));
                    entity._content = cursor.getString(1);
                    entity._time = Long.parseLong(cursor.getString(2));
                    entity._uploaded = cursor.getString(3);
                    entity._type = cursor.getString(4);
                    logs.add(entity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            logs = new ArrayList<LogEntity>();
        } finally {
            if (cursor != null)
                cursor.close();
            release();
        }
        return logs;
    }

    /**
     * Rejects an empty type or content before locking. The time string is stored as given. Returns
     * true only when the insert yields a row id other than -1; exceptions are swallowed and give
     * false.
     */
    public boolean storeLog(String type, String content, String time) {
        boolean result = false;
        if (TextUtils.isEmpty(type)) {
            System.err.println("store log error because type is empty");
            return result;
        } else if (TextUtils.isEmpty(content)) {
            System.err.println("store log error because content is empty");
            return result;
        }
        try {
            lock();
            ContentValues values = new ContentValues();
            values.put(SQLHelper.KEY_CONTENT, content);
            // Every new row starts as not uploaded; refreshStatus is what changes this flag.
            values.put(SQLHelper.KEY_UPLOADED, "0");
            values.put(SQLHelper.KEY_TIME, time);
            values.put(SQLHelper.KEY_TYPE, type);
            long ret = helper.insert(values);
            result = ret != -1;

        } catch (Throwable e) {
        } finally {
            release();
        }
        return result;
    }

    public boolean continueToReport(String type) {
        return strategy != null ? strategy.needToReport(type) : needToReport(type);
    }

    /**
     * Closes the helper shared by every LogCacher instance, not just this one.
     */
    public void closeLog() {
        helper.close();
    }

    /**
     * With result true the row is marked "1", and deleteUploadedData then removes every row marked
     * "1" under the same locks, so a reported row disappears at once. With false it is set back to
     * "0" and stays for a later attempt.
     */
    public void refreshStatus(String id, boolean result) {
        try {
            lock();
            ContentValues values = new ContentValues();
            values.put(SQLHelper.KEY_UPLOADED, result ? "1" : "0");
            dumpDBProfile();
            helper.update(id, values);
            dumpDBProfile();
            helper.deleteUploadedData();
            dumpDBProfile();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            release();
        }
    }

    public void setStrategy(ReportStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Reports when either rule holds. Example: 3 rows with the newest time 25 minutes ago gives
     * countResult 0 and maxResult 1, so true. On an empty table queryMax returns -1, so the age
     * rule is true. Any exception gives false.
     */
    @Override
    public boolean needToReport(String type) {
        boolean result = false;
        try {
            lock();
            int countResult = 0;
            if (TextUtils.isEmpty(type)) {
                countResult = helper.queryCounts();
            } else {
                countResult = helper.queryTypeCount(type);
            }
            // Turns the count into 0 or 1, so that adding it to maxResult gives a logical OR.
            countResult = countResult > COUNT ? 1 : 0;

            long max = queryMax(SQLHelper.KEY_TIME);
            // Stored times are compared with System.currentTimeMillis(), so they are expected to
            // be epoch milliseconds. MAX runs on a TEXT column, which matches numeric order only
            // while all stored times have the same number of digits.
            int maxResult = System.currentTimeMillis() - max > DURATION ? 1 : 0;

            result = countResult + maxResult > 0;
        } catch (Throwable t) {
        } finally {
            release();
        }
        return result;
    }

    /**
     * Calls SQLHelper without lock(), so only SQLHelper's monitor orders it against other threads.
     * Returns -1 when no database is available.
     */
    public int queryCounts() {
        int result = 0;
        try {
            result = helper.queryCounts();
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * Deletes every row whether uploaded or not, also without taking lock().
     */
    public void clearLog() {
        try {
            helper.deleteAll();
        } catch (Throwable t) {
        }
    }

    /**
     * Same as queryCounts but for one type. Returns -1 when no database is available.
     */
    public int queryTypeCounts(String type) {
        int result = 0;
        try {
            result = helper.queryTypeCount(type);
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * Returns -1 when there is no cursor, no row, or a value that cannot be parsed. That includes
     * an empty table, where MAX yields null and parseLong throws.
     */
    private long queryMax(String key) {
        long result = -1;
        Cursor cursor = null;
        try {
            cursor = helper.queryMax(key);
            if (cursor != null && cursor.moveToFirst()) {
                result = Long.parseLong(cursor.getString(0));
            }
        } catch (Throwable t) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    private void dumpDBProfile() {
    }

    /**
     * Wraps a SQLiteOpenHelper. Each method synchronizes on its own monitor and catches its own
     * exceptions, returning -1 or null on failure.
     */
    private static class SQLHelper {

        /**
         * Raising this triggers onUpgrade, which drops the table and every cached log.
         */
        private static final int DATABASE_VERSION = 2;

        private static final String DATABASE_NAME = "log_cache";

        private static final String TABLE_LOG = "log";

        private static final String KEY_ID = "id";

        private static final String KEY_CONTENT = "content";

        private static final String KEY_TIME = "time";

        private static final String KEY_UPLOADED = "uploaded";

        private static final String KEY_TYPE = "type";

        /**
         * Zero-length array used only as the monitor for database calls.
         */
        private final byte[] lock = new byte[0];

        private final SQLiteOpenHelper mDB;

        public SQLHelper(Context context) {
            mDB = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTable(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Upgrading keeps no data: the table is dropped and created empty.
                    dropTable(db);
                    onCreate(db);
                }

                private void createTable(SQLiteDatabase db) {
                    // Only id is typed as INTEGER; time and uploaded are TEXT, so callers parse
                    // time and compare uploaded with "0" and "1".
                    db.execSQL("CREATE TABLE " + TABLE_LOG + "(" + KEY_ID
                            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + KEY_CONTENT + " TEXT," + KEY_TIME + " TEXT," + KEY_UPLOADED
                            + " TEXT," + KEY_TYPE + " TEXT"
                            + ")");
                }

                private void dropTable(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG);
                }


            };
        }

        public long insert(ContentValues values) {
            long result = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null)
                        result = db.insert(TABLE_LOG, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns an open cursor, or null; the caller must close it, and rows are read after this
         * monitor is released.
         */
        public Cursor queryType(String type) {
            Cursor result = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null)
                        return null;
                    result = db.query(TABLE_LOG, new String[]{KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE}, KEY_TYPE + "=?", new String[]{type}, null, null, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Counts by fetching the id column of matching rows and taking the cursor's row count; -1
         * when no database is available.
         */
        public int queryTypeCount(String type) {
            int result = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null)
                        return result;
                    Cursor cursor = db.query(TABLE_LOG, new String[]{KEY_ID}, KEY_TYPE + "=?", new String[]{type}, null, null, null, null);
                    result = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public Cursor queryAll() {
            Cursor result = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null)
                        return null;
                    result = db.query(TABLE_LOG, new String[]{KEY_ID, KEY_CONTENT, KEY_TIME, KEY_UPLOADED, KEY_TYPE}, null, null, null, null, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public int queryCounts() {
            int result = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getReadableDatabase();
                    if (db == null)
                        return result;
                    Cursor cursor = db.query(TABLE_LOG, new String[]{KEY_ID}, null, null, null, null, null, null);
                    result = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Matches id as a string against the id column; returns the number of rows changed, or -1
         * on failure.
         */
        public int update(String id, ContentValues values) {
            int result = -1;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    if (db != null)
                        result = db.update(TABLE_LOG, values, KEY_ID + " = ?", new String[]{id});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public int deleteUploadedData() {
            int result = -1;
            synchronized (lock) {
                try {
                    result = mDB.getWritableDatabase().delete(TABLE_LOG, KEY_UPLOADED + " = ?", new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public int deleteAll() {
            int result = -1;
            synchronized (lock) {
                try {
                    result = mDB.getWritableDatabase().delete(TABLE_LOG, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * key is joined into the SQL text as a column name, unlike the bound arguments elsewhere;
         * here it is only KEY_TIME. The cursor is returned open, and the caller closes it.
         */
        public Cursor queryMax(String key) {
            Cursor result = null;
            synchronized (lock) {
                try {
                    SQLiteDatabase db = mDB.getWritableDatabase();
                    result = db.query(TABLE_LOG, new String[]{"MAX(" + key + ")"}, null, null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        public void close() {
            synchronized (lock) {
                if (mDB != null) {
                    mDB.close();
                }
            }
        }
    }
}
