/*
 * Serves this app's appid to other processes or apps through a read-only content provider. A query
 * first reads the locally stored appid from shared preferences, then falls back to the copy on the
 * sdcard. It returns the value as a one-row, one-column cursor, or null when both sources are
 * empty. getUri builds the content URI for a given host name. Before running its own body, each
 * non-trivial method lets PatchProxy hand the call to a registered patch and return that patch's
 * result instead.
 */
package com.meituan.android.common.unionid.oneid.appid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.unionid.oneid.cache.OneIdSharePref;
import com.meituan.android.common.unionid.oneid.cache.OneIdStorage;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppIdProvider extends ContentProvider {

    /**
     * Names the single column of the cursor that query returns. It is public and not final, so
     * other code can read or reassign it.
     */
    public static String APPID_COLUMN_NAME = "appid";
    private static final String SCHEME = "content://";
    private static final String AUTHORITY_POSTFIX = ".AppIdProvider";
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public boolean onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3882ebb6f5986b0df579b3c67c410f0d", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3882ebb6f5986b0df579b3c67c410f0d");
        }
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Writes are not supported: nothing changes and zero rows are reported.
        return 0;
    }

    public static Uri getUri(String hostName) {
        if (PatchProxy.isSupport(new Object[]{hostName}, null, changeQuickRedirect, true, "9abfd91af7e510d45ae3b8dad850306e", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{hostName}, null, changeQuickRedirect, true, "9abfd91af7e510d45ae3b8dad850306e");
        }
        return Uri.parse(SCHEME + hostName + AUTHORITY_POSTFIX);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    /**
     * The uri is only logged, and projection, selection and sort order are ignored, so every query
     * yields the same stored appid.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (PatchProxy.isSupport(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "fbf9d0229b4545b23088e505cace66be", 4611686018427387904L)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, "fbf9d0229b4545b23088e505cace66be");
        }
        Log.d("appid","start query content provider:"+"uri="+uri +",cur process="+android.os.Process.myPid());
        String appId = OneIdSharePref.getInstance(AppUtil.getAppContext(getContext())).getLocalAppid();
        Log.d("appid", "content provider => get from share Preference:" + appId);
        // A null or empty appid from preferences counts as missing and moves the lookup on to the
        // sdcard.
        if (!TextUtils.isEmpty(appId)) {
            return createCursor(appId, APPID_COLUMN_NAME);
        }
        // fall back to the copy stored on the sdcard
        appId = OneIdStorage.getAppIdBySdcard();
        Log.d("appid", "content provider => get from sdcard:" + appId);
        if (!TextUtils.isEmpty(appId)) {
            return createCursor(appId, APPID_COLUMN_NAME);
        }
        // Null rather than an empty cursor means no appid was found, so callers must check for
        // null before reading.
        return null;
    }

    /**
     * Wraps one value in an in-memory cursor with a single column named columnName and exactly one
     * row, which callers read after moving to the first row.
     */
    public static Cursor createCursor(String appId, String columnName) {
        if (PatchProxy.isSupport(new Object[]{appId, columnName}, null, changeQuickRedirect, true, "8bb24307475f94ffd04f279d99b400f0", 4611686018427387904L)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{appId, columnName}, null, changeQuickRedirect, true, "8bb24307475f94ffd04f279d99b400f0");
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{columnName});
        cursor.addRow(new Object[]{appId});
        return cursor;
    }
}
