/*
 * Maps DealFilters entities to rows of the SQLite table deal_filter, whose columns URI_KEY (text
 * primary key), URI, DATA (blob) and LAST_MODIFIED follow the ordinals in Properties. createTable
 * and dropTable run the DDL, bindValues copies an entity into a prepared statement, and readKey
 * and readEntity turn cursor columns at an offset back into a key or an entity. The Object-typed
 * overrides cast and forward to the typed methods, so the base AbstractDao drives them. Most
 * methods first ask PatchProxy.isSupport whether the static changeQuickRedirect hook takes the
 * call, and if so hand it to PatchProxy.accessDispatch instead of running their own body.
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

public class DealFiltersDao extends AbstractDao {

    /**
     * The DDL strings in createTable and dropTable spell this name out literally instead of
     * reading the constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "deal_filter";

    /**
     * Column metadata: the first argument is the column's position, equal to the bind slot minus
     * one in bindValues and to the value added to offset in readEntity; only UriKey is flagged as
     * the primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public final static Property Uri = new Property(1, String.class, "uri", false, "URI");
        public final static Property Data = new Property(2, byte[].class, "data", false, "DATA");
        public final static Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    /**
     * Static hook passed to the PatchProxy.isSupport checks in this class; it is shared by every
     * instance and also by the static createTable and dropTable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DealFiltersDao(DaoConfig daoConfig) {
        super(daoConfig);
        // super has already stored the config by this point, so a dispatched call here runs in
        // addition to the base construction, not in place of it.
        if (PatchProxy.isSupport(new Object[]{daoConfig}, this, changeQuickRedirect, false, "b95fb01eddb5700f43558b225de50c52", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig}, this, changeQuickRedirect, false, "b95fb01eddb5700f43558b225de50c52", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }
    
    public DealFiltersDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "9e31423d0bf3afd3c446ac6fed591b5d", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "9e31423d0bf3afd3c446ac6fed591b5d", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // As a static method it passes null as the instance and true as the static flag; the
        // boolean travels boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9c91acd691f59b76cd6aafa707095937", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9c91acd691f59b76cd6aafa707095937", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists SQLite skips the statement when the table already exists; without
            // it, execSQL throws in that case.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Keep this column order in step with the Properties ordinals, because bindValues and
            // readEntity address columns by position only.
            db.execSQL("CREATE TABLE " + constraint + "'deal_filter' (" +
                    "'URI_KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: uriKey
                    "'URI' TEXT," + // 1: uri
                    "'DATA' BLOB," + // 2: data
                    "'LAST_MODIFIED' INTEGER);"); // 3: lastModified
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8148950078881643e350c7feaf738399", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8148950078881643e350c7feaf738399", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // For example, ifExists true yields DROP TABLE IF EXISTS 'deal_filter'; false makes
            // execSQL throw when the table is absent.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'deal_filter'";
            db.execSQL(sql);
        }
    }

    public void bindValues(SQLiteStatement stmt, DealFilters entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036", 4611686018427387904L, new Class[]{SQLiteStatement.class, DealFilters.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "b26a48ad7f17c2157fff3c8960441036", new Class[]{SQLiteStatement.class, DealFilters.class}, Void.TYPE);
            // Returning here keeps the bindings below from also running after a dispatch.
            return;
        }
        // Clearing first matters when the statement is reused: any slot not rebound below, such as
        // one for a null field, reads as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind slots are 1-based, so slot 1 is column 0, URI_KEY; a null key leaves the slot NULL,
        // which the NOT NULL key column rejects.
        String uriKey = entity.getUriKey();
        if (uriKey != null) {
            stmt.bindString(1, uriKey);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(2, uri);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(3, data);
        }
 
        // Boxed Long, so a missing value is stored as NULL rather than 0.
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(4, lastModified);
        }
    }

    /**
     * Reads only URI_KEY at the given offset, giving null for a NULL cell.
     */
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e61ae14a67f7dae87545c1fe0e67562f", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        } else {
            return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }
    }    

    /**
     * Builds a new entity from four consecutive columns starting at offset; with offset 4 it reads
     * columns 4 through 7. Each NULL cell is passed on as null.
     */
    public DealFilters readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DealFilters.class)) {
            return (DealFilters) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "40493cc590f99ce3e08d0dd64846c6cb", new Class[]{Cursor.class, Integer.TYPE}, DealFilters.class);
        } else {
            DealFilters entity = new DealFilters(
                    cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uriKey
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uri
                    cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // data
                    cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // lastModified
            );
            return entity;
        }
    }    

    /**
     * Overwrites every field of an existing entity from the same four-column layout instead of
     * allocating a new one.
     */
    public void readEntity(Cursor cursor, DealFilters entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79", 4611686018427387904L, new Class[]{Cursor.class, DealFilters.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bea1492bba34ad0647bf49659ff0ca79", new Class[]{Cursor.class, DealFilters.class, Integer.TYPE}, Void.TYPE);
        } else {
            entity.setUriKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
            entity.setUri(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
            entity.setData(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
            entity.setLastModified(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        }
    }

    /**
     * The key is the caller-supplied URI_KEY string, not SQLite's row id, so rowId is not used and
     * the entity's own key is returned.
     */
    public String updateKeyAfterInsert(DealFilters entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836", 4611686018427387904L, new Class[]{DealFilters.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "e463ebdf31500fcfdb4ac406c3342836", new Class[]{DealFilters.class, Long.TYPE}, String.class);
        } else {
            return entity.getUriKey();
        }
    }
    
    /**
     * Unlike updateKeyAfterInsert, this accepts a null entity and returns null for it.
     */
    public String getKey(DealFilters entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b", 4611686018427387904L, new Class[]{DealFilters.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "b78cf367c1996ffd1a87f6962697f57b", new Class[]{DealFilters.class}, String.class);
        } else {
            if(entity != null) {
                return entity.getUriKey();
            } else {
                return null;
            }
        }
    }

    // Untyped entry points of the base DAO, forwarding to the typed methods above.
    @Override
    public Object getKey(Object entity) {
        // Each override casts its argument, so an object of another class throws
        // ClassCastException here.
        return getKey((DealFilters) entity);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((DealFilters) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DealFilters) entity, offset);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DealFilters) entity);
    }

    /**
     * Yields the same value as readKey for this cursor and offset, typed as Object.
     */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Yields a new entity exactly as readEntity(cursor, offset) does.
     */
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
