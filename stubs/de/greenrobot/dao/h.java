// Stands in for greenDAO's DaoConfig under its pre-1.3 obfuscated name `h`: holds the served
// greenDAO 1.3.7 DaoConfig (final there), which a_2 hands to AbstractDao.
package de.greenrobot.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public final class h {
    final DaoConfig config;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public h(SQLiteDatabase db, Class<? extends a_2> daoClass) {
        this.config = new DaoConfig(db, (Class) daoClass);
    }

    /** initIdentityScope */
    public void a(IdentityScopeType type) {
        config.initIdentityScope(type);
    }
}
