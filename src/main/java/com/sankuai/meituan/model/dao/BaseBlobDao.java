/*
 * Maps BaseBlob objects onto the SQLite table BaseBlob for greenDAO, using the text column KEY as
 * primary key so rows are identified by their string key. greenDAO calls bindValues to write an
 * entity, readKey and readEntity to rebuild the key and the entity from a cursor row, and getKey
 * or updateKeyAfterInsert to learn an entity's key. The column order key, data, lastModified is
 * shared by Properties, the CREATE TABLE text, the bind indexes and the cursor offsets. Every
 * method except isEntityUpdateable first asks PatchProxy for a replacement and, when one applies,
 * returns that result instead.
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

public class BaseBlobDao extends AbstractDao<BaseBlob, String> {
    public static final String TABLENAME = "BaseBlob";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The true flag marks Key as the primary-key property, matching TEXT PRIMARY KEY in
         * createTable; LastModified maps to the column LAST_MODIFIED.
         */
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public BaseBlobDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "b3d45caa31f97d8a739929ec764d4b2b", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "b3d45caa31f97d8a739929ec764d4b2b", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public BaseBlobDao(DaoConfig config, DaoSession daoSession) {
        // super runs before the PatchProxy check, so the base DAO is set up even when a
        // replacement is dispatched.
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7e7f8a7e69fa8ed34a7bf05b42aea377", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "7e7f8a7e69fa8ed34a7bf05b42aea377", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "413a25361b137bf1c0e1e69f4c5614a6", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "413a25361b137bf1c0e1e69f4c5614a6", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // KEY is declared NOT NULL, so SQLite rejects the insert of a BaseBlob whose key is null;
        // DATA (BLOB) and LAST_MODIFIED (INTEGER) are both nullable.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'BaseBlob' ('KEY' TEXT PRIMARY KEY NOT NULL ,'DATA' BLOB,'LAST_MODIFIED' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "506b61923ceb86b892a2cd6d78811224", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "506b61923ceb86b892a2cd6d78811224", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists true, dropping a missing table is a no-op; without it SQLite reports an
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BaseBlob'");
    }

    @Override
    public void bindValues(SQLiteStatement statement, BaseBlob baseBlob) {
        if (PatchProxy.isSupport(new Object[]{statement, baseBlob}, this, changeQuickRedirect, false, "a0badf2134c863c2d8ba99ff978520bb", 4611686018427387904L, new Class[]{SQLiteStatement.class, BaseBlob.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, baseBlob}, this, changeQuickRedirect, false, "a0badf2134c863c2d8ba99ff978520bb", new Class[]{SQLiteStatement.class, BaseBlob.class}, Void.TYPE);
            return;
        }
        // Clearing earlier bindings turns a skipped null field into SQL NULL; otherwise a reused
        // statement would keep the last entity's value in that slot. Indexes run from 1 to 3 in
        // column order.
        statement.clearBindings();
        String key = baseBlob.getKey();
        if (key != null) {
            statement.bindString(1, key);
        }
        byte[] data = baseBlob.getData();
        if (data != null) {
            // A zero-length array is non-null, so it is stored as an empty BLOB rather than as
            // NULL.
            statement.bindBlob(2, data);
        }
        Long lastModified = baseBlob.getLastModified();
        if (lastModified != null) {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int i) {
        // The key is the row's first column, at offset i; a NULL there yields a null key.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "cf8ea07714db21b2de55e0ce2d8dcc04", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "cf8ea07714db21b2de55e0ce2d8dcc04", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(i + 0) ? null : cursor.getString(i + 0);
    }

    @Override
    public BaseBlob readEntity(Cursor cursor, int i) {
        // Reads three columns from offset i, turning any NULL into null. For example, with i = 4,
        // key comes from column 4, data from column 5 and lastModified from column 6.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "74c0b4a653cf0bcaf78c1c0e1f726acd", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, BaseBlob.class) ? (BaseBlob) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "74c0b4a653cf0bcaf78c1c0e1f726acd", new Class[]{Cursor.class, Integer.TYPE}, BaseBlob.class) : new BaseBlob(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
    }

    @Override
    public void readEntity(Cursor cursor, BaseBlob baseBlob, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, baseBlob, new Integer(i)}, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9", 4611686018427387904L, new Class[]{Cursor.class, BaseBlob.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, baseBlob, new Integer(i)}, this, changeQuickRedirect, false, "73953a50c61c779c525d5ccf2aed59c9", new Class[]{Cursor.class, BaseBlob.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        baseBlob.setKey(cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
        baseBlob.setData(cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1));
        // The long is boxed, so a stored 0 gives Long 0; only a NULL column gives null.
        baseBlob.setLastModified(cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
    }

    @Override
    public String updateKeyAfterInsert(BaseBlob baseBlob, long rowId) {
        // The key is the entity's own text, so the SQLite row id of the insert is ignored and the
        // existing key is returned unchanged.
        return PatchProxy.isSupport(new Object[]{baseBlob, new Long(rowId)}, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106", 4611686018427387904L, new Class[]{BaseBlob.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{baseBlob, new Long(rowId)}, this, changeQuickRedirect, false, "14f2f2b93799d90a81e9f7368c0a4106", new Class[]{BaseBlob.class, Long.TYPE}, String.class) : baseBlob.getKey();
    }

    @Override
    public String getKey(BaseBlob baseBlob) {
        // Returns null for a null entity instead of throwing; otherwise it returns the current
        // key, which may itself be null.
        return PatchProxy.isSupport(new Object[]{baseBlob}, this, changeQuickRedirect, false, "9e7c18085ea3b68811ffe85d17b89a87", 4611686018427387904L, new Class[]{BaseBlob.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{baseBlob}, this, changeQuickRedirect, false, "9e7c18085ea3b68811ffe85d17b89a87", new Class[]{BaseBlob.class}, String.class) : baseBlob != null ? baseBlob.getKey() : null;
    }
}
