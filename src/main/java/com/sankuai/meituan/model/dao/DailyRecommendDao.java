/*
 * Maps DailyRecommend objects to and from the SQLite table DailyRecommend for greenDAO's
 * AbstractDao. createTable and dropTable build the DDL, bindValues writes an entity's three fields
 * into a prepared statement, and the readKey and readEntity methods turn cursor columns back into
 * fields. Column positions in Properties, bind indices and cursor offsets must all keep the same
 * order: KEY, DATA, LAST_MODIFIED. The Object-typed overrides cast and forward to the typed
 * versions, and every typed method first asks PatchProxy whether a patch handles the call,
 * returning the dispatched result if so.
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

public class DailyRecommendDao extends AbstractDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "DailyRecommend";

    /**
     * The ordinal of each Property is its column position: ordinal 0 is read at offset+0 and bound
     * at index 1, and so on. Key is the only one flagged as primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    public Object getKey(Object o) {
        // The cast means any object that is not a DailyRecommend fails here with
        // ClassCastException before it reaches the typed method.
        return getKey((DailyRecommend) o);
    }

    @Override
    public Object updateKeyAfterInsert(Object o, long l) {
        return updateKeyAfterInsert((DailyRecommend) o, l);
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int i) {
        readEntity(cursor, (DailyRecommend) o, i);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object o) {
        bindValues(statement, (DailyRecommend) o);
    }

    /**
     * Forwards to the typed readKey, returning the KEY text at the given offset.
     */
    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    /**
     * Forwards to readEntity(Cursor, int), which builds a new DailyRecommend.
     */
    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }

    public DailyRecommendDao(DaoConfig config) {
        // The base class is set up before the patch check because super must run first, so a
        // dispatched patch sees an already constructed base DAO.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false,
                "b774e39c91b6050d788f8ce997e80bc4", 4611686018427387904L,
                new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false,
                    "b774e39c91b6050d788f8ce997e80bc4", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public DailyRecommendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false,
                "27bb15b906a09f14775607504b498d33", 4611686018427387904L,
                new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect,
                    false, "27bb15b906a09f14775607504b498d33", new Class[]{DaoConfig.class, DaoSession.class},
                    Void.TYPE);
        }
    }

    /**
     * With ifNotExists true this runs CREATE TABLE IF NOT EXISTS 'DailyRecommend' ('KEY' TEXT
     * PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER); with false the IF NOT EXISTS
     * part is left out, and an existing table makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "1f3f6eb4b69749299628c4f1fd36dd6c",
                4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE},
                Void.TYPE)) {
            // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the signature
            // array still declares Boolean.TYPE.
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "1f3f6eb4b69749299628c4f1fd36dd6c",
                    new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            // Returning here keeps the original SQL from also running after a patch has handled
            // the call.
            return;
        }
        StringBuilder constraint = new StringBuilder();
        constraint.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        constraint.append("'DailyRecommend' (");
        constraint.append("'KEY' TEXT PRIMARY KEY NOT NULL ,");
        constraint.append("'DATA' BLOB,");
        constraint.append("'LAST_MODIFIED' INTEGER);");
        db.execSQL(constraint.toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "bd326229604487e4ee577f022e75232e",
                4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "bd326229604487e4ee577f022e75232e",
                    new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Produces DROP TABLE IF EXISTS 'DailyRecommend' when ifExists is true, else DROP TABLE
        // 'DailyRecommend'.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append(
                "'DailyRecommend'").toString());
    }

    public void bindValues(SQLiteStatement stmt, DailyRecommend entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
                "203f15a029a6cff1768020e94e557c9b", 4611686018427387904L,
                new Class[]{SQLiteStatement.class, DailyRecommend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false,
                    "203f15a029a6cff1768020e94e557c9b", new Class[]{SQLiteStatement.class, DailyRecommend.class},
                    Void.TYPE);
            return;
        }
        // Clearing first matters because the statement can be reused: a null field is simply not
        // bound, so without this the previous entity's value would stay in that slot instead of
        // NULL.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            // A null key leaves parameter 1 as NULL, which the NOT NULL constraint on the KEY
            // column rejects.
            stmt.bindString(1, key);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * offset is where this entity's columns start in the cursor; for offset 3 the key is read from
     * column 3, and a NULL column yields null.
     */
    public String readKey(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "99a3aa28ece9a1f59b6e836c1f9d3b85",
                4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)
                ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "99a3aa28ece9a1f59b6e836c1f9d3b85",
                new Class[]{Cursor.class, Integer.TYPE}, String.class)
                : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Each column is checked with isNull first, so SQL NULL becomes a null field rather than an
     * empty value or zero. The result is always a fresh object.
     */
    public DailyRecommend readEntity(Cursor cursor, int offset) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "5ddacf51eb55f047901a7c0c5aaa3c81",
                4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE},
                DailyRecommend.class)
                ? (DailyRecommend) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, "5ddacf51eb55f047901a7c0c5aaa3c81",
                new Class[]{Cursor.class, Integer.TYPE}, DailyRecommend.class)
                : new DailyRecommend(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1),
                cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * Overwrites all three fields of the given entity in place from columns offset, offset+1 and
     * offset+2, so any NULL column clears the matching field.
     */
    public void readEntity(Cursor cursor, DailyRecommend entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this,
                changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d",
                4611686018427387904L, new Class[]{Cursor.class, DailyRecommend.class, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this,
                    changeQuickRedirect, false, "26461de8f3ecef4d85561809a426cb5d",
                    new Class[]{Cursor.class, DailyRecommend.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setLastModified(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * rowId is ignored: the key is caller-supplied text rather than the SQLite rowid, so the
     * entity's existing key is returned unchanged.
     */
    public String updateKeyAfterInsert(DailyRecommend entity, long rowId) {
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect,
                false, "6e8e73563009c60217f8144d90e7a0ca", 4611686018427387904L,
                new Class[]{DailyRecommend.class, Long.TYPE}, String.class)
                ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this,
                changeQuickRedirect, false, "6e8e73563009c60217f8144d90e7a0ca",
                new Class[]{DailyRecommend.class, Long.TYPE}, String.class)
                : entity.getKey();
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    public String getKey(DailyRecommend entity) {
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false,
                "6d30ac5e1e7e46376e03aae122a8b2a8", 4611686018427387904L,
                new Class[]{DailyRecommend.class}, String.class)
                ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false,
                "6d30ac5e1e7e46376e03aae122a8b2a8", new Class[]{DailyRecommend.class}, String.class)
                : entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
