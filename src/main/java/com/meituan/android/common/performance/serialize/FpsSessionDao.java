/*
 * Keeps FPS session content in the tb_fps_session table of the shared CacheDBHelper, used as a
 * one-slot store. addFpsSessionData clears the table before inserting, and getFpsSessionData reads
 * the content of every row and then clears the table, so a stored value is handed out once.
 */
package com.meituan.android.common.performance.serialize;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FpsSessionDao{
    private static CacheDBHelper mDB;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Obtained once when the class loads; every method uses this one shared helper.
        mDB = CacheDBHelper.getInstance();
    }

    public static boolean deleteFpsSessionData(){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],null, changeQuickRedirect, true, 1814)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1814);
        }else {
            // A null where-clause and null arguments delete all rows, and true is returned however
            // many rows were removed.
            mDB.delete("tb_fps_session", null,null);
            return true;
        }
    }

    public static List<String> getFpsSessionData() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],null, changeQuickRedirect, true, 1815)){
            return (List<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1815);
        }else {
            List<String> result = new ArrayList<>();
            Cursor cursor = null;
            try{
                // Any query or cursor failure is swallowed, leaving whatever rows had been
                // collected so far.
                cursor = mDB.query("SELECT content FROM tb_fps_session");
                if(cursor != null && cursor.moveToFirst()){
                    do {
                        result.add(cursor.getString(0));
                    } while(cursor.moveToNext());
                }
            }catch (Exception ex){

            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            // Clearing runs after the cursor is closed, whether or not the read succeeded.
            deleteFpsSessionData();
            return result;
        }
    }

    public static boolean addFpsSessionData(String content){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content},null, changeQuickRedirect, true, 1816)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, 1816);
        }else {
            // Rows are removed before the content check, so null or empty content still empties
            // the table and returns false.
            deleteFpsSessionData();
            if(content != null && content.length() != 0) {
                ContentValues cv = new ContentValues();
                cv.put("content", content);
                mDB.insert("tb_fps_session", cv);
            }else {
                return false;
            }
            return true;
        }
    }
}
