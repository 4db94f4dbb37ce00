/*
 * Maps ForeignCity objects to and from the SQLite table ForeignCity through the greenDAO
 * AbstractDao base. bindValues writes an entity's nine fields into a statement, and readKey and
 * readEntity turn a cursor row back into one. loadByKey and queryRaw use a cached SELECT that
 * left-joins CityGroup, so each loaded city also gets its group, read from the columns that follow
 * its own. Most methods first ask PatchProxy.isSupport and, when it returns true, hand the call to
 * PatchProxy.accessDispatch and skip their own body. The daoSession set by the two-argument
 * constructor is read by attachEntity, getSelectDeep and loadCurrent.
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
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class ForeignCityDao extends AbstractDao<ForeignCity, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "ForeignCity";
    /**
     * Built on the first loadCityList call and reused afterwards; only its parameter 0 changes
     * between calls.
     */
    private Query<ForeignCity> cityGroup_CityListQuery;
    /**
     * Stays null when the one-argument constructor is used; attachEntity hands it to each entity,
     * and getSelectDeep and loadCurrent dereference it to reach the CityGroup DAO.
     */
    private DaoSession daoSession;
    /**
     * Lazily built by getSelectDeep; null until the first call.
     */
    private String selectDeep;

    // Untyped forms of the typed implementations below; the generic base DAO calls the typed ones.
    public Object a(Object entity) {
        return getKey((ForeignCity) entity);
    }

    public Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((ForeignCity) entity, rowId);
    }

    public void a(Cursor cursor, Object entity, int i) {
        readEntity(cursor, (ForeignCity) entity, i);
    }

    public void a(SQLiteStatement statement, Object entity) {
        bindValues(statement, (ForeignCity) entity);
    }

    public void b(Object entity) {
        attachEntity((ForeignCity) entity);
    }

    public Object c(Cursor cursor, int i) {
        return readKey(cursor, i);
    }

    public Object d(Cursor cursor, int i) {
        return readEntity(cursor, i);
    }

    /**
     * Each Property gives its ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal is one less than the bind index in bindValues and equals the cursor offset from
     * i in readEntity. For example, Pinyin has ordinal 5, bind index 6 and offset i + 5.
     */
    public static class Properties {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Rank = new Property(1, String.class, "rank", false, "RANK");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public static final Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        public static final Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public static final Property IsOpen = new Property(6, Boolean.class, "isOpen", false, "IS_OPEN");
        public static final Property DivisionStr = new Property(7, String.class, "divisionStr", false, "DIVISION_STR");
        /**
         * Long.TYPE marks a primitive long, matching the NOT NULL CITY_GROUP_ID column in
         * createTable; the other eight columns are nullable object types.
         */
        public static final Property CityGroupId = new Property(8, Long.TYPE, "cityGroupId", false, "CITY_GROUP_ID");
    }

    public ForeignCityDao(DaoConfig config) {
        super(config);
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "6bb5445183276d8475a32d3bae3e67c6", 4611686018427387904L, new Class[]{DaoConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "6bb5445183276d8475a32d3bae3e67c6", new Class[]{DaoConfig.class}, Void.TYPE);
        }
    }

    /**
     * Use this constructor when entities need their session or when the deep loaders run, because
     * only this one stores daoSession.
     */
    public ForeignCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        if (PatchProxy.isSupport(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9135bee946712ac65cb460656fa5f515", 4611686018427387904L, new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config, daoSession}, this, changeQuickRedirect, false, "9135bee946712ac65cb460656fa5f515", new Class[]{DaoConfig.class, DaoSession.class}, Void.TYPE);
        } else {
            this.daoSession = daoSession;
        }
    }

    public static void createTable(SQLiteDatabase database, boolean ifNotExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5a14d6b2d2fdf17e4848e6c699fd3054", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5a14d6b2d2fdf17e4848e6c699fd3054", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The column order here is the same order bindValues binds and readEntity reads; adding or
        // reordering a column means changing all three together.
        database.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'ForeignCity' ('_id' INTEGER PRIMARY KEY ,'RANK' TEXT,'NAME' TEXT,'LAT' REAL,'LNG' REAL,'PINYIN' TEXT,'IS_OPEN' INTEGER,'DIVISION_STR' TEXT,'CITY_GROUP_ID' INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists) {
        if (PatchProxy.isSupport(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5214cfdbc0bcbad93c92257522db07eb", 4611686018427387904L, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{database, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5214cfdbc0bcbad93c92257522db07eb", new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With ifExists false, dropping a table that is not there makes execSQL throw instead of
        // doing nothing.
        database.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ForeignCity'");
    }

    public void bindValues(SQLiteStatement statement, ForeignCity foreignCity) {
        if (PatchProxy.isSupport(new Object[]{statement, foreignCity}, this, changeQuickRedirect, false, "1ba0f264fc22a18cf7fc739bc867feb1", 4611686018427387904L, new Class[]{SQLiteStatement.class, ForeignCity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{statement, foreignCity}, this, changeQuickRedirect, false, "1ba0f264fc22a18cf7fc739bc867feb1", new Class[]{SQLiteStatement.class, ForeignCity.class}, Void.TYPE);
            return;
        }
        // Clearing first matters because null fields below are skipped, not bound. Without the
        // clear, a value left from the previous entity bound to this reused statement would be
        // written in place of NULL.
        statement.clearBindings();
        Long id = foreignCity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String rank = foreignCity.getRank();
        if (rank != null) {
            statement.bindString(2, rank);
        }
        String name = foreignCity.getName();
        if (name != null) {
            statement.bindString(3, name);
        }
        Double lat = foreignCity.getLat();
        if (lat != null) {
            statement.bindDouble(4, lat.doubleValue());
        }
        Double lng = foreignCity.getLng();
        if (lng != null) {
            statement.bindDouble(5, lng.doubleValue());
        }
        String pinyin = foreignCity.getPinyin();
        if (pinyin != null) {
            statement.bindString(6, pinyin);
        }
        Boolean isOpen = foreignCity.getIsOpen();
        if (isOpen != null) {
            // IS_OPEN is stored as the integer 1 for true and 0 for false; readEntity turns any
            // nonzero value back into true.
            statement.bindLong(7, isOpen.booleanValue() ? 1L : 0L);
        }
        String divisionStr = foreignCity.getDivisionStr();
        if (divisionStr != null) {
            statement.bindString(8, divisionStr);
        }
        // Bound unconditionally because getCityGroupId returns a primitive, so a city with no
        // group set is stored with its default rather than NULL.
        statement.bindLong(9, foreignCity.getCityGroupId());
    }

    public void attachEntity(ForeignCity foreignCity) {
        if (PatchProxy.isSupport(new Object[]{foreignCity}, this, changeQuickRedirect, false, "abcedeea3dc3a23c3bfab81320e0a6be", 4611686018427387904L, new Class[]{ForeignCity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{foreignCity}, this, changeQuickRedirect, false, "abcedeea3dc3a23c3bfab81320e0a6be", new Class[]{ForeignCity.class}, Void.TYPE);
            return;
        }
        super.attachEntity(foreignCity);
        // Runs after the base attach, so every entity that passes through here holds the session
        // (null if the one-argument constructor was used).
        foreignCity.setDaoSession(this.daoSession);
    }

    public Long readKey(Cursor cursor, int i) {
        // The key is the column at offset i. A NULL there gives a null key rather than 0.
        return !PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "13289c3707c7700d27bbf85d6fa3a06f", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, Long.class) ? cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)) : (Long) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "13289c3707c7700d27bbf85d6fa3a06f", new Class[]{Cursor.class, Integer.TYPE}, Long.class);
    }

    public ForeignCity readEntity(Cursor cursor, int i) {
        // Reads columns i through i + 8 into the constructor in Properties order. With i = 0, the
        // id comes from column 0 and cityGroupId from column 8. Each nullable column becomes null
        // when SQL NULL, while cityGroupId is read directly with getLong.
        return !PatchProxy.isSupport(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "41122b5cd750df3e2e606c90f6de2aee", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, ForeignCity.class) ? new ForeignCity(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : Double.valueOf(cursor.getDouble(i + 3)), cursor.isNull(i + 4) ? null : Double.valueOf(cursor.getDouble(i + 4)), cursor.isNull(i + 5) ? null : cursor.getString(i + 5), cursor.isNull(i + 6) ? null : Boolean.valueOf(cursor.getShort(i + 6) != 0), cursor.isNull(i + 7) ? null : cursor.getString(i + 7), cursor.getLong(i + 8)) : (ForeignCity) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(i)}, this, changeQuickRedirect, false, "41122b5cd750df3e2e606c90f6de2aee", new Class[]{Cursor.class, Integer.TYPE}, ForeignCity.class);
    }

    /**
     * Fills an existing entity in place with the same column mapping as the constructor-based
     * readEntity above, so the two must be kept in step.
     */
    public void readEntity(Cursor cursor, ForeignCity foreignCity, int i) {
        if (PatchProxy.isSupport(new Object[]{cursor, foreignCity, new Integer(i)}, this, changeQuickRedirect, false, "faf0d2e6244806d7f90a74284448b0dc", 4611686018427387904L, new Class[]{Cursor.class, ForeignCity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cursor, foreignCity, new Integer(i)}, this, changeQuickRedirect, false, "faf0d2e6244806d7f90a74284448b0dc", new Class[]{Cursor.class, ForeignCity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        foreignCity.setId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        foreignCity.setRank(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        foreignCity.setName(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        foreignCity.setLat(cursor.isNull(i + 3) ? null : Double.valueOf(cursor.getDouble(i + 3)));
        foreignCity.setLng(cursor.isNull(i + 4) ? null : Double.valueOf(cursor.getDouble(i + 4)));
        foreignCity.setPinyin(cursor.isNull(i + 5) ? null : cursor.getString(i + 5));
        foreignCity.setIsOpen(cursor.isNull(i + 6) ? null : Boolean.valueOf(cursor.getShort(i + 6) != 0));
        foreignCity.setDivisionStr(cursor.isNull(i + 7) ? null : cursor.getString(i + 7));
        foreignCity.setCityGroupId(cursor.getLong(i + 8));
    }

    public Long updateKeyAfterInsert(ForeignCity foreignCity, long rowId) {
        if (PatchProxy.isSupport(new Object[]{foreignCity, new Long(rowId)}, this, changeQuickRedirect, false, "8ab813dae847ca7dd9ccb178f73c1df6", 4611686018427387904L, new Class[]{ForeignCity.class, Long.TYPE}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{foreignCity, new Long(rowId)}, this, changeQuickRedirect, false, "8ab813dae847ca7dd9ccb178f73c1df6", new Class[]{ForeignCity.class, Long.TYPE}, Long.class);
        }
        // The new row id becomes the entity's id. Because _id is declared INTEGER PRIMARY KEY,
        // SQLite uses it as the rowid, so the two values are the same.
        foreignCity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(ForeignCity foreignCity) {
        // A null entity yields a null key instead of throwing.
        return !PatchProxy.isSupport(new Object[]{foreignCity}, this, changeQuickRedirect, false, "d4ecae5d642d8974b9e8343bd311615c", 4611686018427387904L, new Class[]{ForeignCity.class}, Long.class) ? foreignCity != null ? foreignCity.getId() : null : (Long) PatchProxy.accessDispatch(new Object[]{foreignCity}, this, changeQuickRedirect, false, "d4ecae5d642d8974b9e8343bd311615c", new Class[]{ForeignCity.class}, Long.class);
    }

    @Override // de.greenrobot.dao.AbstractDao
    public boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Synchronized because the cached query is created or has its parameter changed before list()
     * runs. Two unsynchronized callers could otherwise run it with each other's group id. For
     * example, a call with 5 builds the query with 5, and a later call with 7 rebinds parameter 0
     * to 7.
     */
    public synchronized List<ForeignCity> loadCityList(long cityGroupId) {
        if (this.cityGroup_CityListQuery == null) {
            QueryBuilder<ForeignCity> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.CityGroupId.eq(Long.valueOf(cityGroupId)), new WhereCondition[0]);
            this.cityGroup_CityListQuery = queryBuilder.build();
        } else {
            this.cityGroup_CityListQuery.setParameter(0, Long.valueOf(cityGroupId));
        }
        return this.cityGroup_CityListQuery.list();
    }

    // Builds once and caches the SELECT that joins each city with its CityGroup row.
    public String getSelectDeep() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17ebdaceae9b2d4832166f2c7f668054", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17ebdaceae9b2d4832166f2c7f668054", new Class[0], String.class);
        }
        if (this.selectDeep == null) {
            StringBuilder sb = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(sb, "T", getAllColumns());
            sb.append(',');
            // The T0 columns come right after the T columns, which is the layout loadCurrent
            // relies on when it reads the group from getAllColumns().length onward.
            SqlUtils.appendColumns(sb, "T0", this.daoSession.getCityGroupDao().getAllColumns());
            sb.append(" FROM ForeignCity T");
            // LEFT JOIN keeps a city even when no CityGroup row matches; its T0 columns are then
            // NULL and loadCurrent leaves the city's group unset.
            sb.append(" LEFT JOIN CityGroup T0 ON T.'CITY_GROUP_ID'=T0.'_id'");
            // The trailing space lets callers append "WHERE ..." or any other clause directly, as
            // loadByKey and queryRaw do.
            sb.append(' ');
            this.selectDeep = sb.toString();
        }
        return this.selectDeep;
    }

    public ForeignCity loadCurrent(Cursor cursor, boolean lock) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Byte(lock ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "d013064f70e9ce0184a7846e506c044c", 4611686018427387904L, new Class[]{Cursor.class, Boolean.TYPE}, ForeignCity.class)) {
            return (ForeignCity) PatchProxy.accessDispatch(new Object[]{cursor, new Byte(lock ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "d013064f70e9ce0184a7846e506c044c", new Class[]{Cursor.class, Boolean.TYPE}, ForeignCity.class);
        }
        // The city is read from column 0. The group is read starting at getAllColumns().length, the same array
        // that listed the T columns in getSelectDeep, so the CityGroup columns must follow the
        // city columns in that order.
        ForeignCity foreignCity = loadCurrent(cursor, 0, lock);
        // If getAllColumns() holds the nine columns created by createTable, the group is read
        // starting at index 9.
        CityGroup cityGroup = loadCurrentOther(this.daoSession.getCityGroupDao(), cursor, getAllColumns().length);
        // A null group, as produced for an unmatched LEFT JOIN row, leaves the city's group field
        // untouched.
        if (cityGroup != null) {
            foreignCity.setCityGroup(cityGroup);
        }
        return foreignCity;
    }

    public ForeignCity loadByKey(Long key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "f75d6fb5be88284904377e41ddb9cd89", 4611686018427387904L, new Class[]{Long.class}, ForeignCity.class)) {
            return (ForeignCity) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "f75d6fb5be88284904377e41ddb9cd89", new Class[]{Long.class}, ForeignCity.class);
        }
        // Checked before the null-key test, so a DAO without a single-column primary key fails
        // here even when key is null.
        assertSinglePk();
        if (key != null) {
            StringBuilder sb = new StringBuilder(getSelectDeep());
            sb.append("WHERE ");
            SqlUtils.appendColumnsEqValue(sb, "T", getPkColumns());
            // The key is passed as a string selection argument for the single "?" placeholder that
            // appendColumnsEqValue writes for the primary-key column.
            Cursor rawQuery = db.rawQuery(sb.toString(), new String[]{key.toString()});
            try {
                // No matching row leaves this branch and reaches the final return null; a null key
                // returns null without running a query.
                if (rawQuery.moveToFirst()) {
                    if (rawQuery.isLast()) {
                        // lock is true because this single load is not inside an identity-scope
                        // lock that the caller already holds.
                        return loadCurrent(rawQuery, true);
                    }
                    // More than one row for a primary key is rejected with the row count, for
                    // example "count was 2"; the finally block still closes the cursor.
                    throw new IllegalStateException("Expected unique result, but count was " + rawQuery.getCount());
                }
            } finally {
                rawQuery.close();
            }
        }
        return null;
    }

    public List<ForeignCity> loadAllFromCursor(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, "4ae98999fda6f5c4deb9ac5b04e5a6dc", 4611686018427387904L, new Class[]{Cursor.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, "4ae98999fda6f5c4deb9ac5b04e5a6dc", new Class[]{Cursor.class}, List.class);
        }
        // The list is sized to the cursor's row count up front; an empty cursor skips the loop and
        // returns an empty list without touching the identity scope.
        int count = cursor.getCount();
        ArrayList arrayList = new ArrayList(count);
        if (cursor.moveToFirst()) {
            if (this.identityScope != null) {
                // Every lock() call here is matched by an unlock() call, both on normal exit and when
                // loading a row throws. Keep that pairing if you edit the loop.
                this.identityScope.lock();
                // reserveRoom is given the same row count so the scope can make space for every
                // entity this loop adds.
                this.identityScope.reserveRoom(count);
            }
            boolean moveToNext;
            do {
                try {
                    // lock is false here because the scope is already locked around the whole loop
                    // when it exists.
                    arrayList.add(loadCurrent(cursor, false));
                    moveToNext = cursor.moveToNext();
                } catch (Throwable e) {
                    if (this.identityScope != null) {
                        this.identityScope.unlock();
                    }
                    // The original throwable is rethrown after unlocking, so callers see the real
                    // failure and the rows read so far are discarded.
                    throw e;
                }
            } while (moveToNext);
            if (this.identityScope != null) {
                this.identityScope.unlock();
            }
        }
        return arrayList;
    }

    public List<ForeignCity> loadAllAndCloseCursor(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, changeQuickRedirect, false, "99901249cf7e90a54374969673c0c69b", 4611686018427387904L, new Class[]{Cursor.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cursor}, this, changeQuickRedirect, false, "99901249cf7e90a54374969673c0c69b", new Class[]{Cursor.class}, List.class);
        }
        try {
            // The cursor is closed even when loading throws, so callers of this method must not
            // use the cursor afterwards.
            return loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public List<ForeignCity> queryRaw(String where, String... selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{where, selectionArgs}, this, changeQuickRedirect, false, "20dfbd56a5e9e72092eaf96b5b6395f8", 4611686018427387904L, new Class[]{String.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{where, selectionArgs}, this, changeQuickRedirect, false, "20dfbd56a5e9e72092eaf96b5b6395f8", new Class[]{String.class, String[].class}, List.class);
        }
        // where is appended right after getSelectDeep's trailing space, so it must begin with a
        // clause such as "WHERE T.'NAME'=?" and refer to the tables as T and T0; selectionArgs
        // fill its placeholders in order.
        return loadAllAndCloseCursor(db.rawQuery(getSelectDeep() + where, selectionArgs));
    }
}
