/*
 * Maps DealPoiRelation entities to the SQLite table deal_poi_relation, which has a text primary
 * key KEY, a nullable POI_ID and a NOT NULL DEAL_ID. createTable and dropTable run the DDL,
 * bindValues copies an entity into a prepared statement, and readKey and readEntity turn cursor
 * columns at an offset back into keys and entities; the Object-typed overrides cast and forward to
 * these so the base AbstractDao can drive them. queryByDealId adds a cached, parameterized query
 * listing every relation for one deal id. Most methods first consult PatchProxy.isSupport with the
 * static changeQuickRedirect hook and hand the call to PatchProxy.accessDispatch when it applies.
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
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class DealPoiRelationDao extends AbstractDao {

    /**
     * The DDL strings below repeat this name literally, so a rename must change them as well.
     */
    public static final String TABLENAME = "deal_poi_relation";

    /**
     * Ordinals 0, 1 and 2 match bind slots 1, 2 and 3 and cursor offsets +0, +1 and +2; DealId
     * uses the primitive long.class to match the NOT NULL column, and queryByDealId filters on it.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property PoiId = new Property(1, Long.class, "poiId", false, "POI_ID");
        public final static Property DealId = new Property(2, long.class, "dealId", false, "DEAL_ID");
    }

    /**
     * Static hook shared by every instance and by the static table methods, passed to each
     * PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DealPoiRelationDao(DaoConfig daoConfig) {
        super(daoConfig);
        // Runs after super has stored the config, so a dispatch adds to the construction rather
        // than replacing it.
        if (PatchProxy.isSupport(new Object[]{daoConfig}, this, changeQuickRedirect, false, "861d3aed0ed51dfc5f3ee93989f78d89", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig}, this, changeQuickRedirect, false, "861d3aed0ed51dfc5f3ee93989f78d89", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }
    
    public DealPoiRelationDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "df4bc7a97744749d6ac5a7b99026132d", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "df4bc7a97744749d6ac5a7b99026132d", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // As a static method it gives PatchProxy null for the instance, true for the static flag,
        // and the boolean boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d8b271e15d44567f562f2c01cb30c406", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d8b271e15d44567f562f2c01cb30c406", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // With ifNotExists SQLite skips the statement when the table exists; without it,
            // execSQL throws in that case.
            String constraint = ifNotExists ? "IF NOT EXISTS " : "";
            // DEAL_ID is NOT NULL while POI_ID is not, matching the entity's primitive dealId and
            // boxed poiId.
            db.execSQL("CREATE TABLE " + constraint + "'deal_poi_relation' (" +
                    "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                    "'POI_ID' INTEGER," + // 1: poiId
                    "'DEAL_ID' INTEGER NOT NULL );"); // 2: dealId
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea28a2efe8ef18d961c6bc3b5dd28ef", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eea28a2efe8ef18d961c6bc3b5dd28ef", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // For example, ifExists true yields DROP TABLE IF EXISTS 'deal_poi_relation'; false
            // throws from execSQL if the table is missing.
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'deal_poi_relation'";
            db.execSQL(sql);
        }
    }

    public void bindValues(SQLiteStatement stmt, DealPoiRelation entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60", 4611686018427387904L, new Class[]{SQLiteStatement.class, DealPoiRelation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "ef70b55f2988dfe5e6fd7d963db4df60", new Class[]{SQLiteStatement.class, DealPoiRelation.class}, Void.TYPE);
            // Returning keeps the bindings below from also running after a dispatch.
            return;
        }
        // Resets every slot to NULL so that, on a reused statement, a null poiId is not left
        // holding the previous entity's value.
        stmt.clearBindings();
 
        // Slots are 1-based: 1 is KEY, 2 is POI_ID, 3 is DEAL_ID; a null key stays NULL, which the
        // NOT NULL key column rejects.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }
        // dealId is primitive and always bound, so an entity whose dealId was never set is stored
        // with DEAL_ID 0.
        stmt.bindLong(3, entity.getDealId());
    }

    /**
     * Reads only the KEY column at the offset, giving null for a NULL cell.
     */
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "ce21c11a7b9cb1b30f3d88724b2447f5", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        } else {
            return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }
    }    

    /**
     * Builds a new entity from three columns starting at offset; with offset 2 it reads columns 2,
     * 3 and 4. DEAL_ID is read without an isNull check because the column is NOT NULL and the
     * entity holds a primitive long.
     */
    public DealPoiRelation readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, DealPoiRelation.class)) {
            return (DealPoiRelation) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5e5eb3dca94f421074da68e26fd5ece2", new Class[]{Cursor.class, Integer.TYPE}, DealPoiRelation.class);
        } else {
            DealPoiRelation entity = new DealPoiRelation(
                    cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                    cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poiId
                    cursor.getLong(offset + 2) // dealId
            );
            return entity;
        }
    }    

    /**
     * Refills an existing entity from the same layout; setDealId runs through its own PatchProxy
     * check in DealPoiRelation.
     */
    public void readEntity(Cursor cursor, DealPoiRelation entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f", 4611686018427387904L, new Class[]{Cursor.class, DealPoiRelation.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "648f5f6a6c01a5131387cce84e1dac0f", new Class[]{Cursor.class, DealPoiRelation.class, Integer.TYPE}, Void.TYPE);
        } else {
            entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
            entity.setPoiId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
            entity.setDealId(cursor.getLong(offset + 2));
        }
    }

    /**
     * The key is a caller-supplied string, so rowId is not used and the entity's key comes back
     * unchanged.
     */
    public String updateKeyAfterInsert(DealPoiRelation entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0", 4611686018427387904L, new Class[]{DealPoiRelation.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "164a6ea7e280120e2545143dee5620e0", new Class[]{DealPoiRelation.class, Long.TYPE}, String.class);
        } else {
            return entity.getKey();
        }
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    public String getKey(DealPoiRelation entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51", 4611686018427387904L, new Class[]{DealPoiRelation.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "ebdbc8c467cfebc9f40971c3da29ca51", new Class[]{DealPoiRelation.class}, String.class);
        } else {
            if(entity != null) {
                return entity.getKey();
            } else {
                return null;
            }
        }
    }

    // Untyped entry points of the base DAO, forwarding to the typed methods above.
    @Override
    public Object getKey(Object entity) {
        // An argument of another class makes the cast throw ClassCastException.
        return getKey((DealPoiRelation) entity);
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((DealPoiRelation) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DealPoiRelation) entity, offset);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (DealPoiRelation) entity);
    }

    /**
     * Yields the same value as readKey for this cursor and offset, typed as Object.
     */
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    /**
     * Yields the same new entity as readEntity(cursor, offset), typed as Object.
     */
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override    
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the DealPoiRelations to Deal */
    public synchronized List<DealPoiRelation> queryByDealId(long dealId) {
        // The cached query is shared, so the method is synchronized: the first call builds it with
        // this dealId bound, and later calls only rebind parameter 0 before listing. For example,
        // queryByDealId(7) builds WHERE DEAL_ID = 7, and a later queryByDealId(9) rebinds it to 9
        // and reuses it. Without the lock, another thread could rebind between one caller's
        // setParameter and its list call.
        if (deal_RelationsQuery == null) {
            QueryBuilder<DealPoiRelation> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.DealId.eq(Long.valueOf(dealId)), new WhereCondition[0]);
            deal_RelationsQuery = queryBuilder.build();
        } else {
            deal_RelationsQuery.setParameter(0, Long.valueOf(dealId));
        }
        return deal_RelationsQuery.list();
    }

    /**
     * Null until the first queryByDealId call and reused by every later one; it is only touched
     * inside that synchronized method.
     */
    private Query<DealPoiRelation> deal_RelationsQuery;
}
