// Stands in for the retail app's database manager (its package is not in the tree): one SQLite
// database of the app ("retail.db") with its greenDAO tables, opened on first use.
package com.meituan.retail.c.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.dao.DaoSession;
import com.meituan.retail.c.android.model.dao.ImageReportEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

public final class DatabaseManager {
    private static final String NAME = "retail.db";
    private static final int VERSION = 1;
    private static DatabaseManager instance;

    private final DaoSession daoSession;

    private DatabaseManager(Context context) {
        SQLiteDatabase sqlite = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                ImageReportEntityDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        Database db = new StandardDatabase(sqlite);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(ImageReportEntityDao.class, new DaoConfig(db, ImageReportEntityDao.class));
        daoSession = new DaoSession(db, IdentityScopeType.None, configs);
    }

    /** The app's database; a new application (a new context) opens its own. */
    public static synchronized DatabaseManager getInstance() {
        Context context = AppDelegate.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new DatabaseManager(context);
            instance.context = context;
        }
        return instance;
    }

    private Context context;

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
