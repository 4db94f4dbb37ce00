/*
 * Holds one delivery or located address, filled by Gson from JSON keys and storable through Java
 * serialization. Both constructors first set the same defaults, and the copy constructor then
 * overwrites most of them from its source; reset puts most of them back in place. The constants
 * form separate groups (dispatch flags, locate statuses, special ids and show states) whose values
 * overlap, so a number only has meaning beside the field that holds it.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class Address implements Serializable {
    public static final int ID_HOME_LOCATE = 0;
    public static final int DISPATCHABLE = 1;  //地址可配送
    public static final int NOT_DISPATCHABLE = 0;  //暂不可配送
    public static final int STATUS_SUCCESS = 0;  //定位成功
    public static final int STATUS_LOCATE_FAILED = 1;  //定位失败
    public static final int STATUS_LOCATE_OUT_OF_DELIVER=2; //定位在配送范围外

    public static final int ID_PROACTIVE_LOCATE = -1;  //手动定位的地址ID为-1
    public static final int ID_DEFAULT = -2;  //默认配送地址的id

    public static final int STATE_LOCATION = 0;  //自动定位
    public static final int STATE_DEFAULT = 1;  //用户设置过的最新地址
    public static final int STATE_MORE = 2;  //更多地址的标记
    public static final int STATE_NONE = 3;  //暂时不选中


    /**
     * Java deserialization rejects stored Address data written under a different number with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    @Expose(serialize = false, deserialize = false)
    public long id;

    @SerializedName("name")
    public String name;  //地址名称

    @SerializedName("address")
    /**
     *精确地址
     */
    public String detailName;

    /**
     * Gson builds Address through its no-argument constructor, so JSON without isDispatch leaves
     * DISPATCHABLE here.
     */
    @SerializedName("isDispatch")
    //是否可配送   (0)不配送 (1)可配送
    public int isDispatch = DISPATCHABLE;

    //门牌号
    @SerializedName("houseNumber")
    public String houseNumber = "";

    //自定义或默认的地址种类
    @SerializedName("showType")
    public int showType = STATE_DEFAULT;

    //送达地址更改提示语句
    @SerializedName("homeAddressTip")
    public String shippingAddressTip = "";

    @SerializedName("addressTag")
    public String addressTag = "";

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("status")
    public int status = STATUS_LOCATE_FAILED;

    public int deliveryTabType = -1;

    /**
     * transient keeps this flag out of Java serialization and, under Gson's default settings, out
     * of JSON too.
     */
    public transient boolean transportTabShowPoiName;

    public Address() {
        id = 0;
        name = "";
        detailName = "";
        isDispatch = DISPATCHABLE;
        houseNumber = "";
        showType = STATE_DEFAULT;
        shippingAddressTip = "";
        addressTag = "";
        status = STATUS_LOCATE_FAILED;
        deliveryTabType = -1;
    }

    /**
     * Copies id, name, detail, coordinates, dispatch flag, house number, show type, tip and status
     * from oldAddress; every other field keeps the default set just above.
     */
    public Address(@NonNull Address oldAddress) {
        id = 0;
        name = "";
        detailName = "";
        isDispatch = DISPATCHABLE;
        houseNumber = "";
        showType = STATE_DEFAULT;
        shippingAddressTip = "";
        addressTag = "";
        status = STATUS_LOCATE_FAILED;
        deliveryTabType = -1;

        id = oldAddress.id;
        name = oldAddress.name;
        detailName = oldAddress.detailName;
        latitude = oldAddress.latitude;
        longitude = oldAddress.longitude;
        isDispatch = oldAddress.isDispatch;
        houseNumber = oldAddress.houseNumber;
        showType = oldAddress.showType;
        shippingAddressTip = oldAddress.shippingAddressTip;
        status = oldAddress.status;
    }

    /**
     * Clears the object in place and zeroes latitude and longitude; addressTag and deliveryTabType
     * keep their current values.
     */
    public void reset(){
        id = 0;
        name = "";
        detailName = "";
        latitude = 0;
        longitude = 0;
        isDispatch = DISPATCHABLE;
        houseNumber = "";
        showType = STATE_DEFAULT;
        shippingAddressTip = "";
        status = STATUS_LOCATE_FAILED;
    }
    /**
     * Prints name and detailName back to back, so id 5, name "A", detailName "B" and isDispatch 1
     * give {id:5, name:AB, dispatch:1}.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "{id:%d, name:%s%s, dispatch:%d}",
                id, name, detailName, isDispatch);
    }
}
