/*
 * Maps Brand objects onto the SQLite table brand for the greenDAO framework. Properties gives each
 * column an ordinal, Java type, field name, key flag and column name. createTable lays the columns
 * out in that same order, and bindValues writes a Brand into a prepared statement at index ordinal
 * plus one. readKey and the two readEntity methods read the values back at cursor position offset
 * plus ordinal. AbstractDao calls these methods during insert, load and refresh, and
 * updateKeyAfterInsert writes the generated row id back into the entity. Each method except
 * isEntityUpdateable first checks PatchProxy and returns the dispatched result when one applies.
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
 * DAO for table "brand".
*/
public class BrandDao extends AbstractDao<Brand, Long> {
    /**
     * Static handle that every constructor and instance or static method of the outer class passes
     * to PatchProxy; the nested Properties class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TABLENAME = "brand";

    /**
     * Properties of entity Brand.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordinals 0 to 7 fix the column order, and only BrandId is flagged as the primary key.
         * Each ordinal must match the column position in createTable, the bind index minus one and
         * the cursor offset used when reading. For example, AvgScore has ordinal 5, is bound at
         * index 6 and is read from offset + 5.
         */
        public final static Property BrandId = new Property(0, Long.class, "brandId", true, "BRAND_ID");
        public final static Property BrandName = new Property(1, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandLogo = new Property(2, String.class, "brandLogo", false, "BRAND_LOGO");
        public final static Property BrandStory = new Property(3, String.class, "brandStory", false, "BRAND_STORY");
        public final static Property PoiCounts = new Property(4, int.class, "poiCounts", false, "POI_COUNTS");
        public final static Property AvgScore = new Property(5, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property MarkNumbers = new Property(6, int.class, "markNumbers", false, "MARK_NUMBERS");
        public final static Property FeatureMenus = new Property(7, String.class, "featureMenus", false, "FEATURE_MENUS");
    };


    public BrandDao(DaoConfig config) {
        super(config);
// Java requires super(config) to run first, so the base class is always set up before this check;
// a dispatch only replaces the empty rest of the body.
if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b1327b631c41092edf30dc5fcf2c669f", 4611686018427387904L, new Class[]{DaoConfig.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b1327b631c41092edf30dc5fcf2c669f", new Class[]{DaoConfig.class}, void.class);
return;
}

    }
    
    public BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0bcebd7655ef8aaa48211ac8cf309161", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0bcebd7655ef8aaa48211ac8cf309161", new Class[]{DaoConfig.class, DaoSession.class}, void.class);
return;
}

    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
// The boolean is boxed as a Byte of 1 or 0 for the argument array, and null stands in for the
// instance. The flag passed is true here, while the instance methods pass this and false.
if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ba68b3904972a922d9c50a608b4afc5b", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ba68b3904972a922d9c50a608b4afc5b", new Class[]{SQLiteDatabase.class, boolean.class}, void.class);
return;
}
        // With ifNotExists true, running the statement against an existing table does nothing
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes BRAND_ID SQLite's rowid alias, so inserting a NULL id produces
        // a generated one. The three numeric columns are NOT NULL because their fields are
        // primitives, while the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'brand' (" + //
                "'BRAND_ID' INTEGER PRIMARY KEY ," + // 0: brandId
                "'BRAND_NAME' TEXT," + // 1: brandName
                "'BRAND_LOGO' TEXT," + // 2: brandLogo
                "'BRAND_STORY' TEXT," + // 3: brandStory
                "'POI_COUNTS' INTEGER NOT NULL ," + // 4: poiCounts
                "'AVG_SCORE' REAL NOT NULL ," + // 5: avgScore
                "'MARK_NUMBERS' INTEGER NOT NULL ," + // 6: markNumbers
                "'FEATURE_MENUS' TEXT);"); // 7: featureMenus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5e1e60ac3dd83bcabf983c8164f6b653", 4611686018427387904L, new Class[]{SQLiteDatabase.class, boolean.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5e1e60ac3dd83bcabf983c8164f6b653", new Class[]{SQLiteDatabase.class, boolean.class}, void.class);
return;
}
        // For example, ifExists true gives DROP TABLE IF EXISTS 'brand'; with false, the call
        // fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'brand'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Brand entity) {
if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "c0614eeb639f7d21cb94cb31bbf9eb1e", 4611686018427387904L, new Class[]{SQLiteStatement.class, Brand.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "c0614eeb639f7d21cb94cb31bbf9eb1e", new Class[]{SQLiteStatement.class, Brand.class}, void.class);
return;
}
        // Clearing first keeps every column whose value is null below as NULL, rather than
        // carrying over a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long brandId = entity.getBrandId();
        // Skipping the bind for a null id leaves index 1 NULL, so SQLite assigns the key on
        // insert.
        if (brandId != null) {
            stmt.bindLong(1, brandId);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(2, brandName);
        }
 
        String brandLogo = entity.getBrandLogo();
        if (brandLogo != null) {
            stmt.bindString(3, brandLogo);
        }
 
        String brandStory = entity.getBrandStory();
        if (brandStory != null) {
            stmt.bindString(4, brandStory);
        }
        // The primitive fields are bound unconditionally. The float score widens to double for
        // bindDouble and is narrowed again by getFloat when read.
        stmt.bindLong(5, entity.getPoiCounts());
        stmt.bindDouble(6, entity.getAvgScore());
        stmt.bindLong(7, entity.getMarkNumbers());
 
        String featureMenus = entity.getFeatureMenus();
        if (featureMenus != null) {
            stmt.bindString(8, featureMenus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // After the patch check, reads only the key column at offset + 0 and maps a NULL cell to
        // null, matching the nullable Long id.
        return PatchProxy.isSupport(new Object[]{cursor, offset}, this, changeQuickRedirect, false, "127d44c6c0fc7f1586d1b1d388f2e627", 4611686018427387904L, new Class[]{Cursor.class, int.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, offset}, this, changeQuickRedirect, false, "127d44c6c0fc7f1586d1b1d388f2e627", new Class[]{Cursor.class, int.class}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Brand readEntity(Cursor cursor, int offset) {
        // Builds a new Brand through the eight-argument constructor in column order. The nullable
        // columns are tested with isNull first, while positions 4 to 6 are read directly because
        // the table declares them NOT NULL. The offset lets the brand columns start past position
        // 0 in a wider row.
        return PatchProxy.isSupport(new Object[]{cursor, offset}, this, changeQuickRedirect, false, "3f5bec9816903acb36d4210a2f3080ad", 4611686018427387904L, new Class[]{Cursor.class, int.class}, Brand.class) ? (Brand) PatchProxy.accessDispatch(new Object[]{cursor, offset}, this, changeQuickRedirect, false, "3f5bec9816903acb36d4210a2f3080ad", new Class[]{Cursor.class, int.class}, Brand.class) : new Brand( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // brandId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // brandName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandStory
            cursor.getInt(offset + 4), // poiCounts
            cursor.getFloat(offset + 5), // avgScore
            cursor.getInt(offset + 6), // markNumbers
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // featureMenus
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, Brand entity, int offset) {
if (PatchProxy.isSupport(new Object[]{cursor, entity, offset}, this, changeQuickRedirect, false, "82ce4284d5e68e3fda6640f79d05d142", 4611686018427387904L, new Class[]{Cursor.class, Brand.class, int.class}, void.class)) {
PatchProxy.accessDispatch(new Object[]{cursor, entity, offset}, this, changeQuickRedirect, false, "82ce4284d5e68e3fda6640f79d05d142", new Class[]{Cursor.class, Brand.class, int.class}, void.class);
return;
}
        // Uses the same column mapping as the other readEntity, but overwrites every field of an
        // existing object in place through its setters, including the id.
        entity.setBrandId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrandName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrandLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrandStory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoiCounts(cursor.getInt(offset + 4));
        entity.setAvgScore(cursor.getFloat(offset + 5));
        entity.setMarkNumbers(cursor.getInt(offset + 6));
        entity.setFeatureMenus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public Long updateKeyAfterInsert(Brand entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "b91f92b467bbfde58b992d31e385644d", 4611686018427387904L, new Class[]{Brand.class, long.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "b91f92b467bbfde58b992d31e385644d", new Class[]{Brand.class, long.class}, Long.class);
        }
        // For this table the row id is the BRAND_ID value, so copying it back keeps the entity's
        // key in step with the stored row. For example, a Brand inserted with a null id and stored
        // as row 42 ends with brandId 42, and the method returns 42.
        entity.setBrandId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Brand entity) {
        // A null entity yields a null key instead of a NullPointerException.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "74504d0112d4b1bcad6841eb595a6ba5", 4611686018427387904L, new Class[]{Brand.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "74504d0112d4b1bcad6841eb595a6ba5", new Class[]{Brand.class}, Long.class) : entity != null ? entity.getBrandId() : null;
    }

    @Override    
    public boolean isEntityUpdateable() {
        // Returns a constant true with no PatchProxy check; Brand's setters are what let the
        // in-place readEntity and updateKeyAfterInsert modify it.
        return true;
    }
    
}
