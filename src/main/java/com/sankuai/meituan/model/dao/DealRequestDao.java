/*
 * Maps DealRequest objects to rows of the SQLite table deal_request for the greenDAO AbstractDao
 * base class. The static createTable and dropTable build the schema, and bindValues, readEntity,
 * readEntityFields and readKey move the four fields in and out by position. The column order in
 * the CREATE statement, the bind indices, the cursor offsets and the Properties ordinals all have
 * to agree: URI_KEY, DEAL_IDS, EXTRAS, LAST_MODIFIED. The text URI_KEY is the row key, so no
 * generated id is involved. Each method first asks the Robust PatchProxy whether a patch replaces
 * it, and runs its own body only when none does.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class DealRequestDao extends AbstractDao
{
    /**
     * Same name as the literal used in createTable and dropTable; renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "deal_request";
    /**
     * Handed to every PatchProxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * super(config) always runs first, as Java requires, so the patch check can only replace
     * whatever follows it, and here nothing follows.
     */
    public DealRequestDao(DaoConfig config)
    {
        super(config);
        // If a patch is present, accessDispatch runs it with the same arguments; both branches
        // then return with no other work.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    config
}, this, changeQuickRedirect, false, "a98fa75517746f0cc5cfd9a62ef1d470", 4611686018427387904L, new Class[] {
    DaoConfig.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                config
            }, this, changeQuickRedirect, false, "a98fa75517746f0cc5cfd9a62ef1d470", new Class[] {
                DaoConfig.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Same as the single-argument constructor, but the session is passed on to AbstractDao as
     * well.
     */
    public DealRequestDao(DaoConfig config, DaoSession session)
    {
        super(config, session);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    config, session
}, this, changeQuickRedirect, false, "659c93a9b54221dccb38e1bc8f3d4271", 4611686018427387904L, new Class[] {
    DaoConfig.class, DaoSession.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                config, session
            }, this, changeQuickRedirect, false, "659c93a9b54221dccb38e1bc8f3d4271", new Class[] {
                DaoConfig.class, DaoSession.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Static, so the patch calls pass null as the instance, and the boolean is boxed into a Byte
     * of 1 or 0 for the argument array.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    database, new Byte(ifNotExists ? (byte)1 : (byte)0)
}, null, changeQuickRedirect, true, "7909d7baeb4e6b701b8a3bcdbaad88f3", 4611686018427387904L, new Class[] {
    SQLiteDatabase.class, Boolean.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                database, new Byte(ifNotExists ? (byte)1 : (byte)0)
            }, null, changeQuickRedirect, true, "7909d7baeb4e6b701b8a3bcdbaad88f3", new Class[] {
                SQLiteDatabase.class, Boolean.TYPE
            }, Void.TYPE);
            return;
        } else
        {
            String s;
            // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS
            // 'deal_request' (...)"; with false, the plain form fails if the table already exists.
            if (ifNotExists)
            {
                s = "IF NOT EXISTS ";
            } else
            {
                s = "";
            }
            // URI_KEY is the primary key and NOT NULL, so a row cannot be stored without one.
            // LAST_MODIFIED is the only INTEGER column; the rest are TEXT.
            database.execSQL((new StringBuilder()).append("CREATE TABLE ").append(s).append("'deal_request' (").append("'URI_KEY' TEXT PRIMARY KEY NOT NULL ,").append("'DEAL_IDS' TEXT,").append("'EXTRAS' TEXT,").append("'LAST_MODIFIED' INTEGER);").toString());
            return;
        }
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    database, new Byte(ifExists ? (byte)1 : (byte)0)
}, null, changeQuickRedirect, true, "be7b16ee7f1026271314c00f3ff3e922", 4611686018427387904L, new Class[] {
    SQLiteDatabase.class, Boolean.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                database, new Byte(ifExists ? (byte)1 : (byte)0)
            }, null, changeQuickRedirect, true, "be7b16ee7f1026271314c00f3ff3e922", new Class[] {
                SQLiteDatabase.class, Boolean.TYPE
            }, Void.TYPE);
            return;
        } else
        {
            String s;
            // With ifExists false, dropping a table that is not there raises an SQLite error
            // instead of doing nothing.
            if (ifExists)
            {
                s = "IF EXISTS ";
            } else
            {
                s = "";
            }
            database.execSQL((new StringBuilder()).append("DROP TABLE ").append(s).append("'deal_request'").toString());
            return;
        }
    }

    /**
     * Fills a prepared statement whose four parameters follow the column order. SQLite parameter
     * indices start at 1, so URI_KEY is 1 and LAST_MODIFIED is 4.
     */
    public void bindValues(SQLiteStatement statement, DealRequest request)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    statement, request
}, this, changeQuickRedirect, false, "072a64a3ec1b777b50bded6601212bb7", 4611686018427387904L, new Class[] {
    SQLiteStatement.class, DealRequest.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                statement, request
            }, this, changeQuickRedirect, false, "072a64a3ec1b777b50bded6601212bb7", new Class[] {
                SQLiteStatement.class, DealRequest.class
            }, Void.TYPE);
            return;
        }
        // A null field is skipped rather than bound. Clearing first makes every skipped parameter
        // NULL instead of keeping the previous entity's value on a reused statement.
        statement.clearBindings();
        String s = request.getUriKey();
        // A null URI key leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (s != null)
        {
            statement.bindString(1, s);
        }
        s = request.getDealIds();
        if (s != null)
        {
            statement.bindString(2, s);
        }
        s = request.getExtras();
        if (s != null)
        {
            statement.bindString(3, s);
        }
        // lastModified is a boxed Long, so null means no value; unboxing happens only after the
        // null check.
        Long lastModified = request.getLastModified();
        if (lastModified != null)
        {
            statement.bindLong(4, lastModified.longValue());
        }
    }

    /**
     * Untyped entry point used by the base class; it casts and delegates, so a non-DealRequest
     * entity throws ClassCastException.
     */
    @Override
    public void bindValues(SQLiteStatement statement, Object entity)
    {
        bindValues(statement, (DealRequest)entity);
    }

    /**
     * Returns the URI key as the entity key, or null for a null request rather than throwing.
     */
    public String getKey(DealRequest request)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    request
}, this, changeQuickRedirect, false, "f8e1851874c4da79da60487324a9bd50", 4611686018427387904L, new Class[] {
    DealRequest.class
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                request
            }, this, changeQuickRedirect, false, "f8e1851874c4da79da60487324a9bd50", new Class[] {
                DealRequest.class
            }, String.class);
        }
        if (request != null)
        {
            return request.getUriKey();
        } else
        {
            return null;
        }
    }

    @Override
    public Object getKey(Object entity)
    {
        return getKey((DealRequest)entity);
    }

    /**
     * Returning true lets the base class update an existing DealRequest in place.
     */
    @Override
    public boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * i is the index of the first column of this entity in the cursor. The key is the column at
     * offset 0, and a SQL NULL comes back as Java null.
     */
    public String readKey(Cursor cursor, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "6f8cfb3476a319d7aadeb5581acda115", 4611686018427387904L, new Class[] {
    Cursor.class, Integer.TYPE
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "6f8cfb3476a319d7aadeb5581acda115", new Class[] {
                Cursor.class, Integer.TYPE
            }, String.class);
        }
        if (cursor.isNull(i + 0))
        {
            return null;
        } else
        {
            return cursor.getString(i + 0);
        }
    }

    /**
     * Returns readKey's result typed as Object.
     */
    public Object c(Cursor cursor, int i)
    {
        return readKey(cursor, i);
    }

    /**
     * Reads four consecutive columns starting at i. With i = 2, URI_KEY comes from column 2,
     * DEAL_IDS from 3, EXTRAS from 4 and LAST_MODIFIED from 5. Each SQL NULL becomes a Java null.
     */
    public DealRequest readEntity(Cursor cursor, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "7d0ce330cc3ac5ccf70dbb767babc644", 4611686018427387904L, new Class[] {
    Cursor.class, Integer.TYPE
}, DealRequest.class))
        {
            return (DealRequest)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "7d0ce330cc3ac5ccf70dbb767babc644", new Class[] {
                Cursor.class, Integer.TYPE
            }, DealRequest.class);
        }
        String uriKey;
        String dealIds;
        String extras;
        Long lastModified;
        if (cursor.isNull(i + 0))
        {
            uriKey = null;
        } else
        {
            uriKey = cursor.getString(i + 0);
        }
        if (cursor.isNull(i + 1))
        {
            dealIds = null;
        } else
        {
            dealIds = cursor.getString(i + 1);
        }
        if (cursor.isNull(i + 2))
        {
            extras = null;
        } else
        {
            extras = cursor.getString(i + 2);
        }
        if (cursor.isNull(i + 3))
        {
            lastModified = null;
        } else
        {
            // isNull is checked first because getLong on a NULL column would return 0 instead of
            // null.
            lastModified = Long.valueOf(cursor.getLong(i + 3));
        }
        // Builds a new instance through the four-argument constructor, in column order.
        return new DealRequest(uriKey, dealIds, extras, lastModified);
    }

    /**
     * Returns readEntity's result typed as Object.
     */
    public Object d(Cursor cursor, int i)
    {
        return readEntity(cursor, i);
    }

    /**
     * Uses the same column offsets as readEntity, but overwrites every field of an existing
     * instance, setting a field to null where the column is NULL.
     */
    public void readEntityFields(Cursor cursor, DealRequest request, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, request, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "9ed8d7e65dc6932d096f31510961d0c5", 4611686018427387904L, new Class[] {
    Cursor.class, DealRequest.class, Integer.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, request, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "9ed8d7e65dc6932d096f31510961d0c5", new Class[] {
                Cursor.class, DealRequest.class, Integer.TYPE
            }, Void.TYPE);
            return;
        }
        String s;
        Long lastModified;
        if (cursor.isNull(i + 0))
        {
            s = null;
        } else
        {
            s = cursor.getString(i + 0);
        }
        request.setUriKey(s);
        if (cursor.isNull(i + 1))
        {
            s = null;
        } else
        {
            s = cursor.getString(i + 1);
        }
        request.setDealIds(s);
        if (cursor.isNull(i + 2))
        {
            s = null;
        } else
        {
            s = cursor.getString(i + 2);
        }
        request.setExtras(s);
        if (cursor.isNull(i + 3))
        {
            lastModified = null;
        } else
        {
            lastModified = Long.valueOf(cursor.getLong(i + 3));
        }
        request.setLastModified(lastModified);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int i)
    {
        readEntityFields(cursor, (DealRequest)entity, i);
    }

    /**
     * The long l (the row id) is ignored. Because the key is the text URI_KEY, the key after
     * insert is simply the entity's own URI key.
     */
    public String updateKeyAfterInsert(DealRequest request, long l)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    request, Long.valueOf(l)
}, this, changeQuickRedirect, false, "d5f49e4d87a0e5a64862a46941974e2b", 4611686018427387904L, new Class[] {
    DealRequest.class, Long.TYPE
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                request, Long.valueOf(l)
            }, this, changeQuickRedirect, false, "d5f49e4d87a0e5a64862a46941974e2b", new Class[] {
                DealRequest.class, Long.TYPE
            }, String.class);
        } else
        {
            return request.getUriKey();
        }
    }

    @Override
    public Object updateKeyAfterInsert(Object entity, long l)
    {
        return updateKeyAfterInsert((DealRequest)entity, l);
    }



    /**
     * Column descriptors for queries. The first constructor argument is the ordinal, which matches
     * the cursor offset and the bind index minus one, and the boolean marks the primary key.
     */
    public static class Properties
    {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property DealIds = new Property(1, String.class, "dealIds", false, "DEAL_IDS");
        public static final Property Extras = new Property(2, String.class, "extras", false, "EXTRAS");
        public static final Property LastModified = new Property(3, Long.class, "lastModified", false, "LAST_MODIFIED");
        /**
         * Declared last but has ordinal 0, matching the first column, URI_KEY.
         */
        public static final Property UriKey = new Property(0, String.class, "uriKey", true, "URI_KEY");

        public Properties()
        {
        }
    }

}
