/*
 * Mutable holder for one POI lookup outcome: switch strategy, source PoiResult2, location, POI
 * list, cache flag and shipping address, each read and written through plain accessors.
 */
package com.meituan.retail.c.android.app.poi.result;

import com.meituan.retail.c.android.model.home.PoiInfo;
import com.meituan.retail.c.android.model.home.PoiLocation;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PoiResult {

    /**
     * Each strategy value is a string equal to its constant's name. setStrategy accepts any
     * string.
     */
    public static final String SWITCH_STRATEGY_NORMAL = "SWITCH_STRATEGY_NORMAL";
    public static final String SWITCH_STRATEGY_APP_OPENED = "SWITCH_STRATEGY_APP_OPENED";
    public static final String SWITCH_STRATEGY_SCAN = "SWITCH_STRATEGY_SCAN";
    private String strategy;
    private PoiResult2 source;
    private PoiLocation location;
    private List<PoiInfo> poiList;
    private boolean cached;
    private ShippingAddress shippingAddress;
    private boolean finished;

    {
        // The initializer runs before any constructor body, so a new result starts with the normal
        // strategy and both flags false.
        strategy = SWITCH_STRATEGY_NORMAL;
        cached = false;
        finished = false;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public PoiResult2 getSource() {
        return source;
    }

    public void setSource(PoiResult2 source) {
        this.source = source;
    }

    public PoiLocation getLocation() {
        return location;
    }

    public void setLocation(PoiLocation location) {
        this.location = location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    /**
     * With SOURCE retention and no members, this annotation does no checking at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface switchStrategy {
    }
}
