/*
 * Describes one store as read by Gson: ids, name, address, coordinates, delivery region and types,
 * contacts, notice and promotion text. The initializers give poiId, tenantId and bizId the value
 * -1 and canBeDelivered the value true when either constructor runs. The class has no no-argument
 * constructor, though, so Gson allocates instances without running those initializers, and keys
 * absent from the JSON end up 0, false or null.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PoiInfo implements Serializable {
    @SerializedName("poiId")
    public long poiId = -1;

    /**
     * The outer list holds regions; each inner list is one polygon's vertices.
     */
    @SerializedName("deliveryRegion")
    public List<List<DispatchAreaVertex>> deliveryRegion;

    /**
     * Returns an immutable empty list in place of null, so callers can loop without a check, but
     * adding to that result throws UnsupportedOperationException.
     */
    public List<List<DispatchAreaVertex>> getDeliveryRegion() {
        return deliveryRegion == null ? Collections.<List<DispatchAreaVertex>>emptyList() : deliveryRegion;
    }

    @SerializedName("realType")
    public int realType;

    @Override
    public String toString() {
        // Null fields print as "null": poiId 7, no stockPois, poiName "X", cityId 1 and address
        // "Y" give {id:7, stock:null, name:X, city:1, address:Y}.
        return String.format(Locale.US, "{id:%d, stock:%s, name:%s, city:%d, address:%s}",
                poiId,
                stockPois,
                poiName,
                cityId,
                address);
    }

    @SerializedName("poiName")
    public String poiName;

    @SerializedName("distanceText")
    public String distanceText;

    @SerializedName("distance")
    public double distance;

    @SerializedName("tips")
    public String tips;
    @SerializedName("tag")
    public String tag;

    @SerializedName("defaultDeliveryType")
    public int defaultDeliveryType;

    @SerializedName("address")
    public String address;

    @SerializedName("tenantId")
    public long tenantId = -1;

    @SerializedName("bizId")
    public long bizId = -1;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("cityId")
    public long cityId;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("picUrl")
    public String picUrl;

    @SerializedName("poiLargePics")
    @Deprecated//将要被弃用
    public List<String> poiLargePicList;

    @SerializedName("poiPic")
    public List<String> poiPicList;

    @SerializedName("maxPriority")
    public boolean maxPriority;//是否是最高优先级

    //同仓的pois
    @SerializedName("stockPois")
    public String stockPois;

    @SerializedName("deliveryStatus")
    public boolean canBeDelivered = true;  //是否可以拿当前的配送方式进行配送
    @SerializedName("deliveryTypes")
    public List<Integer> deliveryTypes;  //当前店铺的配送方式，返回一个List

    @SerializedName("groupLeaderName")
    public String groupLeaderName;
    @SerializedName("groupLeaderPhone")
    public String groupLeaderPhone;
    @SerializedName("addressDesc")
    public String addressDesc;
    @SerializedName("servicePhone")
    public String servicePhone;

    public static final long BIZ_ID_SHENGXIAN = 1;
    public static final long BIZ_ID_MAICAI = 2;
    public static final long BIZ_ID_C2 = 3;
    public static final long BIZ_ID_C3 = 4;

    public static final int STATUS_UNKNOW = 0;//未知状态
    public static final int STATUS_ALL = 1;

    @SerializedName("content")
    public String content;      //门店公告
    @SerializedName("publicityContext")
    public String publicityContext;  //宣传语

    public PoiConfigItem poiConfig;

    /**
     * Uses the given name as both poiName and address, for a store known only by a name and a
     * point.
     */
    public PoiInfo(String name, double latitude, double longitude) {
        this.poiName = name;
        this.address = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PoiInfo(long poiId, String poiName) {
        this.poiId = poiId;
        this.poiName = poiName;
    }
}
