/*
 * Opens a per-process SQLite database with one table that caches standardized address details
 * (full address, country, province, city, district) keyed by a geohash string. ProcessInfoProvider
 * prefixes the process name to the file name, so each process gets its own file. SQLiteOpenHelper
 * drives the callbacks: onCreate builds the table, onUpgrade drops and rebuilds it, and onOpen
 * only logs. Each callback first asks PatchProxy whether a replacement is registered; if one is,
 * the call is delegated and the method returns without running its own body.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeohashDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "GeohashDbHelper ";
    private static final String DATABASE_NAME = "GeohashDb.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, which wipes
     * every cached row.
     */
    private static final int DATABASE_VERSION = 3;

    public static final String TABLE_NAME = "GeohashTable"; //GEOHASH INFO表名
    public static final String COLUMN_GEOHASH_KEY = "GEOHASH";  //存储GEOHASH字段
    public static final String COLUMN_ADDRESS_FULL_INFO = "ADDRESS";  //存储完整标准化地址信息
    public static final String COLUMN_COUNTRY = "COUNTRY";  //存储标准化地址的国家信息
    public static final String COLUMN_PROVINCE = "PROVINCE";  //存储标准化地址的行政省信息
    public static final String COLUMN_CITY = "CITY";  //存储标准化地址的行政市信息
    public static final String COLUMN_DISTRICT = "DISTRICT";  //存储标准化地址的行政区信息

    public static ChangeQuickRedirect changeQuickRedirect;

    public GeohashDbHelper(Context context) {
        // The name is computed before the patch check, so it stays fixed even when the constructor
        // body is redirected.
        super(context, ProcessInfoProvider.getInstance(context)
                .getDirSafeProcessName() + DATABASE_NAME, null, DATABASE_VERSION);
        Object[] args = {context};
        // hot-patch dispatch
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5483d21d7e55a3ac46129975747c53c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e5483d21d7e55a3ac46129975747c53c");
            return;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Object[] args = {db};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "719002d46aa638c27813d6971fb81971",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "719002d46aa638c27813d6971fb81971");
            return;
        }
        try {
            StringBuffer sql = new StringBuffer();
            // Names are bracket-quoted. IF NOT EXISTS makes a repeat call a no-op. The geohash
            // column has no UNIQUE constraint, so the schema itself allows duplicate keys.
            sql.append("CREATE TABLE IF NOT EXISTS [" + TABLE_NAME + "] (")
                    .append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ")
                    .append("[" + COLUMN_GEOHASH_KEY + "] TEXT,")
                    .append("[" + COLUMN_ADDRESS_FULL_INFO + "] TEXT,")
                    .append("[" + COLUMN_COUNTRY + "] TEXT,")
                    .append("[" + COLUMN_PROVINCE + "] TEXT,")
                    .append("[" + COLUMN_CITY + "] TEXT,")
                    .append("[" + COLUMN_DISTRICT + "] TEXT)");
            db.execSQL(sql.toString());
            LogUtils.d(TAG + "GeohashDatabase is created");
        } catch (Exception e) {
            LogUtils.d(TAG + "create GeohashDatabase exception: " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Object[] args = {db, oldVersion, newVersion};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5b8f1560b0f5392e9edd8364d66508e4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5b8f1560b0f5392e9edd8364d66508e4");
            return;
        }
        // For example, upgrading from version 2 to 3 drops the table and recreates it empty;
        // stored addresses are not migrated.
        if(newVersion != oldVersion) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                // onCreate reuses the same schema. It catches its own exceptions, so this catch
                // only sees errors from the DROP statement.
                onCreate(db);
                LogUtils.d(TAG + "upgrade GeohashDatabase success");
            } catch (Exception e) {
                LogUtils.d(TAG + "upgrade GeohashDatabase exception: " + e.getMessage());
            }
        }
    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        Object[] args = {db};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3093300283905b7ee3a8d2e232b1cc2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f3093300283905b7ee3a8d2e232b1cc2");
            return;
        }
        // Runs the base class's open handling before logging.
        super.onOpen(db);
        LogUtils.d(TAG + "GeohashDatabase is Opened");
    }
}
