/*
 * Maps DailyNewDealOneDay entities to a two-column SQLite table through greenDAO's AbstractDao,
 * keyed by a java.util.Date stored as epoch milliseconds. createTable and dropTable manage the
 * schema. bindValues writes an entity into a prepared statement, while readKey and both readEntity
 * methods read rows back from a cursor in the same column order: date first, then data. getKey and
 * updateKeyAfterInsert give greenDAO the key it uses for identity. Every method except
 * isEntityUpdateable first asks PatchProxy whether a redirect applies and, if so, hands the call
 * to it and returns without running the body below.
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

import java.util.Date;

/**
 * The generic parameters fix the entity type and the key type Date, which readKey, getKey and
 * updateKeyAfterInsert must return.
 */
public class DailyNewDealOneDayDao extends AbstractDao<DailyNewDealOneDay, Date> {

    /**
     * createTable and dropTable repeat this table name as a literal instead of using the constant,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DailyNewDealOneDay";
    /**
     * Consulted by every PatchProxy check in this class; the nested Properties class declares its
     * own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity DailyNewDealOneDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ordinals 0 and 1 match the cursor offsets used when reading (offset + 0, offset + 1) and
         * are one less than the bind indices in bindValues; the true flag marks date as the
         * primary key.
         */
        public final static Property Date = new Property(0, Date.class, "date", true, "DATE");
        public final static Property Data = new Property(1, byte[].class, "data", false, "DATA");
    }


    public DailyNewDealOneDayDao(DaoConfig config) {
        super(config);
        // The redirect check runs only after super(config) has completed, so the base class is
        // initialised whether or not the call is dispatched.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6f14f82092de04d773c2c26c2780ee86", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6f14f82092de04d773c2c26c2780ee86", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }
    
    public DailyNewDealOneDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "e0de7217d2dcbeec5cfa1997bef30788", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "e0de7217d2dcbeec5cfa1997bef30788", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch call, although the declared
        // parameter class is Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ac9b78a64973285621651d717a88c8c7", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ac9b78a64973285621651d717a88c8c7", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'DailyNewDealOneDay' (...), so calling it on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid alias, so each
        // date value must be unique.
        db.execSQL("CREATE TABLE " + constraint + "\'DailyNewDealOneDay\' (" +
                "\'DATE\' INTEGER PRIMARY KEY ," + // 0: date
                "\'DATA\' BLOB);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "51d47eb046be9306009aaba31c646471", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "51d47eb046be9306009aaba31c646471", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\'DailyNewDealOneDay\'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, DailyNewDealOneDay entity) {
    	 if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "e4b46e06d5e416af78400ff9c1e57ad3", 4611686018427387904L, new Class[]{SQLiteStatement.class, DailyNewDealOneDay.class}, Void.TYPE)) {
             PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "e4b46e06d5e416af78400ff9c1e57ad3", new Class[]{SQLiteStatement.class, DailyNewDealOneDay.class}, Void.TYPE);
             return;
         }
        // Bindings are cleared first so that a null field leaves its parameter NULL, rather than
        // keeping a value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Bind indices are 1-based; for example, a Date of 1000 ms is bound as the long 1000.
            stmt.bindLong(1, date.getTime());
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
    }

    @Override
    public Date readKey(Cursor cursor, int offset) {
    	if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "72bd74ab2425dcdf677c072d7b23a666", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Date.class)) {
             return (Date) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "72bd74ab2425dcdf677c072d7b23a666", new Class[]{Cursor.class, Integer.TYPE}, Date.class);
       }
        // offset is the cursor column where this entity's columns start; a NULL column yields a
        // null key rather than Date(0).
        return cursor.isNull(offset + 0) ? null : new java.util.Date(cursor.getLong(offset + 0));
    }    

    @Override
    public DailyNewDealOneDay readEntity(Cursor cursor, int offset) {
       if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd60b6d98e40f35b8d09752ffd70cb69", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DailyNewDealOneDay.class)) {
           return (DailyNewDealOneDay) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "bd60b6d98e40f35b8d09752ffd70cb69", new Class[]{Cursor.class, Integer.TYPE}, DailyNewDealOneDay.class);
        }
        // Arguments follow the column order date, then data; with offset 3, columns 3 and 4 are
        // read.
        DailyNewDealOneDay entity = new DailyNewDealOneDay(
            cursor.isNull(offset + 0) ? null : new java.util.Date(cursor.getLong(offset + 0)), // date
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyNewDealOneDay entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "93cda58fd06470388c3042561fffcfea", 4611686018427387904L, new Class[]{Cursor.class, DailyNewDealOneDay.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "93cda58fd06470388c3042561fffcfea", new Class[]{Cursor.class, DailyNewDealOneDay.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both fields are overwritten, and a field becomes null when its column is NULL.
        entity.setDate(cursor.isNull(offset + 0) ? null : new java.util.Date(cursor.getLong(offset + 0)));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
     }
    
    @Override
    public Date updateKeyAfterInsert(DailyNewDealOneDay entity, long rowId) {
    	if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "894e0e9d36b7bed6853e9c03de80bb64", 4611686018427387904L, new Class[]{DailyNewDealOneDay.class, Long.TYPE}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "894e0e9d36b7bed6853e9c03de80bb64", new Class[]{DailyNewDealOneDay.class, Long.TYPE}, Date.class);
        }
    	// The key comes from the entity's own date and rowId is not used, so the key is whatever
    	// date was set before the insert.
    	return entity.getDate();
    }
    
    @Override
    public Date getKey(DailyNewDealOneDay entity) {
    	if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "1f734c6adeb269aca08bcd1a3640c705", 4611686018427387904L, new Class[]{DailyNewDealOneDay.class}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "1f734c6adeb269aca08bcd1a3640c705", new Class[]{DailyNewDealOneDay.class}, Date.class);
        }
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override    
    public boolean isEntityUpdateable() {
        // Returning true tells greenDAO that stored entities of this type may be updated in place.
        return true;
    }
    
}
