/*
 * Mutable holder for what the store-scope map shows: the current device location, the map center,
 * one entry per store and the delivery polygons. The presenter fills it through the add and set
 * methods. It hands this same instance to its listener on every change, so the getters expose the
 * live lists, not copies.
 */
package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import com.amap.api.maps2d.model.LatLng;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StoreScope {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 当前定位 */
    private LatLng location;
    /** 地图中心点 */
    private LatLng center;
    /** 门店列表 */
    private List<ScopeEntry> entries;
    /** 配送区域 */
    private List<List<LatLng>> regions;

    /**
     * Both lists start empty so that addRegion, addEntry and clear can run without null checks.
     */
    public StoreScope() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099c76a8c60bf4ab2dc987dc487c3f97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099c76a8c60bf4ab2dc987dc487c3f97");
            return;
        }
        regions = new ArrayList<>();
        entries = new ArrayList<>();
    }

    /**
     * Each inner list is one polygon of vertices. Polygons from all stores sit in one flat list,
     * so which store owns a region is not kept here.
     */
    public List<List<LatLng>> getRegions() {
        return regions;
    }

    public void addRegion(List<LatLng> region) {
        if (PatchProxy.isSupport(new Object[]{region}, this, changeQuickRedirect, false, "4c75be5f0432b242d46dd76f868b9dfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{region}, this, changeQuickRedirect, false, "4c75be5f0432b242d46dd76f868b9dfa");
            return;
        }
        regions.add(region);
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public List<ScopeEntry> getEntries() {
        return entries;
    }

    public void addEntry(ScopeEntry entry) {
        if (PatchProxy.isSupport(new Object[]{entry}, this, changeQuickRedirect, false, "33b5e7f44d30a93b0167971f4a37c0f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entry}, this, changeQuickRedirect, false, "33b5e7f44d30a93b0167971f4a37c0f1");
            return;
        }
        entries.add(entry);
    }

    /**
     * Resets location, entries and regions but keeps center, so a center set earlier survives
     * until setCenter is called again.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "318331a754aa3d13ef95d386c72cf68e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "318331a754aa3d13ef95d386c72cf68e");
            return;
        }
        location = null;
        entries.clear();
        regions.clear();
    }

    /**
     * One store marker. The presenter copies position, POI and label from the POI, and it sets
     * selected on at most one entry per refresh.
     */
    public static class ScopeEntry {
        /** 坐标点 */
        public LatLng latLng;
        /** POI */
        public PoiInfo poi;
        /** 显示的名称 */
        public String poiName;
        /** 选中状态 */
        public boolean selected;
    }
}
