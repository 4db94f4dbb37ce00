/*
 * Holds the settings for assisted locating: a mode string, a minimum update interval in
 * milliseconds, and a locate-type string. Each setting is read and written through its own getter
 * and setter. The string constants name the intended values for mode and type, but no setter
 * checks against them, so any string, null included, is stored as given. Only setInterval consults
 * the patch dispatcher before storing.
 */
package com.meituan.android.common.locate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Configuration of the assisted locating: mode, interval and locate type.
 */
public class MarsAssistOption {
    public static final String LOCATION_ASSIST_MODE_HIGH_ACCURACY = "assist_high_accuracy";
    public static final String LOCATION_ASSIST_MODE_BATTERY_SAVING = "assist_battery_saving";
    public static final String LOCATION_ASSIST_MODE_ONLY_SENSOR = "only_sensor";
    public static final String LOCATE_TYPE_BAIDU = "assist_type_baidu";
    public static final String LOCATE_TYPE_AMAP = "assist_type_amap";
    public static final String LOCATE_TYPE_TENCENT = "assist_type_tencent";
    /**
     * Static slot shared by all instances and handed to PatchProxy by the guarded setter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * SOURCE retention drops this marker after compilation, so tagging the setLocationMode
     * parameter has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarsAssistMode {
    }

    /**
     * Same source-only marker for locate types; setLocateType does not carry it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarsAssistType {
    }

    /**
     * the locating mode, one of LOCATION_ASSIST_MODE_BATTERY_SAVING, LOCATION_ASSIST_MODE_HIGH_ACCURACY,
     * LOCATION_ASSIST_MODE_ONLY_SENSOR
     */
    private String locationMode;
    /**
     * the interval mills of locating <br>
     * The minimum time interval between location updates, in milliseconds.
     */
    private long interval;

    /**
     * 指定辅定位类型：高德、百度等
     */
    private String locateType;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        // The argument is boxed into an array so the dispatcher can forward it to a patched body.
        Object[] os = {new Long(interval)};
        ChangeQuickRedirect changeQuickRedirect = MarsAssistOption.changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this method body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "11a34a4fc4dab1e1acfb383758be39e8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "11a34a4fc4dab1e1acfb383758be39e8");
            // Returning here skips the assignment below, so with a patch active the field changes
            // only if the patch sets it.
            return;
        }
        // No range check: a zero or negative interval is stored as given.
        this.interval = interval;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(@MarsAssistMode String locationMode) {
        this.locationMode = locationMode;
    }

    public String getLocateType() {
        return locateType;
    }

    public void setLocateType(String locateType) {
        this.locateType = locateType;
    }
}
