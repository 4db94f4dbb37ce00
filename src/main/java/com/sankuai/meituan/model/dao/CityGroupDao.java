/*
 * Maps CityGroup objects to the CityGroup SQLite table, which has an auto-incrementing _id key and
 * a nullable AREA_NAME text column. The static createTable and dropTable run the table's DDL.
 * bindValues copies an entity into an insert or update statement, readKey and both readEntity
 * methods copy values out of a cursor row, and updateKeyAfterInsert writes the new row id back
 * onto the entity. Each method other than isEntityUpdateable first asks PatchProxy.isSupport
 * whether changeQuickRedirect holds a redirect for it; if so, PatchProxy.accessDispatch runs and
 * the body is skipped. The Properties ordinals, the bind indexes and the cursor offsets all follow
 * one column order, so they must change together.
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
 * DAO for table CityGroup.
 */
public class CityGroupDao extends AbstractDao<CityGroup, Long> {
    /**
     * Static redirect passed to every PatchProxy check in this class, including the checks in the
     * static createTable and dropTable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The CREATE and DROP statements below write the literal 'CityGroup' and do not read this
     * constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "CityGroup";

    /**
     * Session that attachEntity hands to each entity. Only the two-argument constructor assigns
     * it, so it stays null after the one-argument constructor or after that constructor's patch
     * path returns early.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity CityGroup, with their column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinal 0 is the primary key (the true flag), stored in _id. Each ordinal n is read from
         * cursor column offset + n and bound at statement index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1, AREA_NAME: read from cursor column offset + 1 and bound at statement index 2.
         */
        public final static Property AreaName = new Property(1, String.class, "areaName", false, "AREA_NAME");
    };


    public CityGroupDao(DaoConfig config) {
        super(config);
        // super(config) has already run by this point, so even on the patch path the base DAO is
        // set up.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "99cfff845d023b0714b31203f2da42bf", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "99cfff845d023b0714b31203f2da42bf", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public CityGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3b2435cd24b623f747961f51bb0527a6", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "3b2435cd24b623f747961f51bb0527a6", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
            // On the patch path the method returns here, so the daoSession assignment below does
            // not happen.
            return;
        }
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The static methods pass a null target and set the static flag to true. The boolean
        // argument is boxed as a Byte of 1 or 0, while its declared type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea32599e2aee9d8d52a90d603159b93", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS 'CityGroup' (...), which does
        // nothing when the table already exists. With false, a second call fails because the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, and AUTOINCREMENT stops SQLite from
        // reusing the ids of deleted rows. AREA_NAME has no NOT NULL, so a null areaName is stored
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CityGroup' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'AREA_NAME' TEXT);"); // 1: areaName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c3a02770b6b0c0ca3463cf4f369c5555", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Example: ifExists true yields DROP TABLE IF EXISTS 'CityGroup', which succeeds even when
        // there is no table. False yields DROP TABLE 'CityGroup', which raises an error when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CityGroup'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, CityGroup entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f17e8e0800d22963e9eab1700fdd1405", 4611686018427387904L, new Class[]{SQLiteStatement.class, CityGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f17e8e0800d22963e9eab1700fdd1405", new Class[]{SQLiteStatement.class, CityGroup.class}, Void.TYPE);
            return;
        }
        // The statement can be reused for many entities, so old bindings must be cleared here. A
        // null field is skipped below, and without this reset it would keep the previous entity's
        // value instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so SQLite assigns the
        // next _id on insert; updateKeyAfterInsert then copies that value back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String areaName = entity.getAreaName();
        if (areaName != null) {
            // Index 2 is the 1-based parameter for ordinal 1, AREA_NAME.
            stmt.bindString(2, areaName);
        }
    }

    /** Attaches the entity and hands it this DAO's session. */
    @Override
    public void attachEntity(CityGroup entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", 4611686018427387904L, new Class[]{CityGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "18b3a5fd5c91950aebe4061d2ce20582", new Class[]{CityGroup.class}, Void.TYPE);
            return;
        }
        // The base attach runs first, and then the entity receives the session stored by the
        // two-argument constructor.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, offset + 0, and checks isNull first so that a NULL key comes
        // back as null rather than whatever getLong returns for it. offset is the index of this
        // entity's first column in the row; with offset 3, the key is column 3 and areaName is
        // column 4.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "05003408b6618574832c3aa96f7b55b8", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CityGroup readEntity(Cursor cursor, int offset) {
        // Builds a new CityGroup through its (id, areaName) constructor, so the argument order
        // must follow the column order. Each column is null-checked so that NULL becomes null.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, CityGroup.class) ? (CityGroup) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "84ed2df5ebc100a84219cafe7b1ba83f", new Class[]{Cursor.class, Integer.TYPE}, CityGroup.class) : new CityGroup(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // areaName
        );
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityGroup entity, int offset) {
        // Unlike the two-argument readEntity, this overwrites an existing instance. A field whose
        // column is NULL is set to null rather than left unchanged.
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "b391180afaa92a9882e804214c83bc0b", 4611686018427387904L, new Class[]{Cursor.class, CityGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "b391180afaa92a9882e804214c83bc0b", new Class[]{Cursor.class, CityGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(CityGroup entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "1ea7d6cd9f55ff3eab2c0c9a86cb554c", 4611686018427387904L, new Class[]{CityGroup.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "1ea7d6cd9f55ff3eab2c0c9a86cb554c", new Class[]{CityGroup.class, Long.TYPE}, Long.class);
        }
        // Because _id aliases the rowid, the rowId produced by the insert is the new key. Example:
        // an insert that returns 7 leaves entity.getId() equal to 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }

    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(CityGroup entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "7d1c5d2ce1c727f13c9009517ed03107", 4611686018427387904L, new Class[]{CityGroup.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "7d1c5d2ce1c727f13c9009517ed03107", new Class[]{CityGroup.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }


}
