/*
 * Builds a metrics record in chained calls: the constructor sets the event type, and setPageName
 * and putExtra fill in the page and extras. reportValue or reportBundle then sets value and adds a
 * MrnMetrics event wrapping this object to MetricsCache. Both report methods do nothing unless
 * MetricsSampler.isAppContext is true and FlagConfig.isSupported allows the event type. The object
 * is wrapped by reference, so its fields, extras included, carry over between reports made from
 * the same instance.
 */
package com.meituan.android.mrn.monitor.metrics;

import android.text.TextUtils;

import com.meituan.android.mrn.config.FlagConfig;
import com.meituan.android.mrn.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MrnMetricsInfo {

    public static ChangeQuickRedirect patchRedirect;
    public String pageName;
    public double value;
    public Map<String, Object> extras;
    public String eventType;

    public MrnMetricsInfo(String eventType) {

        if (PatchProxy.isSupport(new Object[]{eventType}, this, patchRedirect, false, "b60e9ecd43bb2e502cdcac5d1ea3cc8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventType}, this, patchRedirect, false, "b60e9ecd43bb2e502cdcac5d1ea3cc8e");
            return;
        }

        extras = new HashMap<>();

        // A null or empty eventType throws, so every instance built through this constructor has a
        // non-empty event type.
        if (TextUtils.isEmpty(eventType)) {
            throw new RuntimeException("eventType should not be null");
        }

        this.eventType = eventType;
    }

    public static MrnMetricsInfo create(String eventType) {

        if (PatchProxy.isSupport(new Object[]{eventType}, null, patchRedirect, true, "fdc12dcfce8d34683a42657a23f967bb", 4611686018427387904L)) {
            return (MrnMetricsInfo) PatchProxy.accessDispatch(new Object[]{eventType}, null, patchRedirect, true, "fdc12dcfce8d34683a42657a23f967bb");
        }
        return new MrnMetricsInfo(eventType);
    }

    public MrnMetricsInfo setPageName(String pageName) {

        if (PatchProxy.isSupport(new Object[]{pageName}, this, patchRedirect, false, "7e2d675e6eca25376f6877264f8b686e", 4611686018427387904L)) {
            return (MrnMetricsInfo) PatchProxy.accessDispatch(new Object[]{pageName}, this, patchRedirect, false, "7e2d675e6eca25376f6877264f8b686e");
        }

        // Null or empty names are ignored, and the previous name (null by default) is kept.
        if (!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName;
        }
        return this;
    }

    public MrnMetricsInfo putExtra(String key, Object value) {

        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "aed38396fb1fd57ab29cf6e49f75317f", 4611686018427387904L)) {
            return (MrnMetricsInfo) PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "aed38396fb1fd57ab29cf6e49f75317f");
        }

        // Empty keys and null values are dropped; a repeated key overwrites its earlier value.
        if (!TextUtils.isEmpty(key)) {
            if (value != null) {
                // extras is public and can be set to null from outside, so it is recreated before
                // the put.
                if (extras == null) {
                    extras = new HashMap<>();
                }

                extras.put(key, value);
            }
        }
        return this;
    }

    public void reportValue(double value) {

        if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, patchRedirect, false, "3f6748d7caee82fb6d336376d0b2c642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, patchRedirect, false, "3f6748d7caee82fb6d336376d0b2c642");
            return;
        }

        if (!MetricsSampler.isAppContext()) {
            return;// 必须初始化
        }

        //中止上报指标
        if (!FlagConfig.isSupported(eventType)) {
            return;
        }
        this.value = value;
        // The new event wraps this same object, so later changes to value or extras on it are
        // visible to that event whenever appendMetrics reads them.
        com.meituan.metrics.cache.MetricsCache.getInstance().add(new MrnMetrics(this));
    }

    public void reportBundle(String bundleName, String bundleVersion, double value) {

        if (PatchProxy.isSupport(new Object[]{bundleName, bundleVersion, new Double(value)}, this, patchRedirect, false, "63b73d1732017ce778f68396e4a95642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, bundleVersion, new Double(value)}, this, patchRedirect, false, "63b73d1732017ce778f68396e4a95642");
            return;
        }

        if (!MetricsSampler.isAppContext()) {
            return;// 必须初始化
        }

        //中止上报指标
        if (!FlagConfig.isSupported(eventType)) {
            return;
        }

        if (extras == null) {
            extras = new HashMap<>();
        }
        // With an empty bundleName, both bundle_name and the biz tag from MonitorReporter.getBiz
        // are skipped.
        if (!TextUtils.isEmpty(bundleName)) {
            extras.put("bundle_name", bundleName);
            extras.put("biz", MonitorReporter.getBiz(bundleName));
        }
        // Keys added here stay in extras, so a later report on this instance still sends
        // bundle_name, biz and bundle_version.
        if (!TextUtils.isEmpty(bundleVersion)) {
            extras.put("bundle_version", bundleVersion);
        }
        this.value = value;
        com.meituan.metrics.cache.MetricsCache.getInstance().add(new MrnMetrics(this));
    }
}
