/*
 * Maps Categories entities to the SQLite table categories for greenDAO's AbstractDao, using three
 * columns: KEY as a TEXT primary key, DATA as a BLOB and LAST_MODIFIED as an integer. bindValues
 * writes them to statement slots 1 to 3, and the read methods take them from cursor columns offset
 * to offset + 2. This order must match the CREATE TABLE list and the Properties ordinals. The key
 * is text supplied by the caller, so no row id is copied back. Each method with a PatchProxy check
 * skips its body when accessDispatch handles the call.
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

public class CategoriesDao extends AbstractDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "categories";

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Column positions come from the ordinals, Key 0, Data 1 and LastModified 2, regardless of
         * declaration order.
         */
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    public CategoriesDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "244fdca121fa23e8086dc96b0b12db17", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "244fdca121fa23e8086dc96b0b12db17", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public CategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "d0fd3a241bc69811689475ba69e10df7", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "d0fd3a241bc69811689475ba69e10df7", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * KEY is PRIMARY KEY NOT NULL, so SQLite rejects an insert whose entity has a null key,
     * because bindValues leaves that slot unbound as NULL. A duplicate key violates the primary
     * key constraint.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aebe85bbe8c193b9fd0a5d8870caeaf6", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "aebe85bbe8c193b9fd0a5d8870caeaf6", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        db.execSQL(("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")) + "'categories' ('KEY' TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f5ebaa6840f8f22efa18037fe9295977", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f5ebaa6840f8f22efa18037fe9295977", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Without IF EXISTS the drop fails when the table is missing.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'categories'").toString());
    }

    public void bindValues(SQLiteStatement stmt, Categories entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1a7f97916229387635e7e7c6cacabd27", 4611686018427387904L, new Class[]{SQLiteStatement.class, Categories.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1a7f97916229387635e7e7c6cacabd27", new Class[]{SQLiteStatement.class, Categories.class}, Void.TYPE);
            return;
        }
        // Clearing first means a null key, data or lastModified binds as NULL rather than keeping
        // the previous row's value.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        byte[] data = entity.getData();
        if (data != null) {
            // An empty array is not null, so it is stored as a zero-length blob rather than NULL.
            stmt.bindBlob(2, data);
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * Returns the text key at column offset, or null when that column is NULL.
     */
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2ee76ad5463bb6601230bcb4cf3826b4", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "2ee76ad5463bb6601230bcb4cf3826b4", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        } else if (cursor.isNull(offset + 0)) {
            return null;
        } else {
            return cursor.getString(offset + 0);
        }
    }

    /**
     * Builds a new entity from columns offset to offset + 2; a row with DATA NULL and
     * LAST_MODIFIED 1000 gives an entity whose data is null and whose lastModified is 1000.
     */
    public Categories readEntity(Cursor cursor, int offset) {
        Long l = null;
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd306555454318bd92173696b811fb5c", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Categories.class)) {
            return (Categories) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd306555454318bd92173696b811fb5c", new Class[]{Cursor.class, Integer.TYPE}, Categories.class);
        }
        // l is never reassigned, so it serves as the null result when LAST_MODIFIED is NULL.
        Categories entity = new Categories(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), cursor.isNull(offset + 2) ? l : Long.valueOf(cursor.getLong(offset + 2)));
        return entity;
    }

    /**
     * Refreshes an existing instance in place from the same three columns, setting the field of
     * any NULL column to null.
     */
    public void readEntityInto(Cursor cursor, Categories entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8", 4611686018427387904L, new Class[]{Cursor.class, Categories.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a337bb5aaf9ec10da1a857fa95afa2b8", new Class[]{Cursor.class, Categories.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * rowId is ignored because the TEXT key is not SQLite's row id, so the key the entity already
     * carries is returned unchanged.
     */
    public String updateKeyAfterInsert(Categories entity, long rowId) {
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "a2f798fc00becd144c8e70d012321cb9", 4611686018427387904L, new Class[]{Categories.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "a2f798fc00becd144c8e70d012321cb9", new Class[]{Categories.class, Long.TYPE}, String.class) : entity.getKey();
    }

    /**
     * A null entity gives null instead of throwing.
     */
    public String getKey(Categories entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "141d8bbffc148e566c90a0ac0859a323", 4611686018427387904L, new Class[]{Categories.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "141d8bbffc148e566c90a0ac0859a323", new Class[]{Categories.class}, String.class) : entity != null ? entity.getKey() : null;
    }

    /**
     * Returning true lets the base class treat categories rows as updatable.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * These untyped overrides cast to Categories and delegate. Any other entity type throws
     * ClassCastException.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Categories) entity);
    }

    /**
     * Untyped form of readEntity(Cursor, int); returns a new Categories.
     */
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((Categories) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityInto(cursor, (Categories) entity, offset);
    }

    /**
     * Untyped form of readKey; returns the String key or null.
     */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((Categories) entity);
    }
}
