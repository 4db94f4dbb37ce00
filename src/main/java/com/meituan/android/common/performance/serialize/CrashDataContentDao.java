/*
 * Stores lists of strings under a key in tb_crash_data_contents, one row per element, and reads
 * them back for a single key or for all keys. getContent empties the table after reading, so it
 * hands out the current rows once.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CrashDataContentDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CacheDBHelper mDB;

    static {
        mDB = CacheDBHelper.getInstance();
    }

    CrashDataContentDao() {
    }

    /**
     * Both key and list must be non-empty. Each element becomes its own row with the same key, so
     * key "k" with three strings adds three rows, and a repeated call adds duplicates. Returns
     * true whatever the individual inserts return.
     */
    public static boolean addContentData(String key, List<String> content) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, content}, null, changeQuickRedirect, true, 1809)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, content}, null, changeQuickRedirect, true, 1809)).booleanValue();
        } else if (key == null || key.length() == 0 || content == null || content.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < content.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put(CacheDBHelper.CRASH_DATA_CONTENTS_KEY, key);
                // The literal matches CRASH_DATA_CONTENTS_CONTENT.
                cv.put("content", content.get(i));
                mDB.insert(CacheDBHelper.CRASH_DATA_CONTENTS_TABLE_NAME, cv);
            }
            return true;
        }
    }

    /**
     * A null or empty key gives null, while no matching rows or a failed query gives an empty
     * list, so callers can tell the two cases apart.
     */
    public static List<String> getContentForKey(String key) {
        List<String> result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, 1810)) {
            return (List) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, 1810);
        } else if (key == null || key.length() == 0) {
            return null;
        } else {
            // The raw query takes no bind arguments, so sqlEscapeString quotes the key and doubles
            // embedded quotes: o'k becomes 'o''k'.
            String sql = "SELECT content FROM tb_crash_data_contents where key=" + DatabaseUtils.sqlEscapeString(key);
            result = new ArrayList();
            Cursor cursor = null;
            try {
                cursor = mDB.query(sql);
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
        }
        return result;
    }

    /**
     * Reads every row, whatever its key, in the order SQLite returns them, since there is no ORDER
     * BY.
     */
    public static List<String> getContent() {
        List<String> result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1811)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1811);
        }
        result = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = mDB.query("SELECT content FROM tb_crash_data_contents");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs on every non-patch path after the cursor is closed, including when the read threw,
        // so this call always empties the table.
        deleteCrashData();
        return result;
    }

    /**
     * Clears this class's table, not tb_crash as CrashDao's method of the same name does.
     */
    private static boolean deleteCrashData() {
        boolean ans = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1812)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1812)).booleanValue();
        }
        mDB.delete(CacheDBHelper.CRASH_DATA_CONTENTS_TABLE_NAME, null, null);
        return ans;
    }
}
