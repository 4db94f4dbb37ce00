/*
 * Maps DealCommentState objects to rows of the deal_comment_state SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills a prepared statement by column position.
 * Reads go through readEntity, readInto and readKey, which take values from a cursor starting at a
 * given offset. Properties, the CREATE TABLE statement, the bind positions (1 to 5) and the cursor
 * offsets (i+0 to i+4) all list the columns in the same order, so adding or moving a column means
 * changing all four together. Each method with a PatchProxy check hands the call to a registered
 * patch instead of running its own body when one is reported.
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

public class DealCommentStateDao extends AbstractDao {

    /**
     * Column metadata for queries. Each Property's first argument is its zero-based ordinal, which
     * matches the cursor offset used when reading, and only Did is marked as the primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Did = new Property(0, Long.class, "did", true, "DID");
        public static final Property Count = new Property(1, Integer.class, "count", false, "COUNT");
        public static final Property CountWithPic = new Property(2, Integer.class, "countWithPic", false, "COUNT_WITH_PIC");
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
        public static final Property Guide = new Property(4, String.class, "guide", false, "GUIDE");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The table name is also hard-coded, quoted, in createTable and dropTable, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "deal_comment_state";

    /**
     * The Object overloads cast and forward to the typed versions. Because the argument is cast
     * first, Java picks the DealCommentState overload, so there is no recursion, and a value of
     * another type fails with ClassCastException.
     */
    @Override
    public Object getKey(Object entity) {
        return getKey((DealCommentState) entity);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((DealCommentState) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int i) {
        readInto(cursor, (DealCommentState) entity, i);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        bindValues(statement, (DealCommentState) entity);
    }

    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }

    /**
     * Builds the DDL by string concatenation: createTable(db, true) runs CREATE TABLE IF NOT
     * EXISTS 'deal_comment_state' (...), while false makes SQLite raise an error if the table
     * already exists. DID is INTEGER PRIMARY KEY, so in SQLite it is the row id.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ca68857d03cd7e9a55f00f99c3cfd1ed", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ca68857d03cd7e9a55f00f99c3cfd1ed", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'deal_comment_state' ('DID' INTEGER PRIMARY KEY ,'COUNT' INTEGER,'COUNT_WITH_PIC' INTEGER,'LAST_MODIFIED' INTEGER,'GUIDE' TEXT);");
        }
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "663898368cec0d4e19c5e3076fc907e6", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "663898368cec0d4e19c5e3076fc907e6", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifExists false, dropping a table that is absent raises an SQLite error instead
            // of being ignored.
            database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'deal_comment_state'");
        }
    }

    public DealCommentStateDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "902d20b9af2319926a0fd7ba92cc5ac3", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "902d20b9af2319926a0fd7ba92cc5ac3", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public DealCommentStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0be4647786827e5bba05fab8b18defc3", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "0be4647786827e5bba05fab8b18defc3", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Tells AbstractDao that entities of this type may be updated, not only inserted.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public void bindValues(SQLiteStatement statement, DealCommentState dealCommentState) {
        if (PatchProxy.isSupport(new Object[]{statement, dealCommentState}, this, changeQuickRedirect, false, "74b0ff22f8a78902b5faa1448708ad7d", 4611686018427387904L, new Class[]{SQLiteStatement.class, DealCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, dealCommentState}, this, changeQuickRedirect, false, "74b0ff22f8a78902b5faa1448708ad7d", new Class[]{SQLiteStatement.class, DealCommentState.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because the statement is reused. A null field is simply not
        // bound, so without this step it would keep the previous entity's value instead of
        // becoming SQL NULL.
        statement.clearBindings();
        Long did = dealCommentState.getDid();
        if (did != null) {
            statement.bindLong(1, did.longValue());
        }
        Integer count = dealCommentState.getCount();
        if (count != null) {
            // Integer counts are widened to long because SQLiteStatement binds integers only
            // through bindLong; a count of 42 is stored as INTEGER 42.
            statement.bindLong(2, count.intValue());
        }
        Integer countWithPic = dealCommentState.getCountWithPic();
        if (countWithPic != null) {
            statement.bindLong(3, countWithPic.intValue());
        }
        Long lastModified = dealCommentState.getLastModified();
        if (lastModified != null) {
            statement.bindLong(4, lastModified.longValue());
        }
        String guide = dealCommentState.getGuide();
        if (guide != null) {
            statement.bindString(5, guide);
        }
    }

    /**
     * Reads the DID column at the given offset and returns null when the column is NULL. It checks
     * isNull first because getLong alone cannot express NULL.
     */
    public Long readKey(Cursor cursor, int i) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "a31105e088016c173574c580426fcb0e", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "a31105e088016c173574c580426fcb0e", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * Builds a new entity through the five-argument constructor, and each column is checked with
     * isNull so that NULL columns become null fields. With i = 2, as in a query whose entity
     * columns start later, the columns are read from positions 2 to 6.
     */
    public DealCommentState readEntity(Cursor cursor, int i) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "709c9215daee846492527c8c05889574", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DealCommentState.class) ? (DealCommentState) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "709c9215daee846492527c8c05889574", new Class[]{Cursor.class, Integer.TYPE}, DealCommentState.class) : new DealCommentState(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : Integer.valueOf(cursor.getInt(i + 1)), cursor.isNull(i + 2) ? null : Integer.valueOf(cursor.getInt(i + 2)), cursor.isNull(i + 3) ? null : Long.valueOf(cursor.getLong(i + 3)), cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
    }

    /**
     * Uses the same mapping as readEntity but writes into an existing object, overwriting every
     * field including the key. An entity reloaded from a row whose GUIDE is NULL therefore loses
     * any guide it held.
     */
    public void readInto(Cursor cursor, DealCommentState dealCommentState, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, dealCommentState, new Integer(i)}, this, changeQuickRedirect, false, "0e1102722532ab639dd5d938bd6e89f5", 4611686018427387904L, new Class[]{Cursor.class, DealCommentState.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, dealCommentState, new Integer(i)}, this, changeQuickRedirect, false, "0e1102722532ab639dd5d938bd6e89f5", new Class[]{Cursor.class, DealCommentState.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dealCommentState.setDid(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        dealCommentState.setCount(cursor.isNull(i + 1) ? null : Integer.valueOf(cursor.getInt(i + 1)));
        dealCommentState.setCountWithPic(cursor.isNull(i + 2) ? null : Integer.valueOf(cursor.getInt(i + 2)));
        dealCommentState.setLastModified(cursor.isNull(i + 3) ? null : Long.valueOf(cursor.getLong(i + 3)));
        dealCommentState.setGuide(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
    }

    /**
     * Called after an insert with the new SQLite row id. Since DID is the row id, the value is
     * copied into the entity and returned as the key; for example, rowId 17 gives did 17.
     */
    public Long updateKeyAfterInsert(DealCommentState dealCommentState, long rowId) {
        if (PatchProxy.isSupport(new Object[]{dealCommentState, new Long(rowId)}, this, changeQuickRedirect, false, "81205dd3479686e78e3b7c3583db6f46", 4611686018427387904L, new Class[]{DealCommentState.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{dealCommentState, new Long(rowId)}, this, changeQuickRedirect, false, "81205dd3479686e78e3b7c3583db6f46", new Class[]{DealCommentState.class, Long.TYPE}, Long.class);
        }
        dealCommentState.setDid(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * Returns the key that identifies the entity, or null for a null entity; an entity whose did
     * is still null also yields null.
     */
    public Long getKey(DealCommentState dealCommentState) {
        return PatchProxy.isSupport(new Object[]{dealCommentState}, this, changeQuickRedirect, false, "359391b03ea09aa6c1b001ac1a9e93f5", 4611686018427387904L, new Class[]{DealCommentState.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{dealCommentState}, this, changeQuickRedirect, false, "359391b03ea09aa6c1b001ac1a9e93f5", new Class[]{DealCommentState.class}, Long.class) : dealCommentState != null ? dealCommentState.getDid() : null;
    }
}
