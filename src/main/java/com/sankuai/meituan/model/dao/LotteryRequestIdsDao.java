/*
 * greenDAO access object that maps LotteryRequestIds to the lottery_request_ids table. It builds
 * the table's create and drop SQL, binds an entity's three fields to an insert or update
 * statement, and rebuilds entities from cursor rows. The untyped overrides cast and forward to
 * typed methods, and those typed methods carry the actual column logic. Column order (key, ids,
 * last modified) is shared by Properties, createTable, bindValues and the cursor readers, so all
 * of them must change together.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class LotteryRequestIdsDao extends AbstractDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name written into createTable and dropTable; those methods use
     * literals, not this constant.
     */
    public static final String TABLENAME = "lottery_request_ids";

    /**
     * Property ordinals 0 to 2 are the cursor offsets that readEntity adds to i. Only
     * RequestUriKey is flagged as the primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property RequestUriKey = new Property(0, String.class, "requestUriKey", true, "REQUEST_URI_KEY");
        public static final Property Ids = new Property(1, String.class, "ids", false, "IDS");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    /**
     * Returning true tells the base DAO that entities of this type may be updated in place rather
     * than only inserted.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    // Untyped overrides of the base DAO, each forwarding to its typed counterpart below.
    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((LotteryRequestIds) entity, rowId);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((LotteryRequestIds) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int i) {
        readEntityInto(cursor, (LotteryRequestIds) entity, i);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (LotteryRequestIds) entity);
    }

    public LotteryRequestIdsDao(DaoConfig config) {
        // Java requires super to run first, so the base DAO is already set up from config before
        // the patch check can redirect the rest.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "4bed2753a16278136215c342524cec7c", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "4bed2753a16278136215c342524cec7c", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public LotteryRequestIdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "ed65285f6ff0704480d8e0a6f1b8f103", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "ed65285f6ff0704480d8e0a6f1b8f103", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Static, so it passes null as the target and true as the static flag to PatchProxy. The
     * boolean is boxed as a Byte of 1 or 0.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "31812ee5a04c3f34a0d125e96a7e06bf", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "31812ee5a04c3f34a0d125e96a7e06bf", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true, this yields "CREATE TABLE IF NOT EXISTS 'lottery_request_ids'
        // ('REQUEST_URI_KEY' TEXT PRIMARY KEY NOT NULL ,'IDS' TEXT,'LAST_MODIFIED' INTEGER);".
        // With false, a second call on an existing table makes execSQL throw.
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        append.append(ifNotExists ? "IF NOT EXISTS " : "");
        StringBuilder append2 = append.append("'lottery_request_ids' (");
        // The NOT NULL primary key means a row whose requestUriKey is null cannot be stored.
        append2.append("'REQUEST_URI_KEY' TEXT PRIMARY KEY NOT NULL ,");
        append2.append("'IDS' TEXT,");
        append2.append("'LAST_MODIFIED' INTEGER);");
        database.execSQL(append2.toString());
    }

    /**
     * Without IF EXISTS, dropping a table that is not there makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "316eedffdd57b12c56afe69ef04a532b", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "316eedffdd57b12c56afe69ef04a532b", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        append.append(ifExists ? "IF EXISTS " : "");
        append.append("'lottery_request_ids'");
        database.execSQL(append.toString());
    }

    /**
     * Bind indexes 1 to 3 are SQLite's 1-based parameter positions and follow the column order in
     * createTable.
     */
    public void bindValues(SQLiteStatement statement, LotteryRequestIds lotteryRequestIds) {
        if (PatchProxy.isSupport(new Object[]{statement, lotteryRequestIds}, this, changeQuickRedirect, false, "e34076052d53a1c3fcb3c86007b8798e", 4611686018427387904L, new Class[]{SQLiteStatement.class, LotteryRequestIds.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, lotteryRequestIds}, this, changeQuickRedirect, false, "e34076052d53a1c3fcb3c86007b8798e", new Class[]{SQLiteStatement.class, LotteryRequestIds.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because the statement may be reused. Any field that is null and
        // left unbound below then goes in as NULL instead of keeping the previous entity's value.
        statement.clearBindings();
        String requestUriKey = lotteryRequestIds.getRequestUriKey();
        // Skipping the bind for a null key leaves NULL in that position, which the primary key
        // constraint rejects on insert.
        if (requestUriKey != null) {
            statement.bindString(1, requestUriKey);
        }
        String ids = lotteryRequestIds.getIds();
        if (ids != null) {
            statement.bindString(2, ids);
        }
        Long lastModified = lotteryRequestIds.getLastModified();
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    public String getKey(LotteryRequestIds lotteryRequestIds) {
        return PatchProxy.isSupport(new Object[]{lotteryRequestIds}, this, changeQuickRedirect, false, "d0cc33638ed6f29e057f147dc2f60a5f", 4611686018427387904L, new Class[]{LotteryRequestIds.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{lotteryRequestIds}, this, changeQuickRedirect, false, "d0cc33638ed6f29e057f147dc2f60a5f", new Class[]{LotteryRequestIds.class}, String.class) : lotteryRequestIds != null ? lotteryRequestIds.getRequestUriKey() : null;
    }

    /**
     * Reads the key from column i, the first of the entity's three columns; a NULL column gives
     * null.
     */
    public String readKey(Cursor cursor, int i) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "d19d11249b8379af6207dc18b07dd6e5", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "d19d11249b8379af6207dc18b07dd6e5", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }

    /**
     * Builds a new entity from the three columns starting at i. Each column that is NULL becomes
     * null rather than an empty string or 0.
     */
    public LotteryRequestIds readEntity(Cursor cursor, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "5c8bdb013b242efbf5c2694078550d73", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, LotteryRequestIds.class)) {
            return (LotteryRequestIds) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "5c8bdb013b242efbf5c2694078550d73", new Class[]{Cursor.class, Integer.TYPE}, LotteryRequestIds.class);
        }
        return new LotteryRequestIds(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
    }

    /**
     * Overwrites all three fields of an existing entity, so a NULL column clears the field it maps
     * to.
     */
    public void readEntityInto(Cursor cursor, LotteryRequestIds lotteryRequestIds, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, lotteryRequestIds, new Integer(i)}, this, changeQuickRedirect, false, "8b5de8a14a23d06c630911dad5174504", 4611686018427387904L, new Class[]{Cursor.class, LotteryRequestIds.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, lotteryRequestIds, new Integer(i)}, this, changeQuickRedirect, false, "8b5de8a14a23d06c630911dad5174504", new Class[]{Cursor.class, LotteryRequestIds.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        lotteryRequestIds.setRequestUriKey(cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
        lotteryRequestIds.setIds(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        lotteryRequestIds.setLastModified(cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
    }

    /**
     * The key is the text column, not a generated rowid, so rowId is ignored. The entity's
     * existing requestUriKey is returned unchanged.
     */
    public String updateKeyAfterInsert(LotteryRequestIds lotteryRequestIds, long rowId) {
        return PatchProxy.isSupport(new Object[]{lotteryRequestIds, new Long(rowId)}, this, changeQuickRedirect, false, "1443b3366afddc5a72cbbb7c4593ea2c", 4611686018427387904L, new Class[]{LotteryRequestIds.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{lotteryRequestIds, new Long(rowId)}, this, changeQuickRedirect, false, "1443b3366afddc5a72cbbb7c4593ea2c", new Class[]{LotteryRequestIds.class, Long.TYPE}, String.class) : lotteryRequestIds.getRequestUriKey();
    }
}
