/*
 * Gives static access to the tb_crash table through the shared helper fetched at class
 * initialization: rows are appended one string at a time, read back as a list, and deleted all
 * together.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CrashDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached once, so a later CacheDBHelper.release does not change which helper this class uses.
     */
    private static CacheDBHelper mDB;

    static {
        mDB = CacheDBHelper.getInstance();
    }

    CrashDao() {
    }

    /**
     * The delete's return value is ignored, so this reports true even when the delete returned -1.
     */
    public static boolean deleteCrashData() {
        boolean ans = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1801)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1801)).booleanValue();
        }
        mDB.delete(CacheDBHelper.CRASH_TABLE_NAME, null, null);
        return ans;
    }

    /**
     * Returns an empty list when there are no rows or the query throws. The finally block closes
     * the cursor on every path, including the early return in the catch.
     */
    public static List<String> getCrashData() {
        List<String> result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1802)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1802);
        }
        result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDB.query("SELECT content FROM tb_crash");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Null or empty content is rejected with false. Otherwise it returns true whatever row id the
     * insert yields.
     */
    public static boolean addCrashData(String content) {
        boolean result = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, 1803)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, 1803)).booleanValue();
        } else if (content == null || content.length() == 0) {
            return false;
        } else {
            ContentValues cv = new ContentValues();
            cv.put("content", content);
            mDB.insert(CacheDBHelper.CRASH_TABLE_NAME, cv);
            return result;
        }
    }

}
