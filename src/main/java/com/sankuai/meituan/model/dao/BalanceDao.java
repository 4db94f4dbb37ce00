/*
 * Maps Balance objects onto the SQLite table balance for greenDAO, which calls bindValues to write
 * an entity and readEntity to rebuild one from a cursor row. The table has no key column, so the
 * key type is Void and the key callbacks all yield null. The five columns appear in the same order
 * in Properties, the CREATE TABLE text, bindValues and both readEntity methods; reordering one
 * without the others would put values into the wrong fields. Each patchable method first asks
 * PatchProxy whether a replacement should run and, if so, returns without running its own body.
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

public class BalanceDao extends AbstractDao<Balance, Void> {
    public static final String TABLENAME = "balance";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column metadata for building queries: the first argument is the column ordinal, which equals
     * the cursor offset used in readEntity, and the last is the SQL column name.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Detail = new Property(0, String.class, "detail", false, "DETAIL");
        public static final Property Value = new Property(1, Double.class, "value", false, "VALUE");
        public static final Property Time = new Property(2, String.class, "time", false, "TIME");
        public static final Property Status = new Property(3, String.class, "status", false, "STATUS");
        public static final Property Withdrawid = new Property(4, Long.class, "withdrawid", false, "WITHDRAWID");
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public BalanceDao(DaoConfig config) {
        // super(config) runs before the PatchProxy check, so the base DAO is set up even when a
        // replacement is dispatched; the two-argument constructor follows the same order.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "c93bcd16d46259209c8a913731d93754", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "c93bcd16d46259209c8a913731d93754", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public BalanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "41476adb79a35116ce6a4132e9c58bb4", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "41476adb79a35116ce6a4132e9c58bb4", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean flag is handed to PatchProxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e7b07020675c8a031f4b128790020c61", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e7b07020675c8a031f4b128790020c61", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Column types follow the field types: String becomes TEXT, Double becomes REAL and Long
        // becomes INTEGER. With ifNotExists true, calling this on an existing table does nothing
        // instead of failing.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'balance' ('DETAIL' TEXT,'VALUE' REAL,'TIME' TEXT,'STATUS' TEXT,'WITHDRAWID' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "effe3265a11403db826e7f7eaa5a7e17", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "effe3265a11403db826e7f7eaa5a7e17", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, SQLite raises an error when the table is missing; true makes the
        // drop a no-op in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'balance'");
    }

    @Override
    public void bindValues(SQLiteStatement statement, Balance balance) {
        if (PatchProxy.isSupport(new Object[]{statement, balance}, this, changeQuickRedirect, false, "dae7dad67c127a0039d516901d845835", 4611686018427387904L, new Class[]{SQLiteStatement.class, Balance.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, balance}, this, changeQuickRedirect, false, "dae7dad67c127a0039d516901d845835", new Class[]{SQLiteStatement.class, Balance.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because the statement is reused: a null field skips its bind, so
        // its slot must already be NULL rather than the previous entity's value.
        statement.clearBindings();
        String detail = balance.getDetail();
        if (detail != null) {
            // SQLite bind indexes start at 1, one above the Properties ordinal, so detail goes to
            // 1 and withdrawid to 5.
            statement.bindString(1, detail);
        }
        Double value = balance.getValue();
        if (value != null) {
            statement.bindDouble(2, value.doubleValue());
        }
        String time = balance.getTime();
        if (time != null) {
            statement.bindString(3, time);
        }
        String status = balance.getStatus();
        if (status != null) {
            statement.bindString(4, status);
        }
        Long withdrawid = balance.getWithdrawid();
        if (withdrawid != null) {
            statement.bindLong(5, withdrawid.longValue());
        }
    }

    // The balance table has no primary key.
    @Override
    public Void readKey(Cursor cursor, int i) {
        return null;
    }

    @Override
    public Balance readEntity(Cursor cursor, int i) {
        // Reads five columns starting at offset i and turns each NULL into a null field. For
        // example, with i = 2, detail comes from column 2 and withdrawid from column 6.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "0367447ab5894696ad1cdd7c643cc608", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Balance.class) ? (Balance) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "0367447ab5894696ad1cdd7c643cc608", new Class[]{Cursor.class, Integer.TYPE}, Balance.class) : new Balance(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : Double.valueOf(cursor.getDouble(i + 1)), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : Long.valueOf(cursor.getLong(i + 4)));
    }

    @Override
    public void readEntity(Cursor cursor, Balance balance, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, balance, new Integer(i)}, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4", 4611686018427387904L, new Class[]{Cursor.class, Balance.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, balance, new Integer(i)}, this, changeQuickRedirect, false, "05222f0a50ee7998bbe2f2fcfd2de1c4", new Class[]{Cursor.class, Balance.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the same offsets as the other readEntity and overwrites every field of the given
        // Balance, setting a field to null where its column is NULL.
        balance.setDetail(cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
        balance.setValue(cursor.isNull(i + 1) ? null : Double.valueOf(cursor.getDouble(i + 1)));
        balance.setTime(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        balance.setStatus(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
        balance.setWithdrawid(cursor.isNull(i + 4) ? null : Long.valueOf(cursor.getLong(i + 4)));
    }

    @Override
    public Void updateKeyAfterInsert(Balance balance, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Balance balance) {
        return null;
    }
}
