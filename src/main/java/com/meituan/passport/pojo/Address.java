package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * A postal address of the signed-in user as the passport server keeps it: the region by ids and
 * names, the street, zip code and whether it is the default one.
 */
public class Address implements Serializable {

    private long id;
    private String name;
    private String phoneNumber;
    private long province;
    private long city;
    private long district;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;
    private String zipCode;
    private boolean isDefault;
    private transient boolean defaultChanged;

    public Address() {
    }

    /** A picked region: its ids and names. */
    public Address(long province, String provinceName, long city, String cityName, long district, String districtName) {
        this.province = province;
        this.provinceName = provinceName;
        this.city = city;
        this.cityName = cityName;
        this.district = district;
        this.districtName = districtName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getProvince() {
        return province;
    }

    public long getCity() {
        return city;
    }

    public long getDistrict() {
        return district;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDefaultChanged() {
        return defaultChanged;
    }

    public void setDefaultChanged(boolean defaultChanged) {
        this.defaultChanged = defaultChanged;
    }
}
