// Stands in for greenDAO's AbstractDao under its pre-1.3 obfuscated name `a_2`, handing on to the
// served greenDAO 1.3.7 AbstractDao. The one-letter methods are the obfuscated names the DAOs use.
package de.greenrobot.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

@SuppressWarnings("unchecked")
public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(h config) {
        super(config.config);
    }

    public a_2(h config, AbstractDaoSession daoSession) {
        super(config.config, daoSession);
    }

    /** isEntityUpdateable */
    public abstract boolean a();

    /** bindValues */
    public abstract void a(SQLiteStatement stmt, Object entity);

    /** updateKeyAfterInsert */
    public abstract Object a(Object entity, long rowId);

    /** readEntity into an existing entity */
    public abstract void a(Cursor cursor, Object entity, int offset);

    /** getKey */
    public abstract Object a(Object entity);

    /** readKey */
    public abstract Object c(Cursor cursor, int offset);

    /** readEntity */
    public abstract Object d(Cursor cursor, int offset);

    /** attachEntity: the base step, which subclasses call as super.b(entity). */
    public void b(Object entity) {
        super.attachEntity((T) entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return a();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        a(stmt, (Object) entity);
    }

    @Override
    protected K updateKeyAfterInsert(T entity, long rowId) {
        return (K) a((Object) entity, rowId);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        a(cursor, (Object) entity, offset);
    }

    @Override
    protected K getKey(T entity) {
        return (K) a((Object) entity);
    }

    @Override
    protected K readKey(Cursor cursor, int offset) {
        return (K) c(cursor, offset);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        return (T) d(cursor, offset);
    }

    /** getAllColumns */
    public String[] h() {
        return getAllColumns();
    }

    /** getPkColumns */
    public String[] i() {
        return getPkColumns();
    }

    /** queryBuilder */
    public t<T> l() {
        return new t<T>(queryBuilder());
    }

    /** queryBuilder (the name another build of the library gave it) */
    public t<T> m() {
        return l();
    }

    /** assertSinglePk */
    protected void n() {
        assertSinglePk();
    }

    /** loadCurrent */
    protected final T a(Cursor cursor, int offset, boolean lock) {
        return loadCurrent(cursor, offset, lock);
    }

    /** loadCurrentOther */
    protected final <O> O a(AbstractDao<O, ?> dao, Cursor cursor, int offset) {
        return loadCurrentOther(dao, cursor, offset);
    }
}
