/*
 * Public-field record of a place's city id, address, name, coordinates and open flag.
 */
package com.meituan.hotel.android.compat.bean;

public class PoiInfo2 {

    public long cityId;

    public String address;

    public String name;

    public Double latitude;

    public Double longitude;

    public Boolean isOpen;
}
