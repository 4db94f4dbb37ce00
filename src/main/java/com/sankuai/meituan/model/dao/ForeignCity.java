/*
 * Models a city as a serializable entity with name, pinyin, rank, coordinates, an open flag, a
 * division string and the id of its group. Identity rests on id alone: equals and hashCode compare
 * and hash only that field. Before running their own logic, both first ask PatchProxy whether a
 * redirect is installed, and if so return the dispatched result instead. The transient daoSession
 * and cityGroup links exist only at runtime and are filled by their setters after construction.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ForeignCity implements Serializable {

    /**
     * Static, so all instances share it; equals and hashCode pass it to PatchProxy on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Primitive, so it reads 0 rather than null until a group id is assigned.
     */
    private long cityGroupId;

    /**
     * The only field that equals and hashCode look at.
     */
    private Long id;
    private Boolean isOpen;
    private Double lat;

    private Double lng;

    private String name;
    private String pinyin;
    private String rank;

    private String divisionStr;

    @Override
    public boolean equals(Object o) {
        Object[] objArr = {o};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport reports a redirect, the Boolean returned by accessDispatch is the answer
        // and the local comparison never runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6cd980dd93921f8532b7757c4fc03a5b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6cd980dd93921f8532b7757c4fc03a5b")).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Uses getClass rather than instanceof, so an instance of a subclass is never equal to
            // a ForeignCity, even with the same id.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ForeignCity foreignCity = (ForeignCity) o;
            // Ids are compared by value and every other field is ignored, so two cities with id 5
            // and different names are equal.
            if (this.id != null) {
                return this.id.equals(foreignCity.id);
            }
            // Two cities that both have no id count as equal.
            return foreignCity.id == null;
        }
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same dispatch as in equals, with an empty argument array because hashCode takes no
        // parameters.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f908c26c59b6efa1e0e5d22f2b53429", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f908c26c59b6efa1e0e5d22f2b53429")).intValue();
        } else if (this.id != null) {
            return this.id.hashCode();
        } else {
            return 0;
        }
    }

    /** Session of the DAO that loaded this city; not serialized. */
    private transient DaoSession daoSession;
    /**
     * Transient like daoSession, so it is null after deserialization and until setCityGroup runs.
     */
    private transient CityGroup cityGroup;

    public ForeignCity() {
    }

    /**
     * Fills every stored field; daoSession and cityGroup stay null here.
     */
    public ForeignCity(Long id, String rank, String name, Double lat, Double lng, String pinyin, Boolean isOpen, String divisionStr, long cityGroupId) {
        this.id = id;
        this.rank = rank;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.pinyin = pinyin;
        this.isOpen = isOpen;
        this.divisionStr = divisionStr;
        this.cityGroupId = cityGroupId;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Sets the group this city belongs to, and with it the group id stored in CITY_GROUP_ID. */
    public void setCityGroup(CityGroup cityGroup) {
        // Unboxing a null group id into the primitive cityGroupId would throw
        // NullPointerException, so this check reports the problem as IllegalArgumentException
        // before any field changes.
        if (cityGroup == null || cityGroup.getId() == null) {
            throw new IllegalArgumentException("A foreign city needs a stored city group");
        }
        this.cityGroup = cityGroup;
        this.cityGroupId = cityGroup.getId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getDivisionStr() {
        return divisionStr;
    }

    public void setDivisionStr(String divisionStr) {
        this.divisionStr = divisionStr;
    }

    public long getCityGroupId() {
        return cityGroupId;
    }

    /**
     * Changes only the id; any cityGroup object set earlier stays as it was.
     */
    public void setCityGroupId(long cityGroupId) {
        this.cityGroupId = cityGroupId;
    }
}
