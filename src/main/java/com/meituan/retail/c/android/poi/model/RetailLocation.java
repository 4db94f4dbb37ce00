/*
 * Extends Android's Location with retail fields: city name and id, POI name, address and a
 * service-area flag, each mapped to a JSON key through Gson annotations. Coordinates and other
 * positional data live in the Location superclass. This class adds plain accessors, an isValid
 * check on those coordinates, and fromPoiInfo, which builds an instance from a PoiInfo. Both
 * constructors leave the string fields null and set the city id to -1. Unlike PoiLocationInfo, the
 * string setters keep null as given.
 */
package com.meituan.retail.c.android.poi.model;

import android.location.Location;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailLocation extends Location {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RetailLocation";
    @SerializedName("cityName")
    private String cityName;

    @SerializedName("poiName")
    private String poiName;

    @SerializedName("address")
    private String address;

    @SerializedName("cityId")
    private long cityId;

    @SerializedName("inServiceArea")
    private boolean inServiceArea;

    public RetailLocation() {
        // Uses "retail" as the provider name. A Location made this way starts at latitude and
        // longitude 0.0, so isValid stays false until coordinates are set.
        super("retail");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60248279f7aa73d9d6a60673f76cbd76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60248279f7aa73d9d6a60673f76cbd76");
            return;
        }
        this.cityId = -1;
    }

    public RetailLocation(Location location) {
        // Copies position, time and the other Location fields from the given object. The retail
        // fields are not taken from it and start as null, false and -1.
        super(location);
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "aa1ad77477742e197bb89b3e7562e908", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "aa1ad77477742e197bb89b3e7562e908");
            return;
        }
        this.cityId = -1;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public boolean isInServiceArea() {
        return inServiceArea;
    }

    public void setInServiceArea(boolean inServiceArea) {
        this.inServiceArea = inServiceArea;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(cityId)}, this, changeQuickRedirect, false, "dbaced85356bbe018b461707c1a5d9d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(cityId)}, this, changeQuickRedirect, false, "dbaced85356bbe018b461707c1a5d9d4");
        } else {
            this.cityId = cityId;
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 判断RetailLocation是否合法。
     *
     * @return RetailLocation是否合法，true合法，false不合法
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23d0cd75cb7fb7a7cbfc19dbac0e12db", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23d0cd75cb7fb7a7cbfc19dbac0e12db");
        }
        // Only the exact point (0.0, 0.0) counts as invalid. For example, (0.0, 12.5) and (31.2,
        // 0.0) pass, while a fresh instance with no coordinates fails.
        return getLatitude() != 0.0 || getLongitude() != 0.0;
    }

    public static RetailLocation fromPoiInfo(@NonNull PoiInfo poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, null, changeQuickRedirect, true, "f11aad07eef3b84d9e3b071ab7e9c040", 4611686018427387904L)) {
            return (RetailLocation) PatchProxy.accessDispatch(new Object[]{poiInfo}, null, changeQuickRedirect, true, "f11aad07eef3b84d9e3b071ab7e9c040");
        }
        // The instance starts with cityId -1, which setCityId below overwrites with the PoiInfo
        // value. Fields that are not copied, such as inServiceArea, keep their defaults.
        RetailLocation retailLocation = new RetailLocation();

        retailLocation.setAddress(poiInfo.address);
        retailLocation.setPoiName(poiInfo.address);
        retailLocation.setLatitude(poiInfo.latitude);
        retailLocation.setLongitude(poiInfo.longitude);
        retailLocation.setCityId(poiInfo.cityId);
        retailLocation.setCityName(poiInfo.cityName);

        return retailLocation;
    }

}
