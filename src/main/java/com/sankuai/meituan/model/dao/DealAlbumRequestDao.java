/*
 * Maps DealAlbumRequest objects to the SQLite table DEAL_ALBUM_REQUEST for greenDAO's AbstractDao,
 * using two INTEGER columns, _id and LAST_MODIFIED. createTable and dropTable issue the DDL,
 * bindValues fills an insert or update statement, readId and the readEntity pair decode cursor
 * columns, and updateIdAfterInsert copies the database-assigned row id back into the entity. The
 * Object-typed overrides cast and forward to these typed methods, and each typed method lets
 * PatchProxy take the call first when a patch is registered.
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

public class DealAlbumRequestDao extends AbstractDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "DEAL_ALBUM_REQUEST";

    /**
     * Ordinals double as column positions: Id is at offset+0 and bind index 1, LastModified at
     * offset+1 and bind index 2. Id is the primary key, stored in _id.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property LastModified = new Property(1, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    public Object getKey(Object o) {
        // Forwards to getId, so the key of this entity type is its Long id; a non-DealAlbumRequest
        // argument throws ClassCastException at the cast.
        return getId((DealAlbumRequest) o);
    }

    @Override
    public Object updateKeyAfterInsert(Object o, long l) {
        // Forwards to updateIdAfterInsert, which also stores rowId on the entity.
        return updateIdAfterInsert((DealAlbumRequest) o, l);
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int i) {
        readEntity(cursor, (DealAlbumRequest) o, i);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object o) {
        bindValues(statement, (DealAlbumRequest) o);
    }

    @Override
    public Object readKey(Cursor cursor, int i) {
        // Returns the Long from readId, or null when the _id column is NULL.
        return readId(cursor, i);
    }

    public Object d(Cursor cursor, int i) {
        // Forwards to readEntity(Cursor, int), which builds a new DealAlbumRequest.
        return readEntity(cursor, i);
    }

    public DealAlbumRequestDao(DaoConfig config) {
        // The base DAO is initialised with config before PatchProxy is consulted, because Java
        // requires super to run first.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false,
                "cb43edecee703916138603fa52eb5a53", 4611686018427387904L,
                new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false,
                    "cb43edecee703916138603fa52eb5a53", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public DealAlbumRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false,
                "e8e996f3eb3d8a33877c0b231d7f191e", 4611686018427387904L,
                new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false,
                    "e8e996f3eb3d8a33877c0b231d7f191e", new Class[]{DaoConfig.class, DaoSession.class},
                    Void.TYPE);
        }
    }

    /**
     * With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'DEAL_ALBUM_REQUEST' ('_id'
     * INTEGER PRIMARY KEY ,'LAST_MODIFIED' INTEGER). Because _id is INTEGER PRIMARY KEY, SQLite
     * makes it an alias of the rowid, so an insert with no id gets one assigned.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "d69e3be71df2fe509d6be82894811b35",
                4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "d69e3be71df2fe509d6be82894811b35",
                    new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            // Return so the original DDL is not run after a patch has handled the call.
            return;
        }
        StringBuilder constraint = new StringBuilder();
        constraint.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        constraint.append("'DEAL_ALBUM_REQUEST' (");
        constraint.append("'_id' INTEGER PRIMARY KEY ,");
        constraint.append("'LAST_MODIFIED' INTEGER);");
        db.execSQL(constraint.toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "affa3e04bfb994deaa52a6b5334bf0d6",
                4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "affa3e04bfb994deaa52a6b5334bf0d6",
                    new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Yields DROP TABLE IF EXISTS 'DEAL_ALBUM_REQUEST', or DROP TABLE 'DEAL_ALBUM_REQUEST'
        // when ifExists is false, which throws if the table is missing.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append(
                "'DEAL_ALBUM_REQUEST'").toString());
    }

    public void bindValues(SQLiteStatement stmt, DealAlbumRequest entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
                "1650324e44a5cb17ef6d598d29e46586", 4611686018427387904L,
                new Class[]{SQLiteStatement.class, DealAlbumRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
                    "1650324e44a5cb17ef6d598d29e46586", new Class[]{SQLiteStatement.class, DealAlbumRequest.class},
                    Void.TYPE);
            return;
        }
        // Cleared first because a null field is left unbound; without this a reused statement
        // would keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite choose the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(2, lastModified.longValue());
        }
    }

    /**
     * offset marks the entity's first column in the cursor; for example, offset 0 reads column 0
     * and returns 7 for a row whose _id is 7, or null if that column is NULL.
     */
    public Long readId(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "767bc92e9a303d3bac6161a8e2cc2ba6",
                4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class)
                ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "767bc92e9a303d3bac6161a8e2cc2ba6",
                new Class[]{Cursor.class, Integer.TYPE}, Long.class)
                : cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * isNull is checked before getLong so that a NULL column becomes a null field rather than a
     * number.
     */
    public DealAlbumRequest readEntity(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "1b37ddec73632000936c483ab3616594",
                4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE},
                DealAlbumRequest.class)
                ? (DealAlbumRequest) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)},
                this, changeQuickRedirect, false, "1b37ddec73632000936c483ab3616594",
                new Class[]{Cursor.class, Integer.TYPE}, DealAlbumRequest.class)
                : new DealAlbumRequest(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
    }

    /**
     * Refills an existing entity in place, replacing both fields from columns offset and offset+1.
     */
    public void readEntity(Cursor cursor, DealAlbumRequest entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this,
                changeQuickRedirect, false, "78e6624443c96f750d284e22e2633f0e",
                4611686018427387904L, new Class[]{Cursor.class, DealAlbumRequest.class, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this,
                    changeQuickRedirect, false, "78e6624443c96f750d284e22e2633f0e",
                    new Class[]{Cursor.class, DealAlbumRequest.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setLastModified(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
    }

    /**
     * Example: an insert that SQLite gave row id 12 sets the entity's id to 12 and returns 12,
     * since here the row id is the key.
     */
    public Long updateIdAfterInsert(DealAlbumRequest entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect,
                false, "aa1966543d3eccf5c8030dbfa8406554", 4611686018427387904L,
                new Class[]{DealAlbumRequest.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this,
                    changeQuickRedirect, false, "aa1966543d3eccf5c8030dbfa8406554",
                    new Class[]{DealAlbumRequest.class, Long.TYPE}, Long.class);
        }
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * Returns null for a null entity, and also while the entity's id is still unset.
     */
    public Long getId(DealAlbumRequest entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false,
                "18497171d943bcd2c7d17318bf6b9eea", 4611686018427387904L,
                new Class[]{DealAlbumRequest.class}, Long.class)
                ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false,
                "18497171d943bcd2c7d17318bf6b9eea", new Class[]{DealAlbumRequest.class}, Long.class)
                : entity != null ? entity.getId() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
