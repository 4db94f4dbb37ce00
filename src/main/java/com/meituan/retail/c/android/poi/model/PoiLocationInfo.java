/*
 * Holds a location's place name, city id and name, address and service-area flag, each read from
 * and written to a JSON key through Gson annotations. The constructor starts the strings as "" and
 * the city id at -1. Each string setter turns null into "", so strings written through this
 * class's own code are never null. The boolean and long setters store their argument unchanged.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiLocationInfo {

    /**
     * Read by PatchProxy.isSupport in the constructor and in setCityId; when it reports a match,
     * accessDispatch runs in its place and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("poiName")
    private String poiName;
    @SerializedName("cityId")
    private long cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("address")
    private String address;
    @SerializedName("inServiceArea")
    private boolean inServiceArea;

    public PoiLocationInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adf0a7f06d3424717c8b746ba0adc848", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adf0a7f06d3424717c8b746ba0adc848");
            return;
        }
        this.poiName = "";
        // Starts at -1, the same starting city id that RetailLocation's constructors use.
        this.cityId = -1;
        this.cityName = "";
        this.address = "";
    }


    public boolean isInServiceArea() {
        return inServiceArea;
    }

    public void setInServiceArea(boolean inServiceArea) {
        this.inServiceArea = inServiceArea;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
        // The value is assigned first and null is replaced afterwards, so after setPoiName(null)
        // the getter returns "" rather than null.
        if (this.poiName == null) {
            this.poiName = "";
        }
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(cityId)}, this, changeQuickRedirect, false, "8c11eb2dec8515619f4282371432ec0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(cityId)}, this, changeQuickRedirect, false, "8c11eb2dec8515619f4282371432ec0b");
        } else {
            this.cityId = cityId;
        }
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        if (this.cityName == null) {
            this.cityName = "";
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        if (this.address == null) {
            this.address = "";
        }
    }

}
