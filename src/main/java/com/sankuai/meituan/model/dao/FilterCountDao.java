/*
 * Maps FilterCount objects to rows of the SQLite table filterCount for the greenDAO AbstractDao
 * base class. The static createTable and dropTable manage the schema, bindValues writes an entity
 * into a prepared statement, and readEntity, readEntityFields and readKey read it back from a
 * cursor by column position. KEY_ID, DATA and LAST_MODIFIED keep the same order in the CREATE
 * statement, the bind indices, the cursor offsets and the Properties ordinals. The text KEY_ID is
 * the row key, and each method first lets a Robust patch replace its body.
 */
package com.sankuai.meituan.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class FilterCountDao extends AbstractDao
{
    /**
     * Same name as the literal used in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "filterCount";
    /**
     * Handed to every PatchProxy call in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FilterCountDao(DaoConfig config)
    {
        // super(config) runs before the patch check, so a patch can only replace what follows it,
        // and here nothing does.
        super(config);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    config
}, this, changeQuickRedirect, false, "4f70b616c583a45ced4158eb757444ba", 4611686018427387904L, new Class[] {
    DaoConfig.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                config
            }, this, changeQuickRedirect, false, "4f70b616c583a45ced4158eb757444ba", new Class[] {
                DaoConfig.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Same as the single-argument constructor, but the session also goes to AbstractDao.
     */
    public FilterCountDao(DaoConfig config, DaoSession session)
    {
        super(config, session);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    config, session
}, this, changeQuickRedirect, false, "00a4b902e2658bcb7c7c36a6fae04f2c", 4611686018427387904L, new Class[] {
    DaoConfig.class, DaoSession.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                config, session
            }, this, changeQuickRedirect, false, "00a4b902e2658bcb7c7c36a6fae04f2c", new Class[] {
                DaoConfig.class, DaoSession.class
            }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Static, so the patch calls pass null as the instance, and the boolean travels boxed as a
     * Byte of 1 or 0.
     */
    public static void createTable(SQLiteDatabase database, boolean ifNotExists)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    database, new Byte(ifNotExists ? (byte)1 : (byte)0)
}, null, changeQuickRedirect, true, "f8913ef9d0038ed89536fd296ff3fdf1", 4611686018427387904L, new Class[] {
    SQLiteDatabase.class, Boolean.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                database, new Byte(ifNotExists ? (byte)1 : (byte)0)
            }, null, changeQuickRedirect, true, "f8913ef9d0038ed89536fd296ff3fdf1", new Class[] {
                SQLiteDatabase.class, Boolean.TYPE
            }, Void.TYPE);
            return;
        } else
        {
            String s;
            // With ifNotExists true, the statement is "CREATE TABLE IF NOT EXISTS 'filterCount'
            // (...)"; with false, creating an existing table fails.
            if (ifNotExists)
            {
                s = "IF NOT EXISTS ";
            } else
            {
                s = "";
            }
            // KEY_ID is a NOT NULL text primary key, DATA is a BLOB holding the raw bytes, and
            // LAST_MODIFIED is an INTEGER.
            database.execSQL((new StringBuilder()).append("CREATE TABLE ").append(s).append("'filterCount' (").append("'KEY_ID' TEXT PRIMARY KEY NOT NULL ,").append("'DATA' BLOB,").append("'LAST_MODIFIED' INTEGER);").toString());
            return;
        }
    }

    public static void dropTable(SQLiteDatabase database, boolean ifExists)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    database, new Byte(ifExists ? (byte)1 : (byte)0)
}, null, changeQuickRedirect, true, "e757ae1e2b17a05632905d6f6931328b", 4611686018427387904L, new Class[] {
    SQLiteDatabase.class, Boolean.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                database, new Byte(ifExists ? (byte)1 : (byte)0)
            }, null, changeQuickRedirect, true, "e757ae1e2b17a05632905d6f6931328b", new Class[] {
                SQLiteDatabase.class, Boolean.TYPE
            }, Void.TYPE);
            return;
        } else
        {
            String s;
            // With ifExists false, dropping a missing table raises an SQLite error.
            if (ifExists)
            {
                s = "IF EXISTS ";
            } else
            {
                s = "";
            }
            database.execSQL((new StringBuilder()).append("DROP TABLE ").append(s).append("'filterCount'").toString());
            return;
        }
    }

    /**
     * Binds the three fields at 1-based parameters 1 to 3, one more than their Properties
     * ordinals.
     */
    public void bindValues(SQLiteStatement statement, FilterCount count)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    statement, count
}, this, changeQuickRedirect, false, "3ff0ad569d64f076302cb462bcbc4b5b", 4611686018427387904L, new Class[] {
    SQLiteStatement.class, FilterCount.class
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                statement, count
            }, this, changeQuickRedirect, false, "3ff0ad569d64f076302cb462bcbc4b5b", new Class[] {
                SQLiteStatement.class, FilterCount.class
            }, Void.TYPE);
            return;
        }
        // A null field is skipped rather than bound, so clearing first leaves it NULL instead of
        // carrying the previous entity's value on a reused statement.
        statement.clearBindings();
        String s = count.getKeyId();
        // A null key leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (s != null)
        {
            statement.bindString(1, s);
        }
        byte[] data = count.getData();
        // The byte array is bound as a BLOB; null leaves the column NULL, while an empty array
        // binds a zero-length BLOB.
        if (data != null)
        {
            statement.bindBlob(2, data);
        }
        Long lastModified = count.getLastModified();
        if (lastModified != null)
        {
            statement.bindLong(3, lastModified.longValue());
        }
    }

    /**
     * Untyped entry point for the base class; any other entity type throws ClassCastException at
     * the cast.
     */
    @Override
    public void bindValues(SQLiteStatement statement, Object entity)
    {
        bindValues(statement, (FilterCount)entity);
    }

    /**
     * The key is keyId; a null entity gives null rather than an exception.
     */
    public String getKey(FilterCount count)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    count
}, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0", 4611686018427387904L, new Class[] {
    FilterCount.class
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                count
            }, this, changeQuickRedirect, false, "1d664d3cb323531e890124796c6935e0", new Class[] {
                FilterCount.class
            }, String.class);
        }
        if (count != null)
        {
            return count.getKeyId();
        } else
        {
            return null;
        }
    }

    @Override
    public Object getKey(Object entity)
    {
        return getKey((FilterCount)entity);
    }

    /**
     * Returning true lets the base class update an existing FilterCount in place.
     */
    @Override
    public boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * i is where this entity's columns start in the cursor; the key sits at offset 0, and SQL NULL
     * becomes Java null.
     */
    public String readKey(Cursor cursor, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1", 4611686018427387904L, new Class[] {
    Cursor.class, Integer.TYPE
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "d92229d79649ed35a920dc9fc5d342c1", new Class[] {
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
     * Reads three consecutive columns from i onward, turning each SQL NULL into null.
     */
    public FilterCount readEntity(Cursor cursor, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39", 4611686018427387904L, new Class[] {
    Cursor.class, Integer.TYPE
}, FilterCount.class))
        {
            return (FilterCount)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "5208ff6091ef8448ea9958c1d3a55a39", new Class[] {
                Cursor.class, Integer.TYPE
            }, FilterCount.class);
        } else
        {
            // With i = 0, keyId comes from column 0, data from column 1 and lastModified from
            // column 2. isNull guards getLong, which would otherwise give 0 for NULL.
            return new FilterCount(cursor.isNull(i + 0) ? null : cursor.getString(i + 0), cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1), cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
        }
    }

    /**
     * Returns readEntity's result typed as Object.
     */
    public Object d(Cursor cursor, int i)
    {
        return readEntity(cursor, i);
    }

    /**
     * Same offsets as readEntity, but writes into an existing instance and overwrites every field,
     * including with null.
     */
    public void readEntityFields(Cursor cursor, FilterCount count, int i)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    cursor, count, Integer.valueOf(i)
}, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e", 4611686018427387904L, new Class[] {
    Cursor.class, FilterCount.class, Integer.TYPE
}, Void.TYPE))
        {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                cursor, count, Integer.valueOf(i)
            }, this, changeQuickRedirect, false, "70eb12051ab8f3d857b0668d5fa8844e", new Class[] {
                Cursor.class, FilterCount.class, Integer.TYPE
            }, Void.TYPE);
            return;
        } else
        {
            count.setKeyId(cursor.isNull(i + 0) ? null : cursor.getString(i + 0));
            count.setData(cursor.isNull(i + 1) ? null : cursor.getBlob(i + 1));
            count.setLastModified(cursor.isNull(i + 2) ? null : Long.valueOf(cursor.getLong(i + 2)));
            return;
        }
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int i)
    {
        readEntityFields(cursor, (FilterCount)entity, i);
    }

    /**
     * The row id l is ignored. Because the key is the text KEY_ID, the key after insert is the
     * entity's own keyId.
     */
    public String updateKeyAfterInsert(FilterCount count, long l)
    {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[] {
    count, Long.valueOf(l)
}, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2", 4611686018427387904L, new Class[] {
    FilterCount.class, Long.TYPE
}, String.class))
        {
            return (String)com.meituan.robust.PatchProxy.accessDispatch(new Object[] {
                count, Long.valueOf(l)
            }, this, changeQuickRedirect, false, "741f1c2b997f621d1eefbd6db0627bc2", new Class[] {
                FilterCount.class, Long.TYPE
            }, String.class);
        } else
        {
            return count.getKeyId();
        }
    }

    /**
     * Casts and delegates; the typed overload throws NullPointerException on a null entity.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long l)
    {
        return updateKeyAfterInsert((FilterCount)entity, l);
    }




    /**
     * Column descriptors: the ordinal matches the cursor offset, the boolean marks the primary
     * key, and the last argument is the column name.
     */
    public static class Properties
    {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Property Data = new Property(1, byte[].class, "data", false, "DATA");
        /**
         * Declared second but has ordinal 0, so it corresponds to the first column, KEY_ID.
         */
        public static final Property KeyId = new Property(0, String.class, "keyId", true, "KEY_ID");
        public static final Property LastModified = new Property(2, Long.class, "lastModified", false, "LAST_MODIFIED");

        public Properties()
        {
        }
    }

}
