/*
 * Keeps the most recent location in one shared instance. The instance is seeded from PoiCache when
 * it is first created, and every set writes the new value back to PoiCache. Reads and writes are
 * synchronized on the instance. Each set also stamps updateTime with the wall-clock time in
 * milliseconds, so callers can judge how old the cached location is.
 */
package com.meituan.retail.android.poi.location;

import android.support.annotation.Nullable;

import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 存储最近一次的定位信息,单例
 */
public class LocationCache {
    public static ChangeQuickRedirect patchRedirect; //hotfix的变量


    /**
     * ha结构体
     */
    public static class Holder {
        /**
         * Built the first time Holder is touched; class initialization in the JVM makes that
         * creation happen once, even across threads.
         */
        private static final LocationCache INSTANCE = new LocationCache();

        public static LocationCache getInstance() {
            return INSTANCE;
        }
    }

    public static LocationCache getInstance() {
        // When PatchProxy.isSupport reports a redirect in patchRedirect for this method,
        // accessDispatch supplies the result and the holder path below is skipped.
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "ee6bba1f4c55756c9a6d2efd177a793b", 4611686018427387904L)) {
            return (LocationCache) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "ee6bba1f4c55756c9a6d2efd177a793b");
        }
        return Holder.getInstance();
    }

    private RetailLocation retailLocation;
    /**
     * Stays 0 until setRetailLocation runs, so a location loaded from PoiCache in the constructor
     * has no timestamp.
     */
    private long updateTime; //locate更新的时间

    private LocationCache() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "7ff4efdfbca7dafc73ba70917120d08e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "7ff4efdfbca7dafc73ba70917120d08e");
            return;
        }
        retailLocation = PoiCache.getLocation();
    }

    @Nullable
    public synchronized RetailLocation getRetailLocation() {

        return retailLocation;
    }

    public synchronized void setRetailLocation(RetailLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "a739bfd9d6b0e16ab6922a12f89ab094", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "a739bfd9d6b0e16ab6922a12f89ab094");
            return;
        }
        this.retailLocation = location;
        this.updateTime = System.currentTimeMillis();
        PoiCache.saveLocation(retailLocation);
    }

    public synchronized long getUpdateTime() {
        return updateTime;
    }

}
