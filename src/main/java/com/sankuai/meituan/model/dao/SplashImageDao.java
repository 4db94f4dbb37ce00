/*
 * Maps SplashImage objects to rows of the SQLite table splash_image through the hooks of
 * greenDAO's AbstractDao, keyed by a nullable Long ID. createTable and dropTable run the DDL.
 * bindValues writes an entity into a prepared statement, and readKey and the two readEntity
 * methods read it back from a cursor, all in one fixed column order that the Properties ordinals
 * also follow. After an insert, updateKeyAfterInsert copies the new row id into the entity. Every
 * method except isEntityUpdateable first asks PatchProxy whether a patch is installed; if one is,
 * the call goes to accessDispatch instead of the method's own body.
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
 * DAO for table "splash_image".
 */
public class SplashImageDao extends AbstractDao<SplashImage, Long> {

    // region Fields
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay equal to the table name written literally in the createTable and dropTable SQL,
     * which do not read this constant.
     */
    public static final String TABLENAME = "splash_image";

    // endregion

    // region Constructors
    public SplashImageDao(DaoConfig config) {
        super(config);
        // The patch check runs after super, which Java requires to come first, so the base DAO is
        // set up from config whether or not a patch takes the call.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "0cfcc60d700ede55692bbf578c9e135b", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "0cfcc60d700ede55692bbf578c9e135b", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public SplashImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "6873fa8912ddc511db4f5e8786dd2718", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "6873fa8912ddc511db4f5e8786dd2718", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }
    // endregion

    // region Methods

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // This method is static, so the target is null and the static flag is true. The boolean is
        // passed boxed as a Byte, 1 for true and 0 for false, and the return skips the built-in
        // SQL when a patch handled the call.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2c2e86999e88d5596956a73a1fe3d996", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2c2e86999e88d5596956a73a1fe3d996", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'splash_image'
        // (...), so an existing table is left alone; with false, SQLite raises an error if the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes bind positions 1 to 7 in bindValues, cursor offsets 0 to 6 in
        // readEntity and the Properties ordinals, so reordering one means reordering all. An
        // INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with ID left NULL gets a
        // fresh id.
        db.execSQL("CREATE TABLE " + constraint + "'splash_image' (" +
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'VERSION' INTEGER," + // 1: version
                "'START_TIME' INTEGER," + // 2: startTime
                "'END_TIME' INTEGER," + // 3: endTime
                "'CITY' TEXT," + // 4: city
                "'IMAGE_URL' TEXT," + // 5: imageUrl
                "'TITLE' TEXT);"); // 6: title
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "65858486b6ace2d77c75059d123cf98a", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "65858486b6ace2d77c75059d123cf98a", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // For example, ifExists false gives DROP TABLE 'splash_image', which fails if the table is
        // absent; true adds IF EXISTS and turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'splash_image'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, SplashImage entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "fc026374b972759e0c76605400ef3884", 4611686018427387904L, new Class[]{SQLiteStatement.class, SplashImage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "fc026374b972759e0c76605400ef3884", new Class[]{SQLiteStatement.class, SplashImage.class}, Void.TYPE);
            return;
        }
        // Every parameter is reset to NULL first, so each null field skipped below is stored as
        // NULL rather than keeping a value left bound from an earlier use of the statement.
        stmt.clearBindings();

        // Bind positions are one-based and equal the column index plus one, so ID is position 1
        // and TITLE is position 7. A null id leaves position 1 NULL, which on insert lets SQLite
        // choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(3, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(4, endTime);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
    }

    /**
     * @inheritdoc
     */
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at offset. isNull is checked first so that a NULL column yields
        // a null key instead of a number.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "9b97ca3ee581063c43fa439e8dd8bcd0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "9b97ca3ee581063c43fa439e8dd8bcd0", new Class[]{Cursor.class, Integer.TYPE}, Long.class)
                : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SplashImage readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the ID column, and the other six columns follow it; with
        // offset 2, the title comes from column 8. Each NULL column maps to a null field, never to
        // a default number.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5221f983c900496e45133e2f989b8875", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, SplashImage.class) ? (SplashImage) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5221f983c900496e45133e2f989b8875", new Class[]{Cursor.class, Integer.TYPE}, SplashImage.class)
                : new SplashImage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // version
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startTime
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // endTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // title
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SplashImage entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a53b3cd32d4410944a22ab1ef785c672", 4611686018427387904L, new Class[]{Cursor.class, SplashImage.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "a53b3cd32d4410944a22ab1ef785c672", new Class[]{Cursor.class, SplashImage.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites every field of the given entity in place, setting a field to null wherever
        // its column is NULL, using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStartTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setEndTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(SplashImage entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "cf6a8c182ac8b00cadec02946e26f960", 4611686018427387904L, new Class[]{SplashImage.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "cf6a8c182ac8b00cadec02946e26f960", new Class[]{SplashImage.class, Long.TYPE}, Long.class);
        }
        // The row id returned by SQLite is the ID column itself, so it is stored in the entity.
        // For example, an entity inserted with id null and given row id 42 then reports getId() of
        // 42, and this method returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SplashImage entity) {
        // A null entity gives a null key instead of an exception.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "61a63f15dbf974ff58fbb03e5ef42262", 4611686018427387904L, new Class[]{SplashImage.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "61a63f15dbf974ff58fbb03e5ef42262", new Class[]{SplashImage.class}, Long.class)
                : entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be updated in place by
        // key.
        return true;
    }
    // endregion

    // region Inner Classes
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each Property holds the column index used by bindValues and readEntity, the Java type,
         * the field name, a primary-key flag and the SQL column name. Only Id is flagged as the
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public final static Property StartTime = new Property(2, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(3, Long.class, "endTime", false, "END_TIME");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
    }
    // endregion
}
