/*
 * Models one store, with its location, delivery region, opening hours, pictures, phone and status.
 * It is filled from JSON by Gson or built in code by one of two constructors. Both constructors
 * mark the store as deliverable, and the second also copies the name into address. toPoiOnMapParam
 * hands name, coordinates and delivery region to the map parameter type, while getDeliveryRegion
 * offers the region through CollectionUtils.nullToEmpty. Each constructor and method first checks
 * PatchProxy for a registered replacement and returns through it when one exists.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.base.TimePeriod;
import com.meituan.retail.c.android.model.shippingaddress.DispatchAreaVertex;
import com.meituan.retail.c.android.model.shippingaddress.PoiOnMapParam;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class PoiInfo implements Serializable {
    public static final int STATUS_ALL = 1;
    public static final int STATUS_UNKNOW = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("address")
    public String address;
    @SerializedName("deliveryStatus")
    public boolean canBeDelivered;
    @SerializedName("cityId")
    public long cityId;
    /**
     * Unlike most neighbouring fields, it carries no serialized-name annotation, so it is not tied
     * to a renamed JSON key.
     */
    public String couponSwitchAddress;
    /**
     * The outer list holds separate vertex sequences, and each inner list is an ordered run of
     * DispatchAreaVertex points. The field can be null when the JSON omits it.
     */
    @SerializedName("deliveryRegion")
    public List<List<DispatchAreaVertex>> deliveryRegion;
    @SerializedName("distance")
    public double distance;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("openingTime")
    public List<TimePeriod> openingTimeList;
    public PoiConfigItem poiConfig;
    @SerializedName("poiId")
    public long poiId;
    @SerializedName("poiLargePics")
    public List<String> poiLargePicList;
    @SerializedName("poiName")
    public String poiName;
    @SerializedName("poiPic")
    public List<String> poiPicList;
    @SerializedName("poiType")
    public int poiType;
    @SerializedName("servicePhone")
    public String servicePhone;
    @SerializedName("status")
    public int status;
    @SerializedName("stockPois")
    public String stockPois;
    @SerializedName("tips")
    public String tips;

    public PoiInfo(long poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[]{new Long(poiId), poiName}, this, changeQuickRedirect, false, "7db925bc2be9e41a4a5f42ea4d3a434d", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId), poiName}, this, changeQuickRedirect, false, "7db925bc2be9e41a4a5f42ea4d3a434d", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Stores built in code start out deliverable; when Gson fills an instance, a
        // deliveryStatus value in the JSON sets this same field.
        this.canBeDelivered = true;
        this.poiId = poiId;
        this.poiName = poiName;
    }

    public PoiInfo(String poiName, double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{poiName, new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "f488e3356c2e3e2cb9f2af14fb9c3455", 4611686018427387904L, new Class[]{String.class, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiName, new Double(latitude), new Double(longitude)}, this, changeQuickRedirect, false, "f488e3356c2e3e2cb9f2af14fb9c3455", new Class[]{String.class, Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        this.canBeDelivered = true;
        this.poiName = poiName;
        // address mirrors the name, so toString prints the name under address rather than null for
        // a point given only by name and coordinates.
        this.address = poiName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PoiOnMapParam toPoiOnMapParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2eff5b894708983660eabd968881ab1", 4611686018427387904L, new Class[0], PoiOnMapParam.class)) {
            return (PoiOnMapParam) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2eff5b894708983660eabd968881ab1", new Class[0], PoiOnMapParam.class);
        }
        PoiOnMapParam poiOnMapParam = new PoiOnMapParam();
        poiOnMapParam.poiName = this.poiName;
        poiOnMapParam.latitude = this.latitude;
        poiOnMapParam.longitude = this.longitude;
        // The list reference is shared, not copied, so later changes to the region list show
        // through both objects. A null field stays null here, unlike in getDeliveryRegion.
        poiOnMapParam.deliveryRegion = this.deliveryRegion;
        return poiOnMapParam;
    }

    public List<List<DispatchAreaVertex>> getDeliveryRegion() {
        // Passes the raw field through CollectionUtils.nullToEmpty; toPoiOnMapParam, by contrast,
        // copies the field as it stands.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52ac5520247325b4a72f3c9ec84ea947", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52ac5520247325b4a72f3c9ec84ea947", new Class[0], List.class) : CollectionUtils.nullToEmpty(this.deliveryRegion);
    }

    @Override // java.lang.Object
    public String toString() {
        // Locale.US keeps the number formatting fixed whatever the device locale. Example: poiId
        // 5, stockPois null, poiName A, status 1, cityId 10 and address null give {id:5,
        // stock:null, name:A, status:1, city:10, address:null}.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cfcc556750e7bc2ce9fa832df857bcc", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cfcc556750e7bc2ce9fa832df857bcc", new Class[0], String.class) : String.format(Locale.US, "{id:%d, stock:%s, name:%s, status:%d, city:%d, address:%s}", Long.valueOf(this.poiId), this.stockPois, this.poiName, Integer.valueOf(this.status), Long.valueOf(this.cityId), this.address);
    }
}
