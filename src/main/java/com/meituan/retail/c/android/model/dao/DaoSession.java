package com.meituan.retail.c.android.model.dao;

import com.meituan.retail.c.android.model.entity.ImageReportEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The retail database's greenDAO session: the DAOs of its tables, sharing one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageReportEntityDaoConfig;
    private final ImageReportEntityDao imageReportEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        imageReportEntityDaoConfig = daoConfigMap.get(ImageReportEntityDao.class).clone();
        imageReportEntityDaoConfig.initIdentityScope(type);
        imageReportEntityDao = new ImageReportEntityDao(imageReportEntityDaoConfig, this);
        registerDao(ImageReportEntity.class, imageReportEntityDao);
    }

    public ImageReportEntityDao getImageReportEntityDao() {
        return imageReportEntityDao;
    }
}
