/*
 * Maps Business entities to and from the SQLite table business for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues writes an entity's nine fields into
 * a prepared statement. readKey, readEntity and readEntityInto read those fields back from a
 * cursor. Four things share one column order and must stay in step when a column is added or
 * moved: the CREATE TABLE list, the Properties ordinals, the bind slots (ordinal + 1) and the
 * cursor offsets (offset + ordinal). Each method with a PatchProxy check asks isSupport first, and
 * when accessDispatch handles the call the body is skipped.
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

public class BusinessDao extends AbstractDao {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; the static
     * methods pass null as the target instead of this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "business";

    /**
     * Each Property holds the ordinal, Java type, property name, primary-key flag and column name. Id is
     * the only key; it is ordinal 0, so it binds at slot 1 and is read at offset + 0.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These are declared out of ordinal order, and only the first Property argument ties a
         * field to its column, so BusinessType is column 4 and bind slot 5.
         */
        public static final Property BusinessType = new Property(4, Integer.class, "businessType", false, "BUSINESS_TYPE");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property Count = new Property(5, Integer.class, "count", false, "COUNT");
        public static final Property Id = new Property(0, Long.class, "id", true, "ID");
        public static final Property LongTitle = new Property(7, String.class, "longTitle", false, "LONG_TITLE");
        public static final Property ModifyTime = new Property(3, Long.class, "modifyTime", false, "MODIFY_TIME");
        public static final Property ShortTitle = new Property(6, String.class, "shortTitle", false, "SHORT_TITLE");
        public static final Property TimeForSort = new Property(8, Long.class, "timeForSort", false, "TIME_FOR_SORT");
        public static final Property Urikey = new Property(1, String.class, "urikey", false, "URIKEY");
    }

    public BusinessDao(DaoConfig config) {
        super(config);
        // super(config) has already run, so the base DAO is set up even when the call is
        // dispatched; no return is needed because nothing follows.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "59a87a4c5dec67116035f61a957f31b7", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "59a87a4c5dec67116035f61a957f31b7", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    /**
     * Both the config and the session are handed to the base class before the PatchProxy check.
     */
    public BusinessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7bad7d2037be82b14da81fa453739080", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7bad7d2037be82b14da81fa453739080", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it from the row id when an insert
     * leaves it NULL; every other column is nullable.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a0ad0a23b30be0dcee6f5de605f64989", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a0ad0a23b30be0dcee6f5de605f64989", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String str;
        StringBuilder append = new StringBuilder().append("CREATE TABLE ");
        if (ifNotExists) {
            str = "IF NOT EXISTS ";
        } else {
            str = "";
        }
        // append is a StringBuilder, so append + str uses its toString; with ifNotExists true the
        // statement starts CREATE TABLE IF NOT EXISTS 'business'.
        db.execSQL((append + str) + "'business' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT ,'URIKEY' TEXT,'CONTENT' TEXT,'MODIFY_TIME' INTEGER,'BUSINESS_TYPE' INTEGER,'COUNT' INTEGER,'SHORT_TITLE' TEXT,'LONG_TITLE' TEXT,'TIME_FOR_SORT' INTEGER);");
    }

    /**
     * With ifExists false the statement is DROP TABLE 'business', and execSQL throws if the table
     * is absent; with true SQLite ignores a missing table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9811154ffb0afb04f13afd5a84f6d6d5", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9811154ffb0afb04f13afd5a84f6d6d5", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder append = new StringBuilder().append("DROP TABLE ");
        String str = ifExists ? "IF EXISTS " : "";
        db.execSQL(append.append(str).append("'business'").toString());
    }

    public void bindValues(SQLiteStatement stmt, Business entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4c260b189ae78ffdd7f3de15dfa3c5bd", 4611686018427387904L, new Class[]{SQLiteStatement.class, Business.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4c260b189ae78ffdd7f3de15dfa3c5bd", new Class[]{SQLiteStatement.class, Business.class}, Void.TYPE);
            return;
        }
        // The statement is reused across rows, so old bindings are cleared first, and any field
        // that is null below is left unbound and stored as NULL. A null id therefore lets
        // AUTOINCREMENT assign the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        String urikey = entity.getUrikey();
        if (urikey != null) {
            stmt.bindString(2, urikey);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(4, modifyTime.longValue());
        }
        Integer businessType = entity.getBusinessType();
        if (businessType != null) {
            // SQLiteStatement binds integers only as long, so Integer fields are widened here;
            // readEntity and readEntityInto narrow them back with getInt.
            stmt.bindLong(5, (long) businessType.intValue());
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, (long) count.intValue());
        }
        String shortTitle = entity.getShortTitle();
        if (shortTitle != null) {
            stmt.bindString(7, shortTitle);
        }
        String longTitle = entity.getLongTitle();
        if (longTitle != null) {
            stmt.bindString(8, longTitle);
        }
        Long timeForSort = entity.getTimeForSort();
        if (timeForSort != null) {
            stmt.bindLong(9, timeForSort.longValue());
        }
    }

    /**
     * Reads only the primary key at column offset + 0, checking isNull first so a NULL column
     * yields null rather than a number.
     */
    public Long readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c0a910dd85fab6f872daf86f0f89150b", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "c0a910dd85fab6f872daf86f0f89150b", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        } else if (cursor.isNull(offset + 0)) {
            return null;
        } else {
            return Long.valueOf(cursor.getLong(offset + 0));
        }
    }

    /**
     * Builds a new Business from nine consecutive columns starting at offset, passed in
     * constructor order id, urikey, content, modifyTime, businessType, count, shortTitle,
     * longTitle, timeForSort. The offset lets an entity be read from a wider cursor: with offset
     * 3, id comes from column 3 and timeForSort from column 11. Each column is null-checked, so a
     * NULL column becomes a null field.
     */
    public Business readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e0a49e08835583dc909532d705b6c1d0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Business.class)) {
            return (Business) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "e0a49e08835583dc909532d705b6c1d0", new Class[]{Cursor.class, Integer.TYPE}, Business.class);
        }
        Business entity = new Business(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        return entity;
    }

    /**
     * Overwrites every field of an entity the caller already holds, using the same columns as
     * readEntity but allocating no new Business.
     */
    public void readEntityInto(Cursor cursor, Business entity, int offset) {
        Long l = null;
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bc05561c321a033048adcfb1bf9d11e5", 4611686018427387904L, new Class[]{Cursor.class, Business.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "bc05561c321a033048adcfb1bf9d11e5", new Class[]{Cursor.class, Business.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUrikey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifyTime(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        entity.setBusinessType(cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)));
        entity.setCount(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.setShortTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // l stays null unless column offset + 8 has a value, so a NULL TIME_FOR_SORT clears
        // timeForSort instead of keeping the old value.
        if (!cursor.isNull(offset + 8)) {
            l = Long.valueOf(cursor.getLong(offset + 8));
        }
        entity.setTimeForSort(l);
    }

    /**
     * ID is an alias for the SQLite row id, so the rowId from the insert is the new key. It is
     * written into the entity and also returned; if the insert reports rowId 42, getId()
     * afterwards returns 42.
     */
    public Long updateKeyAfterInsert(Business entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "429d82afe8d6f955e86c052c69f45bf5", 4611686018427387904L, new Class[]{Business.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "429d82afe8d6f955e86c052c69f45bf5", new Class[]{Business.class, Long.TYPE}, Long.class);
        }
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * A null entity gives null instead of throwing, and so does an entity whose id is null.
     */
    public Long getKey(Business entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "de02101efb670d9b3955c2dbabcd3f37", 4611686018427387904L, new Class[]{Business.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "de02101efb670d9b3955c2dbabcd3f37", new Class[]{Business.class}, Long.class);
        } else if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets the base class treat Business rows as updatable.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The untyped overrides below cast Object to Business and delegate to the typed methods.
     * Passing any other type throws ClassCastException.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Business) entity);
    }

    /**
     * Untyped form of readEntity(Cursor, int); returns a new Business.
     */
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((Business) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityInto(cursor, (Business) entity, offset);
    }

    /**
     * Untyped form of readKey; returns a Long or null.
     */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((Business) entity);
    }
}
