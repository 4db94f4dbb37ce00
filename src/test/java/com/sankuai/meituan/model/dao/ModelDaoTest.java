package com.sankuai.meituan.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** The greenDAO DAOs of the group-buying models, storing and loading through SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModelDaoTest {
    private SQLiteDatabase db;

    @Before
    public void openDb() {
        db = SQLiteDatabase.create(null);
    }

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * Every DAO of both families (named and obfuscated greenDAO API): a row written with SQL is read
     * into an entity, written back through bindValues and must come out column for column the same;
     * then it is found by key and deleted.
     */
    @Test
    public void everyDaoCreatesItsTableAndRoundTripsEveryColumn() throws Exception {
        DaoSession session = new DaoSession(db, IdentityScopeType.None);
        int daos = 0;
        for (Field field : DaoSession.class.getDeclaredFields()) {
            if (!AbstractDao.class.isAssignableFrom(field.getType())) {
                continue;
            }
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) field.get(session);
            field.getType().getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, false);
            String table = dao.getTablename();
            ContentValues row = new ContentValues();
            for (Property p : dao.getProperties()) {
                putValue(row, p);
            }
            db.insertOrThrow("'" + table + "'", null, row);

            List<Object> loaded = dao.loadAll();
            assertEquals(table, 1, loaded.size());
            Object entity = loaded.get(0);
            dao.deleteAll();
            dao.insert(entity);
            Cursor c = db.query("'" + table + "'", dao.getAllColumns(), null, null, null, null, null);
            try {
                assertTrue(table, c.moveToFirst());
                for (Property p : dao.getProperties()) {
                    Object expected = row.get(p.columnName);
                    Object actual = p.type == byte[].class ? c.getBlob(p.ordinal) : c.getString(p.ordinal);
                    if (expected instanceof byte[]) {
                        assertTrue(table + "." + p.columnName, Arrays.equals((byte[]) expected, (byte[]) actual));
                    } else {
                        assertEquals(table + "." + p.columnName, String.valueOf(expected), actual);
                    }
                }
            } finally {
                c.close();
            }
            // greenDAO deletes by a key bound as a number or its text, so Date keys are left out.
            if (dao.getPkProperty() != null && dao.getPkProperty().type != Date.class) {
                Object key = row.get(dao.getPkProperty().columnName);
                if (dao.getPkProperty().type == String.class) {
                    assertEquals(table, 1, dao.queryRaw("WHERE " + dao.getPkProperty().columnName + "=?", key.toString()).size());
                }
                dao.delete(entity);
                assertEquals(table, 0, dao.count());
            }
            daos++;
        }
        assertEquals(24, daos);
    }

    private static void putValue(ContentValues row, Property p) {
        String col = p.columnName;
        int n = p.ordinal + 1;
        Class<?> t = p.type;
        if (t == String.class) {
            row.put(col, "v" + n);
        } else if (t == Long.class || t == long.class) {
            row.put(col, 1000L + n);
        } else if (t == Integer.class || t == int.class) {
            row.put(col, 10 + n);
        } else if (t == Double.class || t == float.class) {
            row.put(col, n + 0.5);
        } else if (t == Boolean.class) {
            row.put(col, 1);
        } else if (t == Date.class) {
            row.put(col, 1500000000000L + n);
        } else if (t == byte[].class) {
            row.put(col, new byte[]{(byte) n, 7});
        } else {
            throw new AssertionError("type " + t + " of " + col);
        }
    }

    /** The balance table has no key: the same values inserted twice are two rows, NULLs stay null. */
    @Test
    public void balanceWithoutKeyStoresDuplicatesAndNulls() {
        BalanceDao.createTable(db, false);
        DaoSession session = new DaoSession(db, IdentityScopeType.Session);
        Balance balance = new Balance("refund", null, "2020-01-01", "done", 7L);
        session.insert(balance);
        session.insert(balance);
        List<Balance> rows = session.loadAll(Balance.class);
        assertEquals(2, rows.size());
        assertNull(rows.get(1).getValue());
        assertEquals(Long.valueOf(7L), rows.get(1).getWithdrawid());
    }

    /** createTable and dropTable throw without their IF (NOT) EXISTS guard, and not with it. */
    @Test
    public void createAndDropGuards() {
        BusinessDao.createTable(db, false);
        BusinessDao.createTable(db, true);
        try {
            BusinessDao.createTable(db, false);
            fail("second CREATE TABLE without IF NOT EXISTS");
        } catch (SQLiteException expected) {
        }
        BusinessDao.dropTable(db, false);
        BusinessDao.dropTable(db, true);
        try {
            BusinessDao.dropTable(db, false);
            fail("DROP TABLE of an absent table without IF EXISTS");
        } catch (SQLiteException expected) {
        }
    }

    /** The obfuscated-API DAO assigns the row id as the key and updates and deletes by it. */
    @Test
    public void businessGetsItsRowIdAsKey() {
        BusinessDao.createTable(db, false);
        DaoSession session = new DaoSession(db, IdentityScopeType.None);
        Business business = new Business(null, "uri", "content", 5L, 2, 3, "short", "long", 9L);
        long id = session.insert(business);
        assertEquals(Long.valueOf(id), business.getId());
        business.setCount(4);
        session.update(business);
        Business loaded = session.load(Business.class, id);
        assertEquals(Integer.valueOf(4), loaded.getCount());
        session.delete(loaded);
        assertNull(session.load(Business.class, id));
    }

    /** The cached query by deal id is built once and re-bound to each later id. */
    @Test
    public void dealPoiRelationsByDealId() {
        DealPoiRelationDao.createTable(db, false);
        DaoSession session = new DaoSession(db, IdentityScopeType.None);
        DealPoiRelationDao dao = (DealPoiRelationDao) session.getDao(DealPoiRelation.class);
        dao.insert(new DealPoiRelation("a", 1L, 10L));
        dao.insert(new DealPoiRelation("b", 2L, 10L));
        dao.insert(new DealPoiRelation("c", 3L, 20L));
        assertEquals(2, dao.queryByDealId(10L).size());
        List<DealPoiRelation> other = dao.queryByDealId(20L);
        assertEquals(1, other.size());
        assertEquals("c", other.get(0).getKey());
        assertEquals(0, dao.queryByDealId(30L).size());
    }

    /**
     * Foreign cities load by group and, through the joined SELECT, with their group; a city whose
     * group row is missing still loads.
     */
    @Test
    public void foreignCitiesWithTheirGroup() {
        CityGroupDao.createTable(db, false);
        ForeignCityDao.createTable(db, false);
        DaoSession session = new DaoSession(db, IdentityScopeType.Session);
        CityGroup asia = new CityGroup(null, "Asia");
        session.insert(asia);
        ForeignCity tokyo = new ForeignCity(null, "1", "Tokyo", 35.6, 139.7, "dongjing", true, "JP", 0L);
        tokyo.setCityGroup(asia);
        session.insert(tokyo);
        session.insert(new ForeignCity(null, "2", "Nowhere", null, null, null, null, null, 99L));
        ForeignCityDao dao = (ForeignCityDao) session.getDao(ForeignCity.class);

        List<ForeignCity> inAsia = dao.loadCityList(asia.getId());
        assertEquals(1, inAsia.size());
        assertEquals("Tokyo", inAsia.get(0).getName());
        assertEquals(2, dao.loadAll().size());

        dao = (ForeignCityDao) new DaoSession(db, IdentityScopeType.Session).getDao(ForeignCity.class);
        ForeignCity deep = dao.loadByKey(tokyo.getId());
        assertEquals(Boolean.TRUE, deep.getIsOpen());
        assertEquals(asia.getId().longValue(), deep.getCityGroupId());
        assertNull(dao.loadByKey(null));
        List<ForeignCity> all = dao.queryRaw("ORDER BY T._id");
        assertEquals(2, all.size());
        assertEquals(99L, all.get(1).getCityGroupId());
    }

    /** A KTV order is keyed by its order id: insertOrReplace with the same id replaces the row. */
    @Test
    public void ktvOrderReplacedByOrderId() {
        KtvBookingOrderDao.createTable(db, false);
        DaoSession session = new DaoSession(db, IdentityScopeType.Session);
        session.insertOrReplace(new KtvBookingOrder("o1", null, "Room", 2, "20-22", "99", 1, null, 5L));
        session.insertOrReplace(new KtvBookingOrder("o1", null, "Room", 2, "20-22", "99", 3, null, 6L));
        KtvBookingOrder order = session.load(KtvBookingOrder.class, "o1");
        assertEquals(Integer.valueOf(3), order.getStatus());
        assertSame(order, session.load(KtvBookingOrder.class, "o1"));
        assertEquals(1, session.loadAll(KtvBookingOrder.class).size());
    }
}
