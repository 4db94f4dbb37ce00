/*
 * Maps Message entities to and from the SQLite table "Message" for the greenDAO AbstractDao base
 * class. createTable and dropTable issue the DDL. bindValues writes an entity into
 * prepared-statement parameters 1 to 8, and readKey and both readEntity methods read the same
 * eight columns back from a cursor, starting at a given offset. The column order is MSG_ID,
 * ADD_TIME, URL, TITLE, CONTENT, UNREAD, NOT_SHOW_TIP, STID, and it must agree across the CREATE
 * TABLE text, the bind indices, the cursor offsets and the Property ordinals. Each constructor and
 * each method other than isEntityUpdateable first asks PatchProxy.isSupport whether a replacement
 * is registered; if so, it hands the call to accessDispatch and skips its own body.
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
 * The key type is Long, backed by MSG_ID. A null msgId is left unbound on insert, so SQLite
 * assigns the row id, and updateKeyAfterInsert then copies that id back into the entity.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "Message";
    /**
     * Static, so the same handle is passed to the PatchProxy checks of every instance and of the
     * static createTable and dropTable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first Property argument is the ordinal. It equals the column's offset from the start
     * index in readEntity and is one less than its bind index in bindValues: for example, Url has
     * ordinal 2, is read at i + 2 and is bound at index 3. Only MsgId is flagged as primary key.
     */
    public static class Properties  {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Declared with Long.TYPE, matching the NOT NULL column that bindValues and readEntity
         * handle without a null check.
         */
        public static final Property AddTime = new Property(1, Long.TYPE, "addTime", false, "ADD_TIME");
        public static final Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public static final Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public static final Property NotShowTip = new Property(6, Integer.class, "notShowTip", false, "NOT_SHOW_TIP");
        public static final Property Stid = new Property(7, String.class, "stid", false, "STID");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property Unread = new Property(5, Integer.class, "unread", false, "UNREAD");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");

        public Properties()
        {
        }
    }


    /**
     * Tells the base class that stored Message objects may be updated; unlike the other methods,
     * this one has no PatchProxy check.
     */
    @Override
    public boolean isEntityUpdateable()
    {
        return true;
    }

    /**
     * super runs before the PatchProxy check, so the base class is set up from config in either
     * case; both branches then simply return.
     */
    public MessageDao(DaoConfig config)
    {
        super(config);
        if (PatchProxy.isSupport(new Object[]{
                    config
                }, this, changeQuickRedirect, false, "e9e8ec8ad347a3081e4677140194d37e", 4611686018427387904L, new Class[] {
                    DaoConfig.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        config
                    }, this, changeQuickRedirect, false, "e9e8ec8ad347a3081e4677140194d37e", new Class[] {
                        DaoConfig.class
                    }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * As with the one-argument constructor, super(config, session) has already run before the
     * PatchProxy check, so only the dispatch differs between the branches.
     */
    public MessageDao(DaoConfig config, DaoSession session)
    {
        super(config, session);
        if (PatchProxy.isSupport(new Object[]{
                    config, session
                }, this, changeQuickRedirect, false, "1c50c9024dc2788c58afc6627cfe2e15", 4611686018427387904L, new Class[] {
                    DaoConfig.class, DaoSession.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        config, session
                    }, this, changeQuickRedirect, false, "1c50c9024dc2788c58afc6627cfe2e15", new Class[] {
                        DaoConfig.class, DaoSession.class
                    }, Void.TYPE);
            return;
        } else
        {
            return;
        }
    }

    /**
     * With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'Message' (...), so
     * calling it on a database that already has the table does nothing instead of failing.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // This method is static, so null is passed as the instance and true as the static flag.
        // The boolean travels as a Byte of 1 or 0 while its declared type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{
                    db, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)
                }, null, changeQuickRedirect, true, "85d628f5bbd5a3fe96e257117b3ffba4", 4611686018427387904L, new Class[] {
                    SQLiteDatabase.class, Boolean.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        db, Byte.valueOf(ifNotExists ? (byte) 1 : (byte) 0)
                    }, null, changeQuickRedirect, true, "85d628f5bbd5a3fe96e257117b3ffba4", new Class[] {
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
            // MSG_ID INTEGER PRIMARY KEY makes the key an alias for the SQLite row id, so a row
            // inserted with MSG_ID NULL gets a fresh id. ADD_TIME is the only NOT NULL column.
            db.execSQL((new StringBuilder()).append("CREATE TABLE ").append(existsClause).append("'Message' (").append("'MSG_ID' INTEGER PRIMARY KEY ,").append("'ADD_TIME' INTEGER NOT NULL ,").append("'URL' TEXT,").append("'TITLE' TEXT,").append("'CONTENT' TEXT,").append("'UNREAD' INTEGER,").append("'NOT_SHOW_TIP' INTEGER,").append("'STID' TEXT);").toString());
            return;
        }
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL fail; with true, it is
     * a no-op.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        if (PatchProxy.isSupport(new Object[]{
                    db, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)
                }, null, changeQuickRedirect, true, "336ebdf84b59cb3bce6774aff4663b26", 4611686018427387904L, new Class[] {
                    SQLiteDatabase.class, Boolean.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        db, Byte.valueOf(ifExists ? (byte) 1 : (byte) 0)
                    }, null, changeQuickRedirect, true, "336ebdf84b59cb3bce6774aff4663b26", new Class[] {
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
            db.execSQL((new StringBuilder()).append("DROP TABLE ").append(existsClause).append("'Message'").toString());
            return;
        }
    }

    /**
     * Statement parameters are 1-based, so each bind index is one more than the column's cursor
     * offset in readEntity.
     */
    public void bindValues(SQLiteStatement statement, Message message)
    {
        if (PatchProxy.isSupport(new Object[]{
                    statement, message
                }, this, changeQuickRedirect, false, "087c2d6a7071d986cf15ebfbd14b5a46", 4611686018427387904L, new Class[] {
                    SQLiteStatement.class, Message.class
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        statement, message
                    }, this, changeQuickRedirect, false, "087c2d6a7071d986cf15ebfbd14b5a46", new Class[] {
                        SQLiteStatement.class, Message.class
                    }, Void.TYPE);
            return;
        }
        // The statement is reused across entities. Clearing first makes a null field leave its
        // parameter NULL instead of carrying over the previous entity's value.
        statement.clearBindings();
        Long msgId = message.getMsgId();
        // A null msgId stays unbound, so the row is written with MSG_ID NULL and SQLite picks the
        // row id.
        if (msgId != null)
        {
            statement.bindLong(1, msgId.longValue());
        }
        // Bound with no null check, unlike every other field, matching the NOT NULL ADD_TIME
        // column.
        statement.bindLong(2, message.getAddTime());
        String url = message.getUrl();
        if (url != null)
        {
            statement.bindString(3, url);
        }
        String title = message.getTitle();
        if (title != null)
        {
            statement.bindString(4, title);
        }
        String content = message.getContent();
        if (content != null)
        {
            statement.bindString(5, content);
        }
        Integer unread = message.getUnread();
        if (unread != null)
        {
            // Integer fields are bound through bindLong and read back in readEntity with getInt.
            statement.bindLong(6, unread.intValue());
        }
        Integer notShowTip = message.getNotShowTip();
        if (notShowTip != null)
        {
            statement.bindLong(7, notShowTip.intValue());
        }
        String stid = message.getStid();
        if (stid != null)
        {
            statement.bindString(8, stid);
        }
    }

    /**
     * Reads only the key column at offset i and returns null when MSG_ID is NULL there.
     */
    public Long readKey(Cursor cursor, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "a4b4e02c055996cbacebb89ee06a936d", 4611686018427387904L, new Class[] {
                    Cursor.class, Integer.TYPE
                }, Long.class))
        {
            return (Long)PatchProxy.accessDispatch(new Object[] {
                        cursor, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "a4b4e02c055996cbacebb89ee06a936d", new Class[] {
                        Cursor.class, Integer.TYPE
                    }, Long.class);
        }
        Long key;
        if (cursor.isNull(i + 0))
        {
            key = null;
        } else
        {
            key = Long.valueOf(cursor.getLong(i + 0));
        }
        return key;
    }

    /**
     * Builds a new Message from the eight consecutive columns starting at i, turning each NULL
     * into a null argument. The exception is ADD_TIME at i + 1, which is read with getLong and has
     * no null check. For i = 3, columns 3 through 10 are read, with STID at column 10.
     */
    public Message readEntity(Cursor cursor, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "25200edbee95723d6ef19bb3bfaef75c", 4611686018427387904L, new Class[] {
                    Cursor.class, Integer.TYPE
                }, Message.class))
        {
            return (Message)PatchProxy.accessDispatch(new Object[] {
                        cursor, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "25200edbee95723d6ef19bb3bfaef75c", new Class[] {
                        Cursor.class, Integer.TYPE
                    }, Message.class);
        }
        Long msgId;
        if (cursor.isNull(i + 0))
        {
            msgId = null;
        } else
        {
            msgId = Long.valueOf(cursor.getLong(i + 0));
        }
        return new Message(msgId, cursor.getLong(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2), cursor.isNull(i + 3) ? null : cursor.getString(i + 3), cursor.isNull(i + 4) ? null : cursor.getString(i + 4), cursor.isNull(i + 5) ? null : Integer.valueOf(cursor.getInt(i + 5)), cursor.isNull(i + 6) ? null : Integer.valueOf(cursor.getInt(i + 6)), cursor.isNull(i + 7) ? null : cursor.getString(i + 7));
    }

    /**
     * Overwrites every field of an existing message, using the same offsets and null handling as
     * the two-argument readEntity; the two must change together when columns change.
     */
    public void readEntity(Cursor cursor, Message message, int i)
    {
        if (PatchProxy.isSupport(new Object[]{
                    cursor, message, Integer.valueOf(i)
                }, this, changeQuickRedirect, false, "9f696b0dea60f8b4db4d27d72db62770", 4611686018427387904L, new Class[] {
                    Cursor.class, Message.class, Integer.TYPE
                }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] {
                        cursor, message, Integer.valueOf(i)
                    }, this, changeQuickRedirect, false, "9f696b0dea60f8b4db4d27d72db62770", new Class[] {
                        Cursor.class, Message.class, Integer.TYPE
                    }, Void.TYPE);
            return;
        }
        Long msgId;
        if (cursor.isNull(i + 0))
        {
            msgId = null;
        } else
        {
            msgId = Long.valueOf(cursor.getLong(i + 0));
        }
        message.setMsgId(msgId);
        message.setAddTime(cursor.getLong(i + 1));
        String url;
        if (cursor.isNull(i + 2))
        {
            url = null;
        } else
        {
            url = cursor.getString(i + 2);
        }
        message.setUrl(url);
        String title;
        if (cursor.isNull(i + 3))
        {
            title = null;
        } else
        {
            title = cursor.getString(i + 3);
        }
        message.setTitle(title);
        String content;
        if (cursor.isNull(i + 4))
        {
            content = null;
        } else
        {
            content = cursor.getString(i + 4);
        }
        message.setContent(content);
        Integer unread;
        if (cursor.isNull(i + 5))
        {
            unread = null;
        } else
        {
            unread = Integer.valueOf(cursor.getInt(i + 5));
        }
        message.setUnread(unread);
        Integer notShowTip;
        if (cursor.isNull(i + 6))
        {
            notShowTip = null;
        } else
        {
            notShowTip = Integer.valueOf(cursor.getInt(i + 6));
        }
        message.setNotShowTip(notShowTip);
        String stid;
        if (cursor.isNull(i + 7))
        {
            stid = null;
        } else
        {
            stid = cursor.getString(i + 7);
        }
        message.setStid(stid);
    }

    /**
     * l is the row id produced by the insert. Because MSG_ID is that row id, it becomes the key: a
     * row id of 42 sets msgId to 42 and returns 42.
     */
    public Long updateKeyAfterInsert(Message message, long l)
    {
        if (PatchProxy.isSupport(new Object[]{
                    message, Long.valueOf(l)
                }, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743", 4611686018427387904L, new Class[] {
                    Message.class, Long.TYPE
                }, Long.class))
        {
            return (Long)PatchProxy.accessDispatch(new Object[] {
                        message, Long.valueOf(l)
                    }, this, changeQuickRedirect, false, "327c3cfcb3face3a766e9ccd03cae743", new Class[] {
                        Message.class, Long.TYPE
                    }, Long.class);
        } else
        {
            message.setMsgId(Long.valueOf(l));
            return Long.valueOf(l);
        }
    }

    /**
     * Returns null both for a null message and for a message whose msgId is still null.
     */
    public Long getKey(Message message)
    {
        if (PatchProxy.isSupport(new Object[]{
                    message
                }, this, changeQuickRedirect, false, "9c6b0008fd53eeea1f8aff94afddacbc", 4611686018427387904L, new Class[] {
                    Message.class
                }, Long.class))
        {
            return (Long)PatchProxy.accessDispatch(new Object[] {
                        message
                    }, this, changeQuickRedirect, false, "9c6b0008fd53eeea1f8aff94afddacbc", new Class[] {
                        Message.class
                    }, Long.class);
        }
        if (message != null)
        {
            return message.getMsgId();
        } else
        {
            return null;
        }
    }
}
