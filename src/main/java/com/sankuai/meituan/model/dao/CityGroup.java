package com.sankuai.meituan.model.dao;

import java.io.Serializable;

/**
 * Entity of the CityGroup table: a named area that foreign cities belong to.
 */
public class CityGroup implements Serializable {
    private Long id;
    private String areaName;
    /** Session of the DAO that loaded this group; not serialized. */
    private transient DaoSession daoSession;

    public CityGroup() {
    }

    public CityGroup(Long id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
