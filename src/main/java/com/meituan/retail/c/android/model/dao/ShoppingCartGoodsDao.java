/*
 * Maps rows of the SHOPPING_CART_GOODS SQLite table to ShoppingCartGoods objects and back for
 * greenDAO's AbstractDao, keyed by a Long id. The Properties list, the CREATE TABLE text, the bind
 * positions and the cursor offsets all share one column order: id, poiId, skuId, count, sortTime,
 * promotionId, selected, enable. A change to any of them must be made in all of them. Writes go
 * through bindValues, reads through readEntity and readKey, and an insert hands its new row id
 * back through updateKeyAfterInsert. Each method except isEntityUpdateable first asks
 * PatchProxy.isSupport whether a redirect is registered, and outside the constructors a yes makes
 * accessDispatch's result replace the method's own body.
 */
package com.meituan.retail.c.android.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOPPING_CART_GOODS".
 */
public class ShoppingCartGoodsDao extends AbstractDao<ShoppingCartGoods, Long> {

    /**
     * Table name as written in the SQL below; the two must match.
     */
    public static final String TABLENAME = "SHOPPING_CART_GOODS";
    /**
     * Static redirect holder that every PatchProxy check in this class reads; while it stays null
     * the local bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Properties of entity ShoppingCartGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Property ordinals are 0-based and equal the cursor column offsets used in readEntity.
         * The bind positions in bindValues are the same index plus one. Only Id is marked as the
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoiId = new Property(1, Long.class, "poiId", false, "POI_ID");
        public final static Property SkuId = new Property(2, Long.class, "skuId", false, "SKU_ID");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property SortTime = new Property(4, Long.class, "sortTime", false, "SORT_TIME");
        public final static Property PromotionId = new Property(5, Long.class, "promotionId", false, "PROMOTION_ID");
        /**
         * Booleans are declared here but stored as INTEGER columns, so queries on Selected or
         * Enable compare against 1 or 0.
         */
        public final static Property Selected = new Property(6, Boolean.class, "selected", false, "SELECTED");
        public final static Property Enable = new Property(7, Boolean.class, "enable", false, "ENABLE");
    }


    /**
     * The superclass constructor has already run by the time the patch check is made, so a
     * redirect can only add to construction.
     */
    public ShoppingCartGoodsDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "66df3e84144214550f42055f036ea12c", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "66df3e84144214550f42055f036ea12c", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    /**
     * The session variant lets the base class reach the owning DaoSession.
     */
    public ShoppingCartGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "bf12eaa6783fac23a3f76fafd9b78e95", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "bf12eaa6783fac23a3f76fafd9b78e95", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean flag is boxed as a Byte of 1 or 0 for the dispatch argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "19b87ce83efa7e791d8f1128b4bc4976", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "19b87ce83efa7e791d8f1128b4bc4976", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling
            // it again on an existing schema does not throw.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which is why
            // updateKeyAfterInsert can copy the insert row id straight into the entity.
            db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CART_GOODS\" (" +//
                    "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                    "\"POI_ID\" INTEGER," + // 1: poiId
                    "\"SKU_ID\" INTEGER," + // 2: skuId
                    "\"COUNT\" INTEGER," + // 3: count
                    "\"SORT_TIME\" INTEGER," + // 4: sortTime
                    "\"PROMOTION_ID\" INTEGER," + // 5: promotionId
                    "\"SELECTED\" INTEGER," + // 6: selected
                    "\"ENABLE\" INTEGER);"); // 7: enable
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same Byte boxing of the flag as createTable.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "79b15c9f27cbec025944f13a053935e9", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "79b15c9f27cbec025944f13a053935e9", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifExists false, dropping a table that is missing makes execSQL fail.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CART_GOODS\"";
            db.execSQL(sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ShoppingCartGoods entity) {
        // A redirected call returns here without clearing or binding anything on the statement.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4f599dbec6d1bac45de0fa41e73628aa", 4611686018427387904L, new Class[]{DatabaseStatement.class, ShoppingCartGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "4f599dbec6d1bac45de0fa41e73628aa", new Class[]{DatabaseStatement.class, ShoppingCartGoods.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value at that position instead of going back
        // to SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }

        // The Integer count is widened to long; the column is INTEGER either way.
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }

        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(5, sortTime);
        }

        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(6, promotionId);
        }

        // Booleans are encoded as 1L or 0L. A null Boolean stays NULL, which is a third state
        // distinct from false.
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(7, selected ? 1L : 0L);
        }

        Boolean enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(8, enable ? 1L : 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ShoppingCartGoods entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android SQLiteStatement.
        // The two must be kept identical.
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "505bd25bc59e7f703f26328328ad64ff", 4611686018427387904L, new Class[]{SQLiteStatement.class, ShoppingCartGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "505bd25bc59e7f703f26328328ad64ff", new Class[]{SQLiteStatement.class, ShoppingCartGoods.class}, Void.TYPE);
            return;
        }
        // Cleared for the same reason as the other overload: skipped null fields must not inherit
        // stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }

        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(3, skuId);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }

        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(5, sortTime);
        }

        Long promotionId = entity.getPromotionId();
        if (promotionId != null) {
            stmt.bindLong(6, promotionId);
        }

        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(7, selected ? 1L : 0L);
        }

        Boolean enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(8, enable ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null for a NULL cell. For example, an
        // offset of 3 in a joined query reads column 3.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ebbdfd078fc8177630a52bc680d6dbbe", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ebbdfd078fc8177630a52bc680d6dbbe", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ShoppingCartGoods readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from eight consecutive columns starting at offset, and every
        // column may be NULL. selected and enable are read with getShort and compared with zero,
        // so any nonzero stored value, such as 2, reads as true.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "0e357bf823eb72e8c2c141a453cf1953", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, ShoppingCartGoods.class) ? (ShoppingCartGoods) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "0e357bf823eb72e8c2c141a453cf1953", new Class[]{Cursor.class, Integer.TYPE}, ShoppingCartGoods.class) : new ShoppingCartGoods(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poiId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // skuId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sortTime
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // promotionId
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // selected
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // enable
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ShoppingCartGoods entity, int offset) {
        // Fills an existing instance in place instead of allocating one, using the same offsets
        // and null rules as the constructing overload.
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "e4fbd339b9ff3f9873a08b018eaae47b", 4611686018427387904L, new Class[]{Cursor.class, ShoppingCartGoods.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "e4fbd339b9ff3f9873a08b018eaae47b", new Class[]{Cursor.class, ShoppingCartGoods.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Every field is overwritten, including with null. Values already held by the entity are
        // not kept when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoiId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSortTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPromotionId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Same decoding as in the constructing readEntity: NULL gives null, 0 gives false, and
        // anything else gives true.
        entity.setSelected(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setEnable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(ShoppingCartGoods entity, long rowId) {
        // When redirected, the returned key comes from accessDispatch and the entity's id is left
        // untouched here.
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "325da9ec197bcdde96456baaa00848e8", 4611686018427387904L, new Class[]{ShoppingCartGoods.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "325da9ec197bcdde96456baaa00848e8", new Class[]{ShoppingCartGoods.class, Long.TYPE}, Long.class);
        }
        // Stores the SQLite row id as the entity's key so later updates and deletes find the same
        // row. For example, an insert returning rowId 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShoppingCartGoods entity) {
        // Tolerates a null entity by returning null rather than dereferencing it.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "91048a708b2333dcffdde47ef7d86f27", 4611686018427387904L, new Class[]{ShoppingCartGoods.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "91048a708b2333dcffdde47ef7d86f27", new Class[]{ShoppingCartGoods.class}, Long.class) : entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShoppingCartGoods entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. It returns true only once an id has been assigned, either by hand or by
        // updateKeyAfterInsert.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "0b35a5c63889ae915851844dbc8a998c", 4611686018427387904L, new Class[]{ShoppingCartGoods.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "0b35a5c63889ae915851844dbc8a998c", new Class[]{ShoppingCartGoods.class}, Boolean.TYPE)).booleanValue() : entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true without a patch check, so its answer cannot be redirected.
        return true;
    }

}
