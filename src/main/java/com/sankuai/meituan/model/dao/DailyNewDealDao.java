/*
 * Maps DailyNewDeal objects to the DailyNewDeal SQLite table, which has five columns: _id, TITLE,
 * MESSAGE, LAST_PULL_TIME and LAST_MODIFIED. The static createTable and dropTable run the DDL.
 * bindValues copies an entity into a statement, readKey and the two readEntity methods copy a
 * cursor row out, and updateKeyAfterInsert stores the new row id on the entity. These methods and
 * both constructors first check PatchProxy.isSupport against changeQuickRedirect, and
 * PatchProxy.accessDispatch replaces the body when that check is true. A new column needs a
 * matching Properties ordinal, bind index, cursor offset and DailyNewDeal constructor parameter.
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

/**
 * DAO for table DailyNewDeal.
 */
public class DailyNewDealDao extends AbstractDao<DailyNewDeal, Long> {
    /**
     * Static redirect checked by every patchable method here, including the static createTable and
     * dropTable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createTable and dropTable write 'DailyNewDeal' themselves and do not read this constant, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "DailyNewDeal";

    /**
     * Properties of entity DailyNewDeal, with their column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinal 0 is the primary key, stored in _id. Each ordinal n is read from cursor column
         * offset + n and bound at statement index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        /**
         * LAST_PULL_TIME and LAST_MODIFIED are INTEGER columns that hold the entity's Long values
         * unchanged.
         */
        public final static Property LastPullTime = new Property(3, Long.class, "lastPullTime", false, "LAST_PULL_TIME");
        public final static Property LastModified = new Property(4, Long.class, "lastModified", false, "LAST_MODIFIED");
    }


    public DailyNewDealDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "ec96555f9cd7315e5eff481d127fdd5b", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "ec96555f9cd7315e5eff481d127fdd5b", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public DailyNewDealDao(DaoConfig config, DaoSession daoSession) {
        // daoSession goes only to the base class. Unlike CityGroupDao, this class has no field for
        // the session and does not override attachEntity.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "47305a20c9f04afa63aec2660f433908", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "47305a20c9f04afa63aec2660f433908", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The static check passes a null target and a true static flag, and boxes the boolean as a
        // Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "abb60704cb06d5dc62a511189e420ae2", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "abb60704cb06d5dc62a511189e420ae2", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS 'DailyNewDeal' (...), which
        // does nothing when the table exists. False makes a repeat call fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may give out an id again
        // after the highest row is deleted. The CityGroup table uses AUTOINCREMENT to prevent
        // that.
        db.execSQL("CREATE TABLE " + constraint + "'DailyNewDeal' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'MESSAGE' TEXT," + // 2: message
                "'LAST_PULL_TIME' INTEGER," + // 3: lastPullTime
                "'LAST_MODIFIED' INTEGER);"); // 4: lastModified
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f39552b5034f28460d107b08fed3515f", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f39552b5034f28460d107b08fed3515f", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Example: ifExists false yields DROP TABLE 'DailyNewDeal', which fails when the table is
        // missing. True adds IF EXISTS, which makes the call succeed either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DailyNewDeal'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, DailyNewDeal entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "20dd1477cebfe004bb29593b9b577f3c", 4611686018427387904L, new Class[]{SQLiteStatement.class, DailyNewDeal.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "20dd1477cebfe004bb29593b9b577f3c", new Class[]{SQLiteStatement.class, DailyNewDeal.class}, Void.TYPE);
            return;
        }
        // The statement may be reused. Clearing it makes a null field in this entity bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then picks the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        // Parameters 4 and 5 carry the two Long columns. Example: lastPullTime null and
        // lastModified 5 leave index 4 NULL and bind 5 at index 5.
        Long lastPullTime = entity.getLastPullTime();
        if (lastPullTime != null) {
            stmt.bindLong(4, lastPullTime);
        }

        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(5, lastModified);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at column offset + 0 and maps NULL to null. With offset 2, the key comes
        // from column 2 and lastModified from column 6.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8cbbb8746e2f1345257745b410f52c95", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "8cbbb8746e2f1345257745b410f52c95", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DailyNewDeal readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the five-argument constructor. Its argument order must
        // match columns offset + 0 to offset + 4, and each NULL column becomes null.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d40356cee9d8afa41dc66c35e0632f91", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DailyNewDeal.class) ? (DailyNewDeal) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d40356cee9d8afa41dc66c35e0632f91", new Class[]{Cursor.class, Integer.TYPE}, DailyNewDeal.class) : new DailyNewDeal(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastPullTime
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // lastModified
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyNewDeal entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c938b97961284a50c68a789d0e3c6844", 4611686018427387904L, new Class[]{Cursor.class, DailyNewDeal.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "c938b97961284a50c68a789d0e3c6844", new Class[]{Cursor.class, DailyNewDeal.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all five fields of an existing instance, so a NULL column clears the field
        // rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastPullTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLastModified(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(DailyNewDeal entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "ccc77d7b7ed92b0fabe7878cf313c318", 4611686018427387904L, new Class[]{DailyNewDeal.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "ccc77d7b7ed92b0fabe7878cf313c318", new Class[]{DailyNewDeal.class, Long.TYPE}, Long.class);
        }
        // _id aliases the rowid, so rowId is the new key. Example: an insert that returns 12 sets
        // the id to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(DailyNewDeal entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "70c9f3e84a68e676c48495fe16c5ca6c", 4611686018427387904L, new Class[]{DailyNewDeal.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "70c9f3e84a68e676c48495fe16c5ca6c", new Class[]{DailyNewDeal.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }


}
