/*
 * Maps SearchHistory objects to the SQLite table SEARCH_HISTORY through greenDAO's AbstractDao.
 * Properties gives each field its column position. The bindValues overloads write an entity into a
 * statement, and readKey and readEntity rebuild keys and entities from cursor rows. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, which getKey and hasKey then
 * read. Each method except isEntityUpdateable first checks PatchProxy and, when a patch is
 * registered, returns its result instead of running the body.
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

public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {
    /**
     * createTable and dropTable spell this name out literally instead of using the constant, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "SEARCH_HISTORY";
    /**
     * Handed to each PatchProxy call in this class, together with the method's signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column metadata for greenDAO. The first argument is the cursor offset added to i in readKey
     * and readEntity, and it is one less than the bind index in bindValues, so all three must keep
     * the same order as the CREATE TABLE columns.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Only Id is flagged as the primary key; it maps to _id, declared INTEGER PRIMARY KEY.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SearchTime = new Property(1, Long.class, "searchTime", false, "SEARCH_TIME");
        public static final Property Keywords = new Property(2, String.class, "keywords", false, "KEYWORDS");
    }

    /**
     * The PatchProxy check comes after super because Java requires the superclass constructor to
     * run first.
     */
    public SearchHistoryDao(DaoConfig daoConfig) {
        super(daoConfig);
        if (PatchProxy.isSupport(new Object[]{daoConfig}, this, changeQuickRedirect, false, "a2a03cb9ed7c1392f3adb06299f59568", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig}, this, changeQuickRedirect, false, "a2a03cb9ed7c1392f3adb06299f59568", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    public SearchHistoryDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        if (PatchProxy.isSupport(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "592f7e5f1f7988d8d579219233de2c1c", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{daoConfig, daoSession}, this, changeQuickRedirect, false, "592f7e5f1f7988d8d579219233de2c1c", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        }
    }

    /**
     * With z true the statement gets IF NOT EXISTS, so running it against an existing table does
     * nothing instead of failing. KEYWORDS is UNIQUE, so a second row with the same keywords
     * violates that constraint.
     */
    public static void createTable(Database database, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch check, and null replaces the
        // instance because the method is static.
        if (PatchProxy.isSupport(new Object[]{database, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5fdceec1b697739ffe63ee07e8b48dc1", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5fdceec1b697739ffe63ee07e8b48dc1", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        database.execSQL("CREATE TABLE " + (z ? "IF NOT EXISTS " : "") + "\"SEARCH_HISTORY\" (\"_id\" INTEGER PRIMARY KEY ,\"SEARCH_TIME\" INTEGER,\"KEYWORDS\" TEXT UNIQUE );");
    }

    /**
     * With z true IF EXISTS is added, so dropping an absent table is not an SQL error.
     */
    public static void dropTable(Database database, boolean z) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "53108f5755fe562e858cbe0ef098cd15", 4611686018427387904L, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "53108f5755fe562e858cbe0ef098cd15", new Class[]{Database.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(z ? "IF EXISTS " : "");
        sb.append("\"SEARCH_HISTORY\"");
        database.execSQL(sb.toString());
    }

    /**
     * Binding indexes are 1-based, so ordinal 0 (_id) goes to index 1. clearBindings runs first so
     * values left from an earlier entity on a reused statement don't carry over; a null field is
     * then skipped and binds as NULL.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(DatabaseStatement databaseStatement, SearchHistory searchHistory) {
        if (PatchProxy.isSupport(new Object[]{databaseStatement, searchHistory}, this, changeQuickRedirect, false, "fb3cb69b565d78ed3976a871bfbaf25d", 4611686018427387904L, new Class[]{DatabaseStatement.class, SearchHistory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{databaseStatement, searchHistory}, this, changeQuickRedirect, false, "fb3cb69b565d78ed3976a871bfbaf25d", new Class[]{DatabaseStatement.class, SearchHistory.class}, Void.TYPE);
            return;
        }
        databaseStatement.clearBindings();
        Long id = searchHistory.getId();
        // A null id stays unbound, so on insert SQLite chooses the rowid for the INTEGER PRIMARY
        // KEY.
        if (id != null) {
            databaseStatement.bindLong(1, id.longValue());
        }
        Long searchTime = searchHistory.getSearchTime();
        if (searchTime != null) {
            databaseStatement.bindLong(2, searchTime.longValue());
        }
        String keywords = searchHistory.getKeywords();
        if (keywords != null) {
            databaseStatement.bindString(3, keywords);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * have to change together.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public final void bindValues(SQLiteStatement sQLiteStatement, SearchHistory searchHistory) {
        if (PatchProxy.isSupport(new Object[]{sQLiteStatement, searchHistory}, this, changeQuickRedirect, false, "1d7678783296fee93d92c3540a426484", 4611686018427387904L, new Class[]{SQLiteStatement.class, SearchHistory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sQLiteStatement, searchHistory}, this, changeQuickRedirect, false, "1d7678783296fee93d92c3540a426484", new Class[]{SQLiteStatement.class, SearchHistory.class}, Void.TYPE);
            return;
        }
        sQLiteStatement.clearBindings();
        Long id = searchHistory.getId();
        if (id != null) {
            sQLiteStatement.bindLong(1, id.longValue());
        }
        Long searchTime = searchHistory.getSearchTime();
        if (searchTime != null) {
            sQLiteStatement.bindLong(2, searchTime.longValue());
        }
        String keywords = searchHistory.getKeywords();
        if (keywords != null) {
            sQLiteStatement.bindString(3, keywords);
        }
    }

    /**
     * i is where this entity's columns start in the cursor. isNull is checked first so a NULL _id
     * comes back as Java null rather than as whatever getLong yields.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public Long readKey(Cursor cursor, int i) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "779adf3f1adbdabd728f4b57d57c72b5", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "779adf3f1adbdabd728f4b57d57c72b5", new Class[]{Cursor.class, Integer.TYPE}, Long.class) : cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0));
    }

    /**
     * Reads columns i, i+1 and i+2 in Properties order; for example, with i = 3 it reads columns
     * 3, 4 and 5. Each NULL column becomes null in the new entity.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public SearchHistory readEntity(Cursor cursor, int i) {
        return PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "ae24be0b4dbafc7b17c13dc40aaa1054", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, SearchHistory.class) ? (SearchHistory) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "ae24be0b4dbafc7b17c13dc40aaa1054", new Class[]{Cursor.class, Integer.TYPE}, SearchHistory.class) : new SearchHistory(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : Long.valueOf(cursor.getLong(i + 1)), cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
    }

    /**
     * Overwrites all three fields of an existing entity from the same columns, setting a field to
     * null when its column is NULL.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public void readEntity(Cursor cursor, SearchHistory searchHistory, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, searchHistory, new Integer(i)}, this, changeQuickRedirect, false, "b475422a4edb2f60f6e06328d2173e78", 4611686018427387904L, new Class[]{Cursor.class, SearchHistory.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, searchHistory, new Integer(i)}, this, changeQuickRedirect, false, "b475422a4edb2f60f6e06328d2173e78", new Class[]{Cursor.class, SearchHistory.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        searchHistory.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        searchHistory.setSearchTime(cursor.isNull(i + 1) ? null : Long.valueOf(cursor.getLong(i + 1)));
        searchHistory.setKeywords(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
    }

    /**
     * j is the row id from the insert; it becomes both the entity's id and the returned key. For
     * example, inserting with a null id when the largest _id is 41 usually gives 42.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public final Long updateKeyAfterInsert(SearchHistory searchHistory, long j) {
        if (PatchProxy.isSupport(new Object[]{searchHistory, new Long(j)}, this, changeQuickRedirect, false, "c1a29e32b5a043057dbb1925858e8af8", 4611686018427387904L, new Class[]{SearchHistory.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{searchHistory, new Long(j)}, this, changeQuickRedirect, false, "c1a29e32b5a043057dbb1925858e8af8", new Class[]{SearchHistory.class, Long.TYPE}, Long.class);
        }
        searchHistory.setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    /**
     * Gives null both for a null entity and for one whose id has not been set.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public Long getKey(SearchHistory searchHistory) {
        return PatchProxy.isSupport(new Object[]{searchHistory}, this, changeQuickRedirect, false, "8fad40e0cdccd7c5496ddb6c0c6e093d", 4611686018427387904L, new Class[]{SearchHistory.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{searchHistory}, this, changeQuickRedirect, false, "8fad40e0cdccd7c5496ddb6c0c6e093d", new Class[]{SearchHistory.class}, Long.class) : searchHistory != null ? searchHistory.getId() : null;
    }

    /**
     * True once the entity carries an id, for example after updateKeyAfterInsert or after reading
     * it from a row.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public boolean hasKey(SearchHistory searchHistory) {
        return PatchProxy.isSupport(new Object[]{searchHistory}, this, changeQuickRedirect, false, "9f3d3f2006cb7dbbd70fe50f79500bde", 4611686018427387904L, new Class[]{SearchHistory.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{searchHistory}, this, changeQuickRedirect, false, "9f3d3f2006cb7dbbd70fe50f79500bde", new Class[]{SearchHistory.class}, Boolean.TYPE)).booleanValue() : searchHistory.getId() != null;
    }

    /**
     * Has no PatchProxy check. It reports to AbstractDao that these entities may be changed, which
     * the setters used by readEntity and updateKeyAfterInsert rely on.
     */
    @Override // org.greenrobot.greendao.AbstractDao
    public final boolean isEntityUpdateable() {
        return true;
    }
}
