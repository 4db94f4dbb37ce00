/*
 * Maps WifiCacheEntity objects to rows of the POI_ENTITY_WIFI_CACHE SQLite table for greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable manage the table, and bindValues
 * writes an entity's five fields into an insert or update statement. readKey and the two
 * readEntity methods turn cursor columns back into a key or entity, and updateKeyAfterInsert
 * stores the new row id. The Properties ordinals, the CREATE TABLE column order, the bind indexes
 * (ordinal + 1) and the cursor offsets (offset + ordinal) must stay in step. Each method except
 * isEntityUpdateable first lets PatchProxy run a patched body in its place.
 */
package com.meituan.retail.c.android.poi.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.retail.c.android.poi.model.WifiCacheEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POI_ENTITY_WIFI_CACHE".
*/
public class PoiEntityWifiCacheDao extends AbstractDao<WifiCacheEntity, Long> {

    /**
     * PatchProxy reads this field in each patched method to decide whether a replacement body runs
     * instead of the shown one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The createTable and dropTable SQL also spell out this table name literally, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "POI_ENTITY_WIFI_CACHE";

    /**
     * Properties of entity WifiCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in CREATE TABLE and in the cursor, and Id is
         * the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WifiMac = new Property(1, String.class, "wifiMac", false, "wifi_mac");
        public final static Property PoiId = new Property(2, Long.class, "poiId", false, "poi_id");
        public final static Property PoiEntityInfo = new Property(3, String.class, "poiEntityInfo", false, "poi_entity_info");
        /**
         * The column is time_stamp while the field is timestamp, so queries built from this
         * Property use the column name.
         */
        public final static Property Timestamp = new Property(4, Long.class, "timestamp", false, "time_stamp");
    }


    /**
     * Passes config to AbstractDao; the rest of the body only forwards to a patch when one is
     * present.
     */
    public PoiEntityWifiCacheDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6d0d0fca8d644cd3dbba28eef833a3cf", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6d0d0fca8d644cd3dbba28eef833a3cf", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public PoiEntityWifiCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "2f6205b79c1aa05aff5da76027e719ae", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "2f6205b79c1aa05aff5da76027e719ae", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Static methods pass null as the instance and true as the static flag to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "65e005260719a5f280b308daa27a2dc8", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "65e005260719a5f280b308daa27a2dc8", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "POI_ENTITY_WIFI_CACHE" and succeeds when the table is already there; with false, a
        // second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with _id left NULL gets a
        // new id from SQLite that is never reused. The other columns are nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"POI_ENTITY_WIFI_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"wifi_mac\" TEXT," + // 1: wifiMac
                "\"poi_id\" INTEGER," + // 2: poiId
                "\"poi_entity_info\" TEXT," + // 3: poiEntityInfo
                "\"time_stamp\" INTEGER);"); // 4: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d77eb42bbf796e0d8688274eb61286e9", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d77eb42bbf796e0d8688274eb61286e9", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists true a missing table is not an error; with false, dropping an absent table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POI_ENTITY_WIFI_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WifiCacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "055264a38117b753d8bd51ebd613af94", 4611686018427387904L, new Class[]{DatabaseStatement.class, WifiCacheEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "055264a38117b753d8bd51ebd613af94", new Class[]{DatabaseStatement.class, WifiCacheEntity.class}, Void.TYPE);
            return;
        }
        // Clearing first means a field skipped below because it is null binds as SQL NULL;
        // otherwise a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Bind indexes are ordinal + 1 because they are 1-based. A null id leaves _id NULL so
        // SQLite assigns one, which updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wifiMac = entity.getWifiMac();
        if (wifiMac != null) {
            stmt.bindString(2, wifiMac);
        }
 
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(3, poiId);
        }
 
        String poiEntityInfo = entity.getPoiEntityInfo();
        if (poiEntityInfo != null) {
            stmt.bindString(4, poiEntityInfo);
        }
 
        // Every field is optional, so an entity with all fields null binds nothing and inserts a
        // row holding only a generated _id.
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload field for field but takes Android's SQLiteStatement
     * directly; any column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, WifiCacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "dd2efadf4f4bb91aa39bd736ca2e2d3c", 4611686018427387904L, new Class[]{SQLiteStatement.class, WifiCacheEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "dd2efadf4f4bb91aa39bd736ca2e2d3c", new Class[]{SQLiteStatement.class, WifiCacheEntity.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String wifiMac = entity.getWifiMac();
        if (wifiMac != null) {
            stmt.bindString(2, wifiMac);
        }
 
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(3, poiId);
        }
 
        String poiEntityInfo = entity.getPoiEntityInfo();
        if (poiEntityInfo != null) {
            stmt.bindString(4, poiEntityInfo);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0. A NULL _id yields a null key rather than 0, which
        // getLong alone would return.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "fdfce9e2eef178f168625597b5f8709e", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "fdfce9e2eef178f168625597b5f8709e", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    /** @inheritdoc */
    @Override
    public WifiCacheEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the five columns starting at offset, passing null for each NULL
        // column. The offset lets the same code read an entity inside a wider joined row: offset 3
        // reads _id from column 3 and time_stamp from column 7.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "03fd6ec947a6e9d2d0ea4f7776ce8b81", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, WifiCacheEntity.class) ? (WifiCacheEntity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "03fd6ec947a6e9d2d0ea4f7776ce8b81", new Class[]{Cursor.class, Integer.TYPE}, WifiCacheEntity.class) : new WifiCacheEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wifiMac
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // poiId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // poiEntityInfo
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // timestamp
        );
    }
         
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WifiCacheEntity entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "d992b42f39fc2fdff6ef0060b3aff343", 4611686018427387904L, new Class[]{Cursor.class, WifiCacheEntity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "d992b42f39fc2fdff6ef0060b3aff343", new Class[]{Cursor.class, WifiCacheEntity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all five fields of an existing entity, so a column that is NULL now clears
        // any value the entity held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWifiMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoiId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPoiEntityInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WifiCacheEntity entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "891ef98097f0983015050258f2f9b999", 4611686018427387904L, new Class[]{WifiCacheEntity.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "891ef98097f0983015050258f2f9b999", new Class[]{WifiCacheEntity.class, Long.TYPE}, Long.class);
        }
        // rowId is the value SQLite assigned, and because _id is INTEGER PRIMARY KEY it equals the
        // stored _id; setting it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WifiCacheEntity entity) {
        // A null entity yields a null key instead of throwing.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "64be19c4cecb51b2c26b711cd7e8c67d", 4611686018427387904L, new Class[]{WifiCacheEntity.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "64be19c4cecb51b2c26b711cd7e8c67d", new Class[]{WifiCacheEntity.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WifiCacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "022e86cc46805a8bbf216342c5ae6d92", 4611686018427387904L, new Class[]{WifiCacheEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "022e86cc46805a8bbf216342c5ae6d92", new Class[]{WifiCacheEntity.class}, Boolean.TYPE)).booleanValue();
        }
        // True once the entity carries an id, either set by the caller or written back after
        // insert; the entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that WifiCacheEntity objects may be changed in place, matching the
        // setters used by readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
