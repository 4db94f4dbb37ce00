/*
 * Stores analytics events in the SQLite table "event" and reads them back oldest first for
 * reporting. insert, delete and deleteById serialize on one per-instance lock object, while query
 * and count read without it. Every method catches its own exceptions and signals failure through
 * an empty or partial list, zero or false rather than throwing. The ids that query reads from
 * column 0 are the ones delete later removes, one row per event.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DbController {
    public static final String TABLENAME = "event";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SQLiteOpenHelper sqLiteOpenHelper;
    /**
     * Only writes through this instance share this lock; a second DbController over the same
     * helper would not be excluded by it.
     */
    private Object mLockObj;

    public DbController(SQLiteOpenHelper sqLiteOpenHelper) {
        if (PatchProxy.isSupport(new Object[]{sqLiteOpenHelper}, this, changeQuickRedirect, false, "7f83b01d6921247acee9bac578cbb66f", 4611686018427387904L, new Class[]{SQLiteOpenHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sqLiteOpenHelper}, this, changeQuickRedirect, false, "7f83b01d6921247acee9bac578cbb66f", new Class[]{SQLiteOpenHelper.class}, Void.TYPE);
        } else {
            mLockObj = new Object();
            this.sqLiteOpenHelper = sqLiteOpenHelper;
        }
    }

    /**
     * Inserts an event into the event table; errors are ignored.
     *
     * @param obj the object to be inserted.
     */
    public void insert(Event obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "59d8f31f18da18503d2accd0490f3ecc", 4611686018427387904L, new Class[]{Event.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "59d8f31f18da18503d2accd0490f3ecc", new Class[]{Event.class}, Void.TYPE);
        } else {
            synchronized (mLockObj) {
                try {
                    SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // The schema declares these columns in upper case, and SQLite matches column
                    // names without regard to case. _id is left out so AUTOINCREMENT assigns it.
                    values.put("nm", obj.getNm());
                    values.put("tm", obj.getTm());
                    values.put("val", obj.getVal());
                    values.put("loc", obj.getLoc());
                    db.insert(TABLENAME, null, values);
                } catch (Exception e) {

                }
            }
        }
    }

    /***
     * @return 获取前limit条记录
     */
    public List<Event> query(String selection, String[] selectionArgs, int limit) {
        if (PatchProxy.isSupport(new Object[]{selection, selectionArgs, limit}, this, changeQuickRedirect, false, "e829242cafb8651660fed19ed4d174d3", 4611686018427387904L, new Class[]{String.class, String[].class, int.class}, List.class)) {
            return (List<Event>) PatchProxy.accessDispatch(new Object[]{selection, selectionArgs, limit}, this, changeQuickRedirect, false, "e829242cafb8651660fed19ed4d174d3", new Class[]{String.class, String[].class, int.class}, List.class);
        }
        List<Event> eventList = new ArrayList<Event>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            // Ordering by "_id" returns the oldest rows first, and limit becomes the SQL LIMIT
            // text, so limit 50 yields at most 50 rows. A null selection selects every row.
            cursor = db.query(TABLENAME, null, selection, selectionArgs, null, null, "_id", String.valueOf(limit));
            if (null != cursor && 0 != cursor.getCount()) {
                cursor.moveToFirst();
                do {
                    // Cells are read by position in the table's column order _id, NM, LOC, VAL,
                    // TM, and a NULL cell is passed on as null.
                    Event obj = new Event(
                            cursor.isNull(0) ? null : cursor.getLong(0),
                            cursor.isNull(1) ? null : cursor.getString(1),
                            cursor.isNull(2) ? null : cursor.getString(2),
                            cursor.isNull(3) ? null : cursor.getString(3),
                            cursor.isNull(4) ? null : cursor.getInt(4)
                    );
                    eventList.add(obj);
                }
                while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // If reading fails part way, the rows collected before the failure are still returned; a
        // failure before the query yields an empty list.
        return eventList;
    }

    /***
     * 库中总数
     */
    public int count() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee6462914bb384f14463940e273982d5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee6462914bb384f14463940e273982d5", new Class[0], Integer.TYPE);
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            // COUNT(0) counts every row, since the constant 0 is never NULL.
            cursor = db.rawQuery("SELECT COUNT(0) FROM " + TABLENAME, null);
            if (null != cursor && 0 != cursor.getCount()) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Reached when the query fails or returns no row, so an error reads the same as an empty
        // table.
        return 0;
    }

    /***
     * 操作事务，删除batch中event
     */
    public boolean delete(List<Event> batch) {
        if (PatchProxy.isSupport(new Object[]{batch}, this, changeQuickRedirect, false, "ec368aef8ebaaa25a1f3945f08200766", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{batch}, this, changeQuickRedirect, false, "ec368aef8ebaaa25a1f3945f08200766", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        synchronized (mLockObj) {
            SQLiteDatabase db = null;
            try {
                db = sqLiteOpenHelper.getWritableDatabase();
                // All deletions share one transaction. If any delete throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // batch, leaving result false.
                db.beginTransaction();
                for (Event event : batch) {
                    // An id that matches no row deletes nothing and is not an error, and an empty
                    // batch commits and returns true.
                    db.delete(TABLENAME, "_id=?", new String[]{String.valueOf(event.getId())});
                }
                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {
            } finally {
                if (null != db) {
                    try {
                        // endTransaction commits or rolls back; if it throws, an earlier true is
                        // turned into false.
                        db.endTransaction();
                    } catch (Exception e) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Follows the same transaction rules as delete, but takes raw row ids. A null id becomes the
     * string "null" and matches no row.
     */
    public boolean deleteById(List<Long> ids) {
        if (PatchProxy.isSupport(new Object[]{ids}, this, changeQuickRedirect, false, "faa81eaea70d9ce71a0be49b5c76177d", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ids}, this, changeQuickRedirect, false, "faa81eaea70d9ce71a0be49b5c76177d", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        synchronized (mLockObj) {
            SQLiteDatabase db = null;
            try {
                db = sqLiteOpenHelper.getWritableDatabase();
                db.beginTransaction();

                for (Long id : ids) {
                    db.delete(TABLENAME, "_id=?", new String[]{String.valueOf(id)});
                }

                db.setTransactionSuccessful();
                result = true;
            } catch (Exception e) {

            } finally {
                if (null != db) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    public static final String WHERE = "_id > ?";
}
