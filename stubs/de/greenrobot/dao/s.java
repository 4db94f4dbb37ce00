// Stands in for greenDAO's Query under its pre-1.3 obfuscated name `s`, handing on to the served
// greenDAO 1.3.7 Query.
package de.greenrobot.dao;

import java.util.List;

import de.greenrobot.dao.query.Query;

public class s<T> {
    private final Query<T> query;

    public s(Query<T> query) {
        this.query = query;
    }

    /** setParameter */
    public void a(int index, Object value) {
        query.setParameter(index, value);
    }

    /** list */
    public List<T> a() {
        return query.list();
    }
}
