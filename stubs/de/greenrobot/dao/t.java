// Stands in for greenDAO's QueryBuilder under its pre-1.3 obfuscated name `t`, handing on to the
// served greenDAO 1.3.7 QueryBuilder.
package de.greenrobot.dao;

import de.greenrobot.dao.query.QueryBuilder;

public class t<T> {
    private final QueryBuilder<T> builder;

    public t(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    /** where: all conditions joined with AND */
    public t<T> a(x condition, x... more) {
        builder.where(condition, more);
        return this;
    }

    /** build */
    public s<T> a() {
        return new s<T>(builder.build());
    }
}
