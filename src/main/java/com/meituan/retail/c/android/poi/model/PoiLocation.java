/*
 * Gson result of a locate request: the stores found, the saved shipping addresses, a global and a
 * suggested address, and flags for the footer tip, banner, pop-up stores and whether the located
 * point lies inside delivery range.
 */
package com.meituan.retail.c.android.poi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PoiLocation implements Serializable {@SerializedName("tip")
    public String tip;

    // 是否展示区域维护尾部提示
    public static final int FOOT_TIP_HIDE = 0;
    public static final int FOOT_TIP_SHOW = 1;
    /**
     * PoiLocation has an implicit no-argument constructor that Gson uses, so a missing banTips key
     * keeps FOOT_TIP_SHOW.
     */
    @SerializedName("banTips")
    public int banTips = 1;//int 是否展示区域维护尾部提示

    @SerializedName("banner")
    public String bannerUrl; //头部的banner图,公告栏

    @SerializedName("poiViews")
    public List<PoiInfo> poiInfoList;

    @SerializedName("addressList")
    public List<ShippingAddress> shippingAddressList;

    @SerializedName("globalAddress")
    public ShippingAddress globalAddress;

    @SerializedName("address")
    public ShippingAddress suggestedShippingAddress;   //当前建议使用的位置


    //locationType 定位结果状态
    //（0）定位结果在配送范围内 （1）定位结果不在配送范围内
    public static final int LOCATE_IN_DELIVERED = 0;
    public static final int LOCATE_NOT_IN_DELIVERED = 1;
    /**
     * A missing key leaves 0, which is the same value as LOCATE_IN_DELIVERED.
     */
    @SerializedName("locationType")
    public int locationType;


    @SerializedName("location")
    public String shippingAddressName;   //当前地址的标题


    @SerializedName("showLocationAdr")
    public boolean showLocationAdr;   //是否在地址上面展示

    @SerializedName("transportTabShowPoiName")
    public boolean transportTabShowPoiName;

    @SerializedName("poiPopViews")
    public List<PoiInfo> poiPopViews;


    @SerializedName("poiPopLayer")
    public boolean poiPopLayer;//配置 地址更换弹窗是否显示


    @SerializedName("poiTip")
    public PoiTip poiTip;
}
