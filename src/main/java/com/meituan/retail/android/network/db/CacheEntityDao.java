/*
 * Maps CacheEntity objects to rows of the SQLite table cache_entity through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's eight fields into a prepared statement, and readKey and the two
 * readEntity methods turn a cursor row back into an entity. updateKeyAfterInsert, getKey and
 * hasKey let the base class track the generated row id. Each patched method first asks PatchProxy
 * whether patchRedirect should take the call, and when it does, that method's body is skipped.
 */
package com.meituan.retail.android.network.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.retail.android.network.core.cache.CacheEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "cache_entity".
 */
public class CacheEntityDao extends AbstractDao<CacheEntity, Long> {

    /**
     * Static hook shared by all instances; each method passes it to PatchProxy.isSupport, and when
     * isSupport reports true the call goes to PatchProxy.accessDispatch instead of the code below
     * it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Name constant only; createTable and dropTable spell the table name as their own literals, so
     * renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "cache_entity";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Separate hook for the nested class; no code in this class reads it.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and the offset added in readEntity,
         * while the statement bind index is ordinal plus one. Adding or moving a column means
         * changing all of these together.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property url = new Property(1, String.class, "url", false, "url");
        /**
         * code, maxAge and timestamp use primitive types, matching their NOT NULL columns; the
         * other fields are object types that may hold null.
         */
        public final static Property code = new Property(2, int.class, "code", false, "code");
        public final static Property contentType = new Property(3, String.class, "contentType", false, "content_type");
        public final static Property responseText = new Property(4, String.class, "responseText", false, "response_text");
        public final static Property maxAge = new Property(5, long.class, "maxAge", false, "max_age");
        public final static Property eTag = new Property(6, String.class, "eTag", false, "e_tag");
        public final static Property timestamp = new Property(7, long.class, "timestamp", false, "time_stamp");
    }

    /**
     * The patch check runs only after super has applied the config, and since nothing follows it
     * there is no early return.
     */
    public CacheEntityDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "5065b90f0b5594995f150a1ea40eed72", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "5065b90f0b5594995f150a1ea40eed72", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }
    
    public CacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, patchRedirect, false, "53621bc60e6fd51ed7e20a27efa3546a", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, patchRedirect, false, "53621bc60e6fd51ed7e20a27efa3546a", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte 1 or 0 because PatchProxy takes an Object array, and the
        // target is null because the method is static.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "89a95018f81e5941c7e1bd721f3d138b", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "89a95018f81e5941c7e1bd721f3d138b", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "cache_entity"
        // (...), so calling it on an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there makes SQLite assign a
        // fresh row id that is not reused from deleted rows; the three NOT NULL columns match the
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"cache_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"url\" TEXT," + // 1: url
                "\"code\" INTEGER NOT NULL ," + // 2: code
                "\"content_type\" TEXT," + // 3: contentType
                "\"response_text\" TEXT," + // 4: responseText
                "\"max_age\" INTEGER NOT NULL ," + // 5: maxAge
                "\"e_tag\" TEXT," + // 6: eTag
                "\"time_stamp\" INTEGER NOT NULL );"); // 7: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "30e8538a09fb996369d30dda960793f0", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "30e8538a09fb996369d30dda960793f0", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false this is DROP TABLE "cache_entity", which fails if the table is
        // missing; true inserts IF EXISTS so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"cache_entity\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "ca9a7f829b2e957523f19b138d7929c6", 4611686018427387904L, new Class[]{DatabaseStatement.class, CacheEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "ca9a7f829b2e957523f19b138d7929c6", new Class[]{DatabaseStatement.class, CacheEntity.class}, Void.TYPE);
            return;
        }
        // Clearing first matters when the statement is reused: a null field is left unbound, and a
        // cleared parameter is NULL in SQLite, so a value from the previous entity cannot carry
        // over into this row.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays NULL so AUTOINCREMENT chooses the key; a non-null id is written as
        // given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Primitive getters cannot return null, so code, maxAge and timestamp are bound without a
        // check, in line with their NOT NULL columns.
        stmt.bindLong(3, entity.getCode());
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }
 
        String responseText = entity.getResponseText();
        if (responseText != null) {
            stmt.bindString(5, responseText);
        }
        stmt.bindLong(6, entity.getMaxAge());
 
        String eTag = entity.getETag();
        if (eTag != null) {
            stmt.bindString(7, eTag);
        }
        stmt.bindLong(8, entity.getTimestamp());
    }

    /**
     * Same bindings and indexes as the DatabaseStatement overload, but for the framework
     * SQLiteStatement; both must change together when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, patchRedirect, false, "3ec5bbdef054f65487205459c64090b6", 4611686018427387904L, new Class[]{SQLiteStatement.class, CacheEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, patchRedirect, false, "3ec5bbdef054f65487205459c64090b6", new Class[]{SQLiteStatement.class, CacheEntity.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getCode());
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(4, contentType);
        }
 
        String responseText = entity.getResponseText();
        if (responseText != null) {
            stmt.bindString(5, responseText);
        }
        stmt.bindLong(6, entity.getMaxAge());
 
        String eTag = entity.getETag();
        if (eTag != null) {
            stmt.bindString(7, eTag);
        }
        stmt.bindLong(8, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset+0, checking isNull first so a row without a key
        // yields null instead of a number.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "e92cec269609c00abaa6d07cfdb20acd", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "e92cec269609c00abaa6d07cfdb20acd", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "1fdb99c2046c0b2192bd93c4967266e0", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, CacheEntity.class)) {
            return (CacheEntity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, patchRedirect, false, "1fdb99c2046c0b2192bd93c4967266e0", new Class[]{Cursor.class, Integer.TYPE}, CacheEntity.class);
        }
        // offset is where this entity's columns start in the cursor row, so with offset 0 url is
        // column 1 and eTag column 6. Text columns and id go through isNull, while code, maxAge
        // and timestamp are read directly because their columns are NOT NULL.
        CacheEntity entity = new CacheEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getInt(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // responseText
            cursor.getLong(offset + 5), // maxAge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eTag
            cursor.getLong(offset + 7) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "5c5c8284a65349c1252244dd54c97d29", 4611686018427387904L, new Class[]{Cursor.class, CacheEntity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, patchRedirect, false, "5c5c8284a65349c1252244dd54c97d29", new Class[]{Cursor.class, CacheEntity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Refills an existing instance in place, using the same column order as the constructing
        // readEntity and overwriting every field, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.getInt(offset + 2));
        entity.setContentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResponseText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaxAge(cursor.getLong(offset + 5));
        entity.setETag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CacheEntity entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "118ef775cdc4bb6873f6ec16310a6ca4", 4611686018427387904L, new Class[]{CacheEntity.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, patchRedirect, false, "118ef775cdc4bb6873f6ec16310a6ca4", new Class[]{CacheEntity.class, Long.TYPE}, Long.class);
        }
        // Receives the row id SQLite produced for the insert and stores it on the entity, so later
        // updates or deletes of the same object target that row. For example, inserting an entity
        // whose id is null and getting rowId 42 sets its id to 42 and returns 42.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CacheEntity entity) {
        // Returns null both for a null entity and for one whose id was never set.
        return PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "c4282daba04d241a37e1a9756f0b0332", 4611686018427387904L, new Class[]{CacheEntity.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "c4282daba04d241a37e1a9756f0b0332", new Class[]{CacheEntity.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CacheEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, patchRedirect, false, "4cd958afcb6e1e0504d4d269fa3a3069", 4611686018427387904L, new Class[]{CacheEntity.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, patchRedirect, false, "4cd958afcb6e1e0504d4d269fa3a3069", new Class[]{CacheEntity.class}, Boolean.TYPE);
        }
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert after
        // an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be updated; unlike the other methods,
        // this one has no patch check.
        return true;
    }

    
}
