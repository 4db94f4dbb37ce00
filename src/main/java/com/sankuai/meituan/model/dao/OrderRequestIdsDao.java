/*
 * Maps OrderRequestIds objects to the SQLite table order_request_ids for the greenDAO AbstractDao
 * base class, with the text column REQUEST_URI_KEY as primary key. createTable and dropTable issue
 * the DDL, bindValues fills statement parameters 1 to 4, and readKey and the readEntity methods
 * read offsets 0 to 3 from a start index. All of them use the column order REQUEST_URI_KEY, IDS,
 * LAST_MODIFIED, FILTER. The key comes from the entity rather than from SQLite, so
 * updateKeyAfterInsert leaves it unchanged. Constructors and methods other than isEntityUpdateable
 * first consult PatchProxy and, when it reports support, hand the call to accessDispatch instead
 * of running their body.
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

/**
 * The key type is String. Unlike a row-id key, it must already be set on the entity before an
 * insert.
 */
public class OrderRequestIdsDao extends AbstractDao<OrderRequestIds, String> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "order_request_ids";
    /**
     * Static, so it is shared by all instances and by the static createTable and dropTable for
     * their PatchProxy checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each ordinal is the column's offset from the start index in readEntity and one less than its
     * bind index: for example, LastModified, with ordinal 2, is read at i + 2 and bound at index
     * 3. Only RequestUriKey is flagged as primary key.
     */
    public static class Properties  {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Filter = new Property(3, String.class, "filter", false, "FILTER");
        public static final Property Ids = new Property(1, String.class, "ids", false, "IDS");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");
        public static final Property RequestUriKey = new Property(0, String.class, "requestUriKey", true, "REQUEST_URI_KEY");

        public Properties()
        {
        }
    }


    /**
     * Tells the base class that stored objects may be updated; there is no PatchProxy check here.
     */
    @Override
    public boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * super runs before the PatchProxy check, so the base class is configured in either case; both
     * branches then just return.
     */
    public OrderRequestIdsDao(DaoConfig config)
    {
        super(config);
        if (PatchProxy.isSupport(new Object[]{
                    config
                }, this, changeQuickRedirect, false, "61b324809a8654dc8972bc7aaf3a5095", 4611686018427387904L, new Class[] {
                    DaoConfig.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        config
                    }, this, changeQuickRedirect, false, "61b324809a8654dc8972bc7aaf3a5095", new Class[] {
                        DaoConfig.class
                    }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * super(config, session) runs first here too, so the branches differ only in whether
     * accessDispatch is called.
     */
    public OrderRequestIdsDao(DaoConfig config, DaoSession session)
    {
        super(config, session);
        if (PatchProxy.isSupport(new Object[]{
                    config, session
                }, this, changeQuickRedirect, false, "7f811e2252c1f1b3416e53a828c9b529", 4611686018427387904L, new Class[] {
                    DaoConfig.class, DaoSession.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        config, session
                    }, this, changeQuickRedirect, false, "7f811e2252c1f1b3416e53a828c9b529", new Class[] {
                        DaoConfig.class, DaoSession.class
                    }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * With ifNotExists true, IF NOT EXISTS is added, so creating a table that already exists does
     * nothing instead of failing.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // Static method: null is passed as the instance and true as the static flag, with the
        // boolean carried as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{
                    db, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)
                }, null, changeQuickRedirect, true, "118c3e29f215bcf3ee1d4f8cfd4cc79a", 4611686018427387904L, new Class[] {
                    SQLiteDatabase.class, Boolean.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        db, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)
                    }, null, changeQuickRedirect, true, "118c3e29f215bcf3ee1d4f8cfd4cc79a", new Class[] {
                        SQLiteDatabase.class, Boolean.TYPE
                    }, Void.TYPE);
        } else
        {
            String existsClause;
            if (ifNotExists)
            {
                existsClause = "IF NOT EXISTS ";
            } else
            {
                existsClause = "";
            }
            // REQUEST_URI_KEY is TEXT PRIMARY KEY NOT NULL, so it is not a row-id alias and a NULL
            // key is rejected. The other three columns accept NULL.
            db.execSQL((new StringBuilder()).append("CREATE TABLE ").append(existsClause).append("'order_request_ids' (").append("'REQUEST_URI_KEY' TEXT PRIMARY KEY NOT NULL ,").append("'IDS' TEXT,").append("'LAST_MODIFIED' INTEGER,").append("'FILTER' TEXT);").toString());
            return;
        }
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL fail; with true, it is a no-op.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        if (PatchProxy.isSupport(new Object[]{
                    db, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)
                }, null, changeQuickRedirect, true, "83782a1f9f45f0b75507e9eed48d13f2", 4611686018427387904L, new Class[] {
                    SQLiteDatabase.class, Boolean.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        db, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)
                    }, null, changeQuickRedirect, true, "83782a1f9f45f0b75507e9eed48d13f2", new Class[] {
                        SQLiteDatabase.class, Boolean.TYPE
                    }, Void.TYPE);
        } else
        {
            String existsClause;
            if (ifExists)
            {
                existsClause = "IF EXISTS ";
            } else
            {
                existsClause = "";
            }
            db.execSQL((new StringBuilder()).append("DROP TABLE ").append(existsClause).append("'order_request_ids'").toString());
            return;
        }
    }

    /**
     * Statement parameters are 1-based, one more than each column's cursor offset in readEntity.
     */
    public void bindValues(SQLiteStatement statement, OrderRequestIds orderRequestIds)
    {
        if (PatchProxy.isSupport(new Object[]{
                    statement, orderRequestIds
                }, this, changeQuickRedirect, false, "1e2f8aa8ea676a328ea29b29c26742e0", 4611686018427387904L, new Class[] {
                    SQLiteStatement.class, OrderRequestIds.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        statement, orderRequestIds
                    }, this, changeQuickRedirect, false, "1e2f8aa8ea676a328ea29b29c26742e0", new Class[] {
                        SQLiteStatement.class, OrderRequestIds.class
                    }, Void.TYPE);
            return;
        }
        // Clears what the previous entity bound, so each null field below leaves its parameter
        // NULL instead of keeping an old value.
        statement.clearBindings();
        String requestUriKey = orderRequestIds.getRequestUriKey();
        // A null key leaves parameter 1 NULL, which the NOT NULL key column refuses on insert.
        if (requestUriKey != null)
        {
            statement.bindString(1, requestUriKey);
        }
        String ids = orderRequestIds.getIds();
        if (ids != null)
        {
            statement.bindString(2, ids);
        }
        // The boxed Long is unwrapped only when present; otherwise LAST_MODIFIED is written as
        // NULL.
        Long lastModified = orderRequestIds.getLastModified();
        if (lastModified != null)
        {
            statement.bindLong(3, lastModified.longValue());
        }
        String filter = orderRequestIds.getFilter();
        if (filter != null)
        {
            statement.bindString(4, filter);
        }
    }

    /**
     * Reads the text key at offset i and returns null when that column is NULL.
     */
    public String readKey(Cursor cursor, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "b31b7ef02b23572bdaade7195c14c333", 4611686018427387904L, new Class[] {
                    Cursor.class, Integer.TYPE
                }, String.class))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                        cursor, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "b31b7ef02b23572bdaade7195c14c333", new Class[] {
                        Cursor.class, Integer.TYPE
                    }, String.class);
        }
        String key;
        if (cursor.isNull(i + 0))
        {
            key = null;
        } else
        {
            key = cursor.getString(i + 0);
        }
        return key;
    }

    /**
     * Passes the four consecutive columns starting at i to the four-argument constructor in column
     * order. Each NULL becomes null, and LAST_MODIFIED is boxed into a Long. With i = 0, FILTER
     * comes from column 3.
     */
    public OrderRequestIds readEntity(Cursor cursor, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "7a4a45069f879bd7049bb5506a0b0b54", 4611686018427387904L, new Class[] {
                    Cursor.class, Integer.TYPE
                }, OrderRequestIds.class))
        {
            return (OrderRequestIds)PatchProxy.accessDispatch(new Object[] {
                        cursor, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "7a4a45069f879bd7049bb5506a0b0b54", new Class[] {
                        Cursor.class, Integer.TYPE
                    }, OrderRequestIds.class);
        }
        String requestUriKey;
        if (cursor.isNull(i + 0))
        {
            requestUriKey = null;
        } else
        {
            requestUriKey = cursor.getString(i + 0);
        }
        // 3 + i reads the same offset as i + 3.
        return new OrderRequestIds(requestUriKey, cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)), cursor.isNull(3 + i) ? null : cursor.getString(i + 3));
    }

    /**
     * Overwrites all four fields of an existing object, using the same offsets and null handling
     * as the two-argument readEntity; keep the two in step when columns change.
     */
    public void readEntity(Cursor cursor, OrderRequestIds orderRequestIds, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, orderRequestIds, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "33abbc4f52beead698b21ea060a14977", 4611686018427387904L, new Class[] {
                    Cursor.class, OrderRequestIds.class, Integer.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        cursor, orderRequestIds, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "33abbc4f52beead698b21ea060a14977", new Class[] {
                        Cursor.class, OrderRequestIds.class, Integer.TYPE
                    }, Void.TYPE);
            return;
        }
        String requestUriKey;
        if (cursor.isNull(i + 0))
        {
            requestUriKey = null;
        } else
        {
            requestUriKey = cursor.getString(i + 0);
        }
        orderRequestIds.setRequestUriKey(requestUriKey);
        String ids;
        if (cursor.isNull(i + 1))
        {
            ids = null;
        } else
        {
            ids = cursor.getString(i + 1);
        }
        orderRequestIds.setIds(ids);
        Long lastModified;
        if (cursor.isNull(i + 2))
        {
            lastModified = null;
        } else
        {
            lastModified = Long.valueOf(cursor.getLong(i + 2));
        }
        orderRequestIds.setLastModified(lastModified);
        String filter;
        if (cursor.isNull(i + 3))
        {
            filter = null;
        } else
        {
            filter = cursor.getString(i + 3);
        }
        orderRequestIds.setFilter(filter);
    }

    /**
     * The row id l is ignored because the key is the text REQUEST_URI_KEY, not the row id. The
     * entity is left unchanged and its existing key is returned: a row id of 7 with key "k"
     * returns "k".
     */
    public String updateKeyAfterInsert(OrderRequestIds orderRequestIds, long l)
    {
        if (PatchProxy.isSupport(new Object[]{
                    orderRequestIds, Long.valueOf(l)
                }, this, changeQuickRedirect, false, "e538d8450a46984a62f67f98e9db6281", 4611686018427387904L, new Class[] {
                    OrderRequestIds.class, Long.TYPE
                }, String.class))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                        orderRequestIds, Long.valueOf(l)
                    }, this, changeQuickRedirect, false, "e538d8450a46984a62f67f98e9db6281", new Class[] {
                        OrderRequestIds.class, Long.TYPE
                    }, String.class);
        } else
        {
            return orderRequestIds.getRequestUriKey();
        }
    }

    /**
     * Returns null both for a null object and for an object whose requestUriKey is null.
     */
    public String getKey(OrderRequestIds orderRequestIds)
    {
        if (PatchProxy.isSupport(new Object[]{
                    orderRequestIds
                }, this, changeQuickRedirect, false, "b220e7d8e52698431ff6fd54782149f7", 4611686018427387904L, new Class[] {
                    OrderRequestIds.class
                }, String.class))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                        orderRequestIds
                    }, this, changeQuickRedirect, false, "b220e7d8e52698431ff6fd54782149f7", new Class[] {
                        OrderRequestIds.class
                    }, String.class);
        }
        if (orderRequestIds != null)
        {
            return orderRequestIds.getRequestUriKey();
        } else
        {
            return null;
        }
    }
}
