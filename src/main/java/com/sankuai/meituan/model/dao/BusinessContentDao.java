/*
 * Maps BusinessContent objects to the SQLite table businessContent through the greenDAO
 * AbstractDao base, keyed by the Integer id. One fixed ten-column sequence governs four places:
 * the Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes in bindValues,
 * and the cursor offsets in both readEntity methods. A column that is added or moved must
 * therefore change in all four together. createTable and dropTable are static and act on a raw
 * database; the instance methods are called by the base class during inserts, updates and queries.
 * Each method first lets the PatchProxy hook replace its body.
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

public class BusinessContentDao extends AbstractDao<BusinessContent, Integer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createTable and dropTable spell this same table name directly in their SQL, so renaming the
     * table means changing it in three places.
     */
    public static final String TABLENAME = "businessContent";

    /**
     * Column metadata for the base class and query building: ordinal, Java type, property name,
     * primary-key flag and column name. Only Id is marked as the key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Id = new Property(0, Integer.class, "id", true, "ID");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property Term = new Property(2, String.class, "term", false, "TERM");
        public static final Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
        public static final Property SortType = new Property(4, Integer.class, "sortType", false, "SORT_TYPE");
        public static final Property Subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
        public static final Property IDetailUrl = new Property(6, String.class, "iDetailUrl", false, "I_DETAIL_URL");
        public static final Property CouponData = new Property(7, String.class, "couponData", false, "COUPON_DATA");
        public static final Property Count = new Property(8, Integer.class, "count", false, "COUNT");
        public static final Property UseSubtitle = new Property(9, Boolean.class, "useSubtitle", false, "USE_SUBTITLE");
    }

    public BusinessContentDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "419b858a3f4c91573c146387d0a80dd5", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "419b858a3f4c91573c146387d0a80dd5", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    /**
     * This form also ties the DAO to a DaoSession. The patch hook is checked only after super
     * runs, because Java requires the super call to come first.
     */
    public BusinessContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "c62635e3a1f8ab2a362c3816969c75a7", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "c62635e3a1f8ab2a362c3816969c75a7", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Builds and executes the CREATE TABLE statement. With ifNotExists true, the SQL reads CREATE
     * TABLE IF NOT EXISTS 'businessContent' (...), so repeated calls succeed when the table
     * already exists. With false, a second call makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase, boolean ifNotExists) {
        String str;
        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "a3bfc9ed10f154f804909826c8caa5ee", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "a3bfc9ed10f154f804909826c8caa5ee", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        // ID is INTEGER PRIMARY KEY, which makes it the SQLite rowid alias. USE_SUBTITLE is an
        // INTEGER column that holds the Boolean as 1 or 0.
        sqLiteDatabase.execSQL(append.append(str).append("'businessContent' (").append("'ID' INTEGER PRIMARY KEY ,").append("'TITLE' TEXT,").append("'TERM' TEXT,").append("'ICON_URL' TEXT,").append("'SORT_TYPE' INTEGER,").append("'SUBTITLE' TEXT,").append("'I_DETAIL_URL' TEXT,").append("'COUPON_DATA' TEXT,").append("'COUNT' INTEGER,").append("'USE_SUBTITLE' INTEGER);").toString());
    }

    /**
     * With ifExists true, the statement is DROP TABLE IF EXISTS 'businessContent', which also
     * succeeds when the table is absent.
     */
    public static void dropTable(SQLiteDatabase sqLiteDatabase, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{sqLiteDatabase, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "26e4409d1f50a73573ffe33ba31fef90", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sqLiteDatabase, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "26e4409d1f50a73573ffe33ba31fef90", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        sqLiteDatabase.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'businessContent'").toString());
    }

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Properties
     * ordinal plus one, because SQLite binding is 1-based.
     */
    @Override // de.greenrobot.dao.AbstractDao
    public void bindValues(SQLiteStatement statement, BusinessContent entity) {
        if (PatchProxy.isSupport(new Object[]{statement, entity}, this, changeQuickRedirect, false, "2309f8e6eddab740b6031417c61204fe", 4611686018427387904L, new Class[]{SQLiteStatement.class, BusinessContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, entity}, this, changeQuickRedirect, false, "2309f8e6eddab740b6031417c61204fe", new Class[]{SQLiteStatement.class, BusinessContent.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because a statement may be reused. A null field is simply not
        // bound, and without this step it would carry the previous entity's value instead of NULL.
        statement.clearBindings();
        Integer id = entity.getId();
        if (id != null) {
            // Example: id 5 binds 5L at index 1, while a null id leaves index 1 NULL.
            statement.bindLong(1, (long) id.intValue());
        }
        String title = entity.getTitle();
        if (title != null) {
            statement.bindString(2, title);
        }
        String term = entity.getTerm();
        if (term != null) {
            statement.bindString(3, term);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            statement.bindString(4, iconUrl);
        }
        Integer sortType = entity.getSortType();
        if (sortType != null) {
            statement.bindLong(5, (long) sortType.intValue());
        }
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            statement.bindString(6, subtitle);
        }
        String iDetailUrl = entity.getIDetailUrl();
        if (iDetailUrl != null) {
            statement.bindString(7, iDetailUrl);
        }
        String couponData = entity.getCouponData();
        if (couponData != null) {
            statement.bindString(8, couponData);
        }
        Integer count = entity.getCount();
        if (count != null) {
            statement.bindLong(9, (long) count.intValue());
        }
        Boolean useSubtitle = entity.getUseSubtitle();
        if (useSubtitle != null) {
            // The Boolean is stored as a number: true binds 1, false binds 0, and null leaves
            // index 10 NULL.
            statement.bindLong(10, useSubtitle.booleanValue() ? 1 : 0);
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public Integer readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c5601a1fea07a0185d3c3e03cb4d126e", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c5601a1fea07a0185d3c3e03cb4d126e", new Class[]{Cursor.class, Integer.TYPE}, Integer.class);
        }
        if (cursor.isNull(offset + 0)) {
            return null;
        }
        return Integer.valueOf(cursor.getInt(offset + 0));
    }

    /**
     * Builds a new entity from ten consecutive columns starting at offset. For example, with
     * offset 3, ID comes from column 3 and USE_SUBTITLE from column 12.
     */
    public BusinessContent readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "76f17752da9e4ec3d7ae2f2ec30377ad", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, BusinessContent.class)) {
            return (BusinessContent) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "76f17752da9e4ec3d7ae2f2ec30377ad", new Class[]{Cursor.class, Integer.TYPE}, BusinessContent.class);
        }
        // Each column is checked with isNull first, so SQL NULL becomes Java null. Values are
        // passed in the constructor's positional order. USE_SUBTITLE becomes true for any non-zero
        // stored value, so 1 gives true and 0 gives false.
        BusinessContent entity = new BusinessContent(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)), cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != 0));
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same ten columns. A field whose column
     * is NULL is therefore reset to null rather than keeping its old value.
     */
    public void readEntity(Cursor cursor, BusinessContent entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "912ff86dd29f4ab3936e61c32f667e71", 4611686018427387904L, new Class[]{Cursor.class, BusinessContent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "912ff86dd29f4ab3936e61c32f667e71", new Class[]{Cursor.class, BusinessContent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : Integer.valueOf(cursor.getInt(offset + 0)));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortType(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setSubtitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIDetailUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCouponData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCount(cursor.isNull(offset + 8) ? null : Integer.valueOf(cursor.getInt(offset + 8)));
        entity.setUseSubtitle(cursor.isNull(offset + 9) ? null : Boolean.valueOf(cursor.getShort(offset + 9) != 0));
    }

    /**
     * Returns the id the entity already holds and leaves the entity unchanged; the rowId reported
     * by SQLite is not used here.
     */
    public Integer updateKeyAfterInsert(BusinessContent entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "9f1b49a5cc4ffb89c062eb4dde1aba27", 4611686018427387904L, new Class[]{BusinessContent.class, Long.TYPE}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "9f1b49a5cc4ffb89c062eb4dde1aba27", new Class[]{BusinessContent.class, Long.TYPE}, Integer.class);
        }
        return entity.getId();
    }

    /**
     * A null entity yields null here instead of throwing.
     */
    public Integer getKey(BusinessContent entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "db4581d41649e19d2ea50d886e26aaab", 4611686018427387904L, new Class[]{BusinessContent.class}, Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "db4581d41649e19d2ea50d886e26aaab", new Class[]{BusinessContent.class}, Integer.class);
        } else if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports to the AbstractDao base that entities of this type support update operations.
     */
    @Override // de.greenrobot.dao.AbstractDao
    public boolean isEntityUpdateable() {
        return true;
    }
}
