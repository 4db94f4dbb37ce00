/*
 * greenDAO access object that stores ImageReportEntity rows in the IMAGE_REPORT_ENTITY table,
 * keyed by the fileName string. createTable and dropTable issue the DDL. bindValues writes an
 * entity into statement parameters 1 to 6, and readEntity and readKey read it back from cursor
 * columns offset+0 to offset+5. The Properties ordinals, the column order in the CREATE statement,
 * the bind indexes and the cursor offsets must all list fileName, poiId, imageUrl, scanResult,
 * errorMsg and code in the same order. Every method except isEntityUpdateable first gives a
 * PatchProxy replacement the chance to run in place of its body.
 */
package com.meituan.retail.c.android.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.retail.c.android.model.entity.ImageReportEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImageReportEntityDao extends AbstractDao<ImageReportEntity, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This name also appears hard-coded, in quotes, in the createTable and dropTable SQL, so
     * renaming it means changing all three places.
     */
    public static final String TABLENAME = "IMAGE_REPORT_ENTITY";

    /**
     * Each Property's ordinal is its column position: ordinal n is bind index n+1 in bindValues
     * and cursor column offset+n in readEntity.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Code;
        public static final Property ErrorMsg;
        public static final Property FileName;
        public static final Property ImageUrl;
        public static final Property PoiId;
        public static final Property ScanResult;

        static {
            // The true flag marks fileName as the only primary key; its column is declared TEXT
            // PRIMARY KEY NOT NULL.
            FileName = new Property(0, String.class, "fileName", true, "FILE_NAME");
            PoiId = new Property(1, Long.class, "poiId", false, "POI_ID");
            ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
            ScanResult = new Property(3, String.class, "scanResult", false, "SCAN_RESULT");
            ErrorMsg = new Property(4, String.class, "errorMsg", false, "ERROR_MSG");
            // The code column is SQL INTEGER but maps to a Java Integer, so it is read with getInt
            // and bound by widening to long.
            Code = new Property(5, Integer.class, "code", false, "CODE");
        }
    }

    public ImageReportEntityDao(DaoConfig config) {
        super(config);
        // The PatchProxy check comes after super(config) because Java requires the superclass call
        // to be the first statement.
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "22a3db493a3cd08b5c9cbb7a2089f86f", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "22a3db493a3cd08b5c9cbb7a2089f86f", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public ImageReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Same as the single-argument constructor, but it also hands daoSession to AbstractDao.
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "37732e6799c78b413ec7a0aa871e0e89", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "37732e6799c78b413ec7a0aa871e0e89", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // A static method passes a null target and a true static flag, and it boxes the boolean as
        // Byte 1 or 0 in the dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "caac10b27fda93b645839cec78fce035", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "caac10b27fda93b645839cec78fce035", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifNotExists true, running this against an existing table is a no-op; with false,
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only FILE_NAME is NOT NULL; the other five columns accept NULL, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + 
                "\"IMAGE_REPORT_ENTITY\" (\"FILE_NAME\" TEXT PRIMARY KEY NOT NULL ,\"POI_ID\" INTEGER,\"IMAGE_URL\" TEXT,\"SCAN_RESULT\" TEXT,\"ERROR_MSG\" TEXT,\"CODE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "62540a96d734fe8745c1c7ff746cd975", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "62540a96d734fe8745c1c7ff746cd975", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // For example, ifExists true yields DROP TABLE IF EXISTS "IMAGE_REPORT_ENTITY", which does
        // not fail when the table is absent.
        String sql = new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"IMAGE_REPORT_ENTITY\"").toString();
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ImageReportEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "28fa30f94b824241c783bdc669413ee6", 4611686018427387904L, new Class[]{DatabaseStatement.class, ImageReportEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "28fa30f94b824241c783bdc669413ee6", new Class[]{DatabaseStatement.class, ImageReportEntity.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because statements are reused. A null field is skipped rather
        // than bound, so without the clear it would keep the previous row's value instead of
        // becoming NULL.
        stmt.clearBindings();
        String fileName = entity.getFileName();
        if (fileName != null) {
            // For example, fileName "a.jpg", poiId null and code 3 bind 1="a.jpg" and 6=3, while
            // parameters 2 to 5 stay NULL.
            stmt.bindString(1, fileName);
        }
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            // The Long is auto-unboxed here; the null check above prevents a NullPointerException.
            stmt.bindLong(2, poiId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String scanResult = entity.getScanResult();
        if (scanResult != null) {
            stmt.bindString(4, scanResult);
        }
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(5, errorMsg);
        }
        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(6, code.intValue());
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ImageReportEntity entity) {
        if (PatchProxy.isSupport(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f0b0fb19c169c788542567bdd413e008", 4611686018427387904L, new Class[]{SQLiteStatement.class, ImageReportEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, "f0b0fb19c169c788542567bdd413e008", new Class[]{SQLiteStatement.class, ImageReportEntity.class}, Void.TYPE);
            return;
        }
        stmt.clearBindings();
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId.longValue());
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String scanResult = entity.getScanResult();
        if (scanResult != null) {
            stmt.bindString(4, scanResult);
        }
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(5, errorMsg);
        }
        Integer code = entity.getCode();
        if (code != null) {
            stmt.bindLong(6, (long) code.intValue());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "79928173e2d04c1064cec459effd51a1", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "79928173e2d04c1064cec459effd51a1", new Class[]{Cursor.class, Integer.TYPE}, String.class);
        }
        // Column offset+0 is FILE_NAME, the key. A NULL there yields null rather than a default
        // value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that stored rows of this entity may be updated in place.
        return true;
    }

    @Override
    public ImageReportEntity readEntity(Cursor cursor, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d6ca2557af972d34203a3b8597639bba", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, ImageReportEntity.class)) {
            return (ImageReportEntity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, "d6ca2557af972d34203a3b8597639bba", new Class[]{Cursor.class, Integer.TYPE}, ImageReportEntity.class);
        }
        // Arguments go to the six-argument constructor in column order. Each column is checked
        // with isNull first so SQL NULL becomes Java null rather than a default number from
        // getLong or getInt. With offset 3, for example, columns 3 to 8 are read.
        return new ImageReportEntity(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
    }

    @Override
    public void readEntity(Cursor cursor, ImageReportEntity entity, int offset) {
        if (PatchProxy.isSupport(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4f763d7b026c4357d1746dc1296edeb5", 4611686018427387904L, new Class[]{Cursor.class, ImageReportEntity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, "4f763d7b026c4357d1746dc1296edeb5", new Class[]{Cursor.class, ImageReportEntity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This fills an existing entity instead of creating one. All six setters run, so every
        // field is overwritten, and NULL columns set fields back to null.
        entity.setFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPoiId(cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScanResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setErrorMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCode(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
    }

    @Override
    public final String updateKeyAfterInsert(ImageReportEntity entity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c3e651a0c0ea1ad7034555f85011e6ca", 4611686018427387904L, new Class[]{ImageReportEntity.class, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, "c3e651a0c0ea1ad7034555f85011e6ca", new Class[]{ImageReportEntity.class, Long.TYPE}, String.class);
        }
        // The key is the fileName string, not a SQLite row id, so rowId is ignored and the
        // entity's existing fileName is returned unchanged.
        return entity.getFileName();
    }

    @Override
    public String getKey(ImageReportEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "05f0284444be089d327ce43af4b7d3de", 4611686018427387904L, new Class[]{ImageReportEntity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "05f0284444be089d327ce43af4b7d3de", new Class[]{ImageReportEntity.class}, String.class);
        } else if (entity != null) {
            return entity.getFileName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageReportEntity entity) {
        if (PatchProxy.isSupport(new Object[]{entity}, this, changeQuickRedirect, false, "0eeb61b557a7a05c044fce152fe4a727", 4611686018427387904L, new Class[]{ImageReportEntity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{entity}, this, changeQuickRedirect, false, "0eeb61b557a7a05c044fce152fe4a727", new Class[]{ImageReportEntity.class}, Boolean.TYPE)).booleanValue();
        } else if (entity.getFileName() != null) {
            return true;
        } else {
            return false;
        }
    }
}
