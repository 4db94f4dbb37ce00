/*
 * Carries the outcome of a POI lookup: the resolved PoiLocation, a home address, a shipping
 * address, candidate and switch POI lists, and the strategy, action, source and switch strategy
 * that describe how the result came about. It is a plain mutable holder. Setters store their
 * argument as given, with no null handling or copying, so lists passed in are shared with the
 * caller. Only the constructor and setLastCachedPoi go through the PatchProxy check.
 */
package com.meituan.retail.c.android.poi.model;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PoiResult {
    /**
     * Values for switchStrategy. The constructor picks SWITCH_STRATEGY_NORMAL, and
     * setSwitchStrategy accepts any String without checking it against these three.
     */
    public static final String SWITCH_STRATEGY_APP_OPENED = "SWITCH_STRATEGY_APP_OPENED";
    public static final String SWITCH_STRATEGY_NORMAL = "SWITCH_STRATEGY_NORMAL";
    public static final String SWITCH_STRATEGY_SCAN = "SWITCH_STRATEGY_SCAN";

    public static ChangeQuickRedirect changeQuickRedirect;

    private PoiLocation poiLocation;
    private RetailLocation mHomeAddress;
    private int requestStrategy;
    private int mAction;
    private String mFrom;
    private ShippingAddress shippingAddress;
    private boolean needPoiLocationExtraInfo;
    private List<PoiInfo> mSelectablePoiInfoList;
    /**
     * Holds -1 until setLastCachedPoi stores a value; the getter returns whatever was last stored.
     */
    private long mLastCachedPoi;
    private String switchStrategy;
    private List<PoiInfo> switchPoiInfo;

    public PoiResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff43a7127e29a97066cc900ed4bd5800", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff43a7127e29a97066cc900ed4bd5800");
            return;
        }
        // Defaults applied when no patch intercepts are: action 4, source "FROM_NONE", no
        // extra-info request, last cached POI -1 and the normal switch strategy. requestStrategy
        // stays 0 and every object field stays null.
        this.mAction = 4;
        this.mFrom = "FROM_NONE";
        this.needPoiLocationExtraInfo = false;
        this.mLastCachedPoi = -1L;
        this.switchStrategy = SWITCH_STRATEGY_NORMAL;
    }

    public long getLastCachedPoi() {
        return mLastCachedPoi;
    }

    public void setLastCachedPoi(long lastCachedPoi) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(lastCachedPoi)}, this, changeQuickRedirect, false, "af86ef82c3a11e2a0389bed03a1b06e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(lastCachedPoi)}, this, changeQuickRedirect, false, "af86ef82c3a11e2a0389bed03a1b06e9");
        } else {
            this.mLastCachedPoi = lastCachedPoi;
        }
    }


    /**
     * Returns null until setSelectablePoiInfoList is called. After that it returns the caller's
     * own list, not a copy.
     */
    @Nullable
    public List<PoiInfo> getSelectablePoiInfoList() {
        return mSelectablePoiInfoList;
    }

    public void setSelectablePoiInfoList(@Nullable List<PoiInfo> selectablePoiInfoList) {
        this.mSelectablePoiInfoList = selectablePoiInfoList;
    }

    public PoiLocation getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(PoiLocation poiLocation) {
        this.poiLocation = poiLocation;
    }


    public RetailLocation getHomeAddress() {
        return mHomeAddress;
    }

    public void setHomeAddress(RetailLocation homeAddress) {
        this.mHomeAddress = homeAddress;
    }

    public int getRequestStrategy() {
        return requestStrategy;
    }

    public void setRequestStrategy(int requestStrategy) {
        this.requestStrategy = requestStrategy;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }


    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public boolean isNeedPoiLocationExtraInfo() {
        return needPoiLocationExtraInfo;
    }

    public void setNeedPoiLocationExtraInfo(boolean needPoiLocationExtraInfo) {
        this.needPoiLocationExtraInfo = needPoiLocationExtraInfo;
    }

    public String getSwitchStrategy() {
        return switchStrategy;
    }

    public void setSwitchStrategy(String switchStrategy) {
        this.switchStrategy = switchStrategy;
    }

    /**
     * Unlike getSelectablePoiInfoList this getter has no Nullable mark, yet it also returns null
     * until setSwitchPoiInfo runs.
     */
    public List<PoiInfo> getSwitchPoiInfo() {
        return switchPoiInfo;
    }

    public void setSwitchPoiInfo(List<PoiInfo> switchPoiInfo) {
        this.switchPoiInfo = switchPoiInfo;
    }

    /**
     * A source-retention annotation with no members; it is discarded at compile time and adds no
     * runtime check to switchStrategy.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface switchStrategy {
    }
}
