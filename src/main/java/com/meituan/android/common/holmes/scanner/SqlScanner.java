/*
 * Runs a caller-supplied SQL query against a SQLite file and returns the rows as a list of
 * column-name-to-text maps, capped at 4000 rows. When HolmesState has a data provider, the whole
 * query is handed to it and none of the local file logic runs. Otherwise dir chooses the location:
 * "0" means the app's database directory, and anything else means a path relative to the external
 * storage root. That storage must be mounted, and paths outside the app's own Android/data folder
 * also need the storage read permission. The method is synchronized, so concurrent calls run one
 * at a time.
 */
package com.meituan.android.common.holmes.scanner;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.android.common.holmes.HolmesState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holmes sqlite记录扫描
 */
public class SqlScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized List<Map<String, String>> querySqlite(String dbName, String sql, String dir) {
        if (PatchProxy.isSupport(new Object[]{dbName, sql, dir}, null, changeQuickRedirect, true, "d6587f608e51907ee384bcc915affeb8", 4611686018427387904L)) {
            return (List<Map<String, String>>) PatchProxy.accessDispatch(new Object[]{dbName, sql, dir}, null, changeQuickRedirect, true, "d6587f608e51907ee384bcc915affeb8");
        }
        if (TextUtils.isEmpty(dbName)) {
            throw new RuntimeException("db name is null");
        }
        if (TextUtils.isEmpty(sql)) {
            throw new RuntimeException("db sql command is null");
        }
        if (HolmesState.getContext() == null) {
            throw new RuntimeException("the context is null in SqlScanner");
        }
        if (HolmesState.getDataProvider() != null) {
            return HolmesState.getDataProvider().querySqlite(dbName, sql, dir);
        }

        List<Map<String, String>> resultSetList = new ArrayList<>();
        File dbFile;
        //外部存储的文件
        if (!TextUtils.equals("0", dir)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new RuntimeException("the sd card is not mounted");
            }
            // Paths starting with Android/data/ followed by the app's package name skip the
            // permission check. Any other external path needs READ_EXTERNAL_STORAGE to be granted.
            if (!dbName.startsWith("Android/data/" + HolmesState.getContext().getPackageName()) && ContextCompat.checkSelfPermission(HolmesState.getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("the sd card permission is not granted");
            }
            dbFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dbName);
        } else {
            dbFile = HolmesState.getContext().getDatabasePath(dbName);
        }
        // A missing file fails here, with the database name in the message, before any open
        // attempt is made.
        if (dbFile == null || !dbFile.exists()) {
            throw new RuntimeException(dbName + " is not exists.");
        }
        String path = dbFile.getPath();
        SQLiteDatabase db = null;
        try {
            //防止指定文件不存在抛异常，不会新建文件
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            // After a failed first open, up to two more attempts are made, stopping at the first
            // that succeeds, so at most three opens happen. Exceptions from these retries are
            // discarded.
            int i = 0;
            while (i < 2) {
                try {
                    db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                } catch (Exception e2) {
                }
                if (db != null) {
                    break;
                }
                i++;
            }
        }
        if (db == null) {
            throw new RuntimeException("the SQLiteDatabase is null");
        }
        final int COUNT = 4000;  //最多读取的行数
        int count = 0;
        Cursor cursor = null;
        try {
            // No arguments are bound; the sql text is executed exactly as given.
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                int columnLength = cursor.getColumnCount();
                // count is checked after each moveToNext, so collection stops once 4000 rows are
                // held. A 5000-row result returns only its first 4000 rows.
                while (cursor.moveToNext() && count < COUNT) {
                    count++;
                    Map<String, String> result = new LinkedHashMap<>();
                    for (int i = 0; i < columnLength; i++) {
                        // BLOB columns are replaced by the text "blob data", and other types are
                        // read with getString. The LinkedHashMap keeps columns in query order.
                        result.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "blob data" : cursor.getString(i));
                    }
                    if (result.size() > 0) {
                        resultSetList.add(result);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Cursor and database are both closed even when the query throws, and the exception
            // then propagates to the caller.
            db.close();
        }
        return resultSetList;
    }
}
