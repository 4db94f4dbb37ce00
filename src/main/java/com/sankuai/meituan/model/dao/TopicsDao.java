/*
 * Maps Topics objects to the SQLite table topics through greenDAO's AbstractDao hooks, keyed by
 * the String URI_KEY column rather than by a row id. createTable and dropTable run the DDL.
 * bindValues writes the three fields at positions 1 to 3, and readKey and both readEntity methods
 * read columns offset to offset+2, in the same order as the Properties ordinals. Because the
 * caller supplies the key, updateKeyAfterInsert ignores the row id. Every method except
 * isEntityUpdateable first checks PatchProxy and, when it reports a patch, lets accessDispatch
 * handle the call.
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
 * DAO for table "topics".
 */
public class TopicsDao extends AbstractDao<Topics, String> {

    // region Fields
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the table name written literally in the SQL below; the DDL strings do not read this
     * constant.
     */
    public static final String TABLENAME = "topics";

    // endregion

    // region Constructors
    public TopicsDao(DaoConfig config) {
        super(config);
        // Runs after super, so the base DAO is set up from config whether or not a patch handles
        // the call.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "0e05eb9a4e75559eda1b74854fca13c3", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "0e05eb9a4e75559eda1b74854fca13c3", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public TopicsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "81354637abda4a08b828690896170a4c", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "81354637abda4a08b828690896170a4c", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }
    // endregion

    // region Methods

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This method is static, so the target is null and the static flag is true. The boolean is
        // passed as a Byte of 1 or 0, and the return skips the built-in SQL when a patch handled
        // the call.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8488f1755b7b7292a6f35b22e6b288d5", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8488f1755b7b7292a6f35b22e6b288d5", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // URI_KEY is TEXT PRIMARY KEY NOT NULL, so each key is unique and required. Unlike an
        // INTEGER PRIMARY KEY it is not the rowid, which is why updateKeyAfterInsert does not use
        // rowId. This column order sets bind positions 1 to 3 and cursor offsets 0 to 2.
        db.execSQL("CREATE TABLE " + constraint + "'topics' (" +
                "'URI_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: uriKey
                "'DATA' BLOB," + // 1: data
                "'LAST_MODIFIED' INTEGER);"); // 2: lastModified
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "daa4ec9d6a7d17e421f57640b15d3e20", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "daa4ec9d6a7d17e421f57640b15d3e20", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists true a missing table is not an error; with false, DROP TABLE 'topics'
        // fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'topics'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Topics entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "11738e3897557d4e88964fb1195f9776", 4611686018427387904L, new Class[]{SQLiteStatement.class, Topics.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "11738e3897557d4e88964fb1195f9776", new Class[]{SQLiteStatement.class, Topics.class}, Void.TYPE);
            return;
        }
        // Clearing first turns each skipped null field into NULL. A null uriKey leaves position 1
        // NULL, which the NOT NULL key column rejects on insert, so the key must be set before
        // saving.
        stmt.clearBindings();

        String uriKey = entity.getUriKey();
        if (uriKey != null) {
            stmt.bindString(1, uriKey);
        }

        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }

        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(3, lastModified);
        }
    }

    /**
     * @inheritdoc
     */
    public String readKey(Cursor cursor, int offset) {
        // The key is the URI_KEY string at offset; a NULL column returns null without reading a
        // value.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1028037d58aef0b0bb47a68ef0a332b4", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "1028037d58aef0b0bb47a68ef0a332b4", new Class[]{Cursor.class, Integer.TYPE}, String.class)
                : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Topics readEntity(Cursor cursor, int offset) {
        // Reads uriKey, data and lastModified from offset, offset+1 and offset+2; with offset 4,
        // the blob comes from column 5. NULL columns become null fields.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2f5ab9729c259b93945f2473dd641838", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Topics.class) ? (Topics) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2f5ab9729c259b93945f2473dd641838", new Class[]{Cursor.class, Integer.TYPE}, Topics.class)
                : new Topics(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uriKey
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // data
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // lastModified
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Topics entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "366c72fef88d9d7ed37663bcf2923592", 4611686018427387904L, new Class[]{Cursor.class, Topics.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "366c72fef88d9d7ed37663bcf2923592", new Class[]{Cursor.class, Topics.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Refreshes the given entity in place and overwrites all three fields, including setting
        // them to null where a column is NULL.
        entity.setUriKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    public String updateKeyAfterInsert(Topics entity, long rowId) {
        // Returns the entity's own uriKey and leaves the entity unchanged, because rowId is
        // SQLite's internal row number and not this table's key.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb", 4611686018427387904L, new Class[]{Topics.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "371b5af58cca8a3dc2011ea7cd7ce6cb", new Class[]{Topics.class, Long.TYPE}, String.class)
                : entity.getUriKey();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(Topics entity) {
        // A null entity yields a null key instead of an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "dde77fdeea0d7302d740ca753951a0df", 4611686018427387904L, new Class[]{Topics.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "dde77fdeea0d7302d740ca753951a0df", new Class[]{Topics.class}, String.class)
                : entity != null ? entity.getUriKey() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets the base class update rows in place by their URI_KEY.
        return true;
    }
    // endregion

    // region Inner Classes
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinals 0 to 2 match the DDL column order and the cursor offsets, and only UriKey is
         * flagged as the primary key.
         */
        public final static Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public final static Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public final static Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }
    // endregion
}
