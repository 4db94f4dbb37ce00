/*
 * Maps PoiRequest objects to the poi_request SQLite table for the greenDAO AbstractDao base class,
 * which drives the other methods: bindValues fills insert and update statements, readKey and both
 * readEntity forms turn cursor rows back into keys and objects, and getKey and
 * updateKeyAfterInsert give the base class the text key. The column order URI_KEY, POI_IDS,
 * EXTRAS, LAST_MODIFIED is shared by the Properties ordinals, the CREATE TABLE statement, the
 * 1-based bind slots and the 0-based cursor offsets, so a column change must touch all of them.
 * Every method except isEntityUpdateable first offers the call to PatchProxy and returns early
 * when it is dispatched.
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

public class PoiRequestDao extends AbstractDao<PoiRequest, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "poi_request";

    /**
     * Column metadata for building queries; each ordinal equals the column's position in CREATE
     * TABLE and its cursor offset, and only UriKey is flagged as primary key.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");
        public static final Property PoiIds = new Property(1, String.class, "poiIds", false, "POI_IDS");
        public static final Property Extras = new Property(2, String.class, "extras", false, "EXTRAS");
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
    }

    public PoiRequestDao(DaoConfig config) {
        // super runs before the PatchProxy check because Java requires the superclass constructor
        // call to come first, so the base class is configured whether or not the call is
        // dispatched.
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6aa40e1855c06bd15a2bc21b453e9059", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6aa40e1855c06bd15a2bc21b453e9059", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public PoiRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "d7389e45d20df93bca264f00c28ab644", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "d7389e45d20df93bca264f00c28ab644", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of raising an error.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "59b3ec1e6959c13950ed9e5f8832d2cf", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "59b3ec1e6959c13950ed9e5f8832d2cf", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // URI_KEY is TEXT PRIMARY KEY NOT NULL, so rows are keyed by that string rather than by a
        // numeric id, and LAST_MODIFIED is stored as INTEGER.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'poi_request' ('URI_KEY' TEXT PRIMARY KEY NOT NULL ,'POI_IDS' TEXT,'EXTRAS' TEXT,'LAST_MODIFIED' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "94192a655315021dddd8485cbd9110c3", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "94192a655315021dddd8485cbd9110c3", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // ifExists true yields DROP TABLE IF EXISTS 'poi_request', which tolerates a missing
        // table.
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("'poi_request'").toString());
    }

    @Override
    public void bindValues(SQLiteStatement stmt, PoiRequest entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "fa85a0d0b14689852831166082e561d2", 4611686018427387904L, new Class[]{SQLiteStatement.class, PoiRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "fa85a0d0b14689852831166082e561d2", new Class[]{SQLiteStatement.class, PoiRequest.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because the same statement can be reused across entities: a null
        // field below is simply not bound and so goes in as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        String uriKey = entity.getUriKey();
        if (uriKey != null) {
            // Bind slots are 1-based, so slot 1 is URI_KEY and slot 4 is LAST_MODIFIED, one above
            // the Properties ordinals.
            stmt.bindString(1, uriKey);
        }
        String poiIds = entity.getPoiIds();
        if (poiIds != null) {
            stmt.bindString(2, poiIds);
        }
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(3, extras);
        }
        Long lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(4, lastModified.longValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset, read as null when NULL; for a row whose columns start
        // at offset 4 in a joined query, the key comes from column 4.
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "a83fff5c61034eadbc243833593dcb08", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "a83fff5c61034eadbc243833593dcb08", new Class[]{Cursor.class, Integer.TYPE}, String.class) : cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PoiRequest readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5a1c5d93268b5ecb22e822542423e505", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, PoiRequest.class)) {
            return (PoiRequest) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "5a1c5d93268b5ecb22e822542423e505", new Class[]{Cursor.class, Integer.TYPE}, PoiRequest.class);
        } else {
            // Reads columns offset through offset+3 in table order; each is tested with isNull
            // first, so a NULL LAST_MODIFIED stays null rather than going through getLong.
            return new PoiRequest(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
        }
    }

    @Override
    public void readEntity(Cursor cursor, PoiRequest entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8", 4611686018427387904L, new Class[]{Cursor.class, PoiRequest.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "da505ace2ce9a33eb8a22e7aa6a3c4d8", new Class[]{Cursor.class, PoiRequest.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Overwrites all four fields on the given object, setting null wherever the column is
        // NULL, so nothing from its earlier state survives.
        entity.setUriKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPoiIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtras(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastModified(cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)));
    }

    @Override
    public String updateKeyAfterInsert(PoiRequest entity, long rowId) {
        // Returns the entity's own uriKey and ignores rowId, since the primary key is the text
        // column and not the SQLite rowid.
        return PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "039252d2bf75dbb4bd03e089a693b9a4", 4611686018427387904L, new Class[]{PoiRequest.class, Long.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "039252d2bf75dbb4bd03e089a693b9a4", new Class[]{PoiRequest.class, Long.TYPE}, String.class) : entity.getUriKey();
    }

    @Override
    public String getKey(PoiRequest entity) {
        // A null entity yields a null key instead of throwing.
        return PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "114a41ce6f219a79426ce679793aad59", 4611686018427387904L, new Class[]{PoiRequest.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "114a41ce6f219a79426ce679793aad59", new Class[]{PoiRequest.class}, String.class) : entity != null ? entity.getUriKey() : null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // True tells the base class that rows of this type may be changed in place by updates.
        return true;
    }
}
