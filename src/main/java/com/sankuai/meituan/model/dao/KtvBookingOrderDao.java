/*
 * Maps KtvBookingOrder entities to a nine-column SQLite table keyed by a text order id, using
 * greenDAO's AbstractDao. createTable and dropTable build the DDL. bindValues writes one entity
 * into a prepared statement as parameters 1 to 9. readKey and both readEntity overloads read the
 * same columns back from a cursor, starting at a caller-given offset. The column order in the
 * CREATE statement, the Properties ordinals, the bind indexes and the cursor offsets must stay
 * aligned, or values land in the wrong fields. Every method except isEntityUpdateable first asks
 * PatchProxy, through the shared static changeQuickRedirect, whether to forward the call.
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

public class KtvBookingOrderDao extends AbstractDao<KtvBookingOrder, String> {
    /**
     * The single redirect handle passed to every PatchProxy check in this class, static ones
     * included.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "KtvBookingOrder";

    public KtvBookingOrderDao(DaoConfig config) {
        super(config);
        // The constructors have no return after dispatch, but nothing follows it, and super has
        // already run either way.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "2021e8452bba1198c6dc2041bf910c60", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "2021e8452bba1198c6dc2041bf910c60", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public KtvBookingOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9aa46424318ebb7bdc2f032a57dc1adf", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9aa46424318ebb7bdc2f032a57dc1adf", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // This is the only method here without a PatchProxy check, so it always returns true.
        return true;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0, while the type list still
        // names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "35397122d21a1e35bb68dc4f9d97d013", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "35397122d21a1e35bb68dc4f9d97d013", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // For example, createTable(db, true) produces "CREATE TABLE IF NOT EXISTS
        // 'KtvBookingOrder' ('ORDER_ID' TEXT PRIMARY KEY NOT NULL ,'IMAGE' TEXT,...". With false,
        // it fails if the table already exists. ROOM, STATUS and LAST_MODIFY_TIME are INTEGER
        // columns, and the rest are TEXT. The position of each column here is its ordinal in
        // Properties.
        db.execSQL(new StringBuilder().append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("'KtvBookingOrder' (").append("'ORDER_ID' TEXT PRIMARY KEY NOT NULL ,").append("'IMAGE' TEXT,").append("'TITLE' TEXT,").append("'ROOM' INTEGER,").append("'RANGE' TEXT,").append("'PRICE' TEXT,").append("'STATUS' INTEGER,").append("'PAY_DEAD_LINE' TEXT,").append("'LAST_MODIFY_TIME' INTEGER);").toString());
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe011b479dd38aa1745d6f41a2f75843", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fe011b479dd38aa1745d6f41a2f75843", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // dropTable(db, false) issues "DROP TABLE 'KtvBookingOrder'", which fails when the table
        // is absent. Passing true makes a missing table a no-op.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'KtvBookingOrder'").toString());
    }

    @Override
    public void bindValues(SQLiteStatement stmt, KtvBookingOrder entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1ca3b472dc568e0ee40ac6f125668255", 4611686018427387904L, new Class[]{SQLiteStatement.class, KtvBookingOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "1ca3b472dc568e0ee40ac6f125668255", new Class[]{SQLiteStatement.class, KtvBookingOrder.class}, Void.TYPE);
            return;
        }
        // Null fields are skipped rather than bound, so without this clear a reused statement
        // would keep the previous entity's value at that index. With the clear, a skipped index is
        // bound as SQL NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, one more than the Properties ordinal. If orderId is null,
        // parameter 1 stays NULL, and the NOT NULL primary key rejects the row.
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        Integer room = entity.getRoom();
        if (room != null) {
            // The Integer is widened to long because SQLiteStatement only binds integers as long.
            stmt.bindLong(4, room.intValue());
        }
        String range = entity.getRange();
        if (range != null) {
            stmt.bindString(5, range);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, (long) status.intValue());
        }
        String pay_dead_line = entity.getPayDeadLine();
        if (pay_dead_line != null) {
            stmt.bindString(8, pay_dead_line);
        }
        Long last_modify_time = entity.getLastModifyTime();
        if (last_modify_time != null) {
            stmt.bindLong(9, last_modify_time.longValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "0351c45a0289cf8cc96d92adaf8f1b68", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "0351c45a0289cf8cc96d92adaf8f1b68", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // The key is the ORDER_ID cell at offset + 0. A SQL NULL there yields null rather than an
        // empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KtvBookingOrder readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ff2f302340a905ee96d44e824e32e8b9", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, KtvBookingOrder.class)) {
            return (KtvBookingOrder) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ff2f302340a905ee96d44e824e32e8b9", new Class[]{Cursor.class, Integer.TYPE}, KtvBookingOrder.class);
        }
        // Reads nine consecutive cells from offset to offset + 8 and passes them in column order.
        // Each isNull check keeps a SQL NULL as a Java null, so a NULL ROOM stays null instead of
        // being read as a number.
        KtvBookingOrder entity = new KtvBookingOrder(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KtvBookingOrder entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "0cabb49dc5abb613655150d50acac01e", 4611686018427387904L, new Class[]{Cursor.class, KtvBookingOrder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "0cabb49dc5abb613655150d50acac01e", new Class[]{Cursor.class, KtvBookingOrder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Refills an existing instance in place with the same offset-to-field mapping as the
        // constructing overload, overwriting every field including the key.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoom(cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)));
        entity.setRange(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)));
        entity.setPayDeadLine(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastModifyTime(cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
    }

    @Override
    public String updateKeyAfterInsert(KtvBookingOrder entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "0e6caa99eb1d37b286a9f06e8eaea059", 4611686018427387904L, new Class[]{KtvBookingOrder.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "0e6caa99eb1d37b286a9f06e8eaea059", new Class[]{KtvBookingOrder.class, Long.TYPE}, String.class);
        }
        // The key is the text order id the entity already carries. The SQLite rowId is not used,
        // since the primary key is not an integer rowid alias.
        return entity.getOrderId();
    }

    @Override
    public String getKey(KtvBookingOrder entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "146f4d7dc8444cc13d87bd8358fb72f9", 4611686018427387904L, new Class[]{KtvBookingOrder.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "146f4d7dc8444cc13d87bd8358fb72f9", new Class[]{KtvBookingOrder.class}, String.class);
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getOrderId();
        }
        return null;
    }

    // Column metadata of the KtvBookingOrder table.
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Only Order_id is flagged as the key, and the ordinals 0 to 8 must follow
         * the CREATE column order.
         */
        public static final Property Order_id = new Property(0, String.class, "order_id", true, "ORDER_ID");
        public static final Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property Room = new Property(3, Integer.class, "room", false, "ROOM");
        public static final Property Range = new Property(4, String.class, "range", false, "RANGE");
        public static final Property Price = new Property(5, String.class, "price", false, "PRICE");
        public static final Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public static final Property Pay_dead_line = new Property(7, String.class, "pay_dead_line", false, "PAY_DEAD_LINE");
        public static final Property Last_modify_time = new Property(8, Long.class, "last_modify_time", false, "LAST_MODIFY_TIME");
    }
}
