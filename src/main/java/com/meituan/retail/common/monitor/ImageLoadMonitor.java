/*
 * Times each image request per target and reports slow, non-cached results with a success or
 * failure code. The start callback stores a timestamp in a weak map. The failure callback and the
 * non-cache success callback turn that timestamp into elapsed milliseconds and pass it to
 * reportLoad, which forwards it only above 150 ms. Both end callbacks remove the target's entry,
 * so each start leads to at most one report.
 */
package com.meituan.retail.common.monitor;

import android.net.Uri;

import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.common.lifecycle.AppContext;
import com.squareup.picasso.Picasso;

import java.util.WeakHashMap;

public class ImageLoadMonitor extends com.dianping.monitor.impl.a implements Picasso.c {
    /**
     * Targets are weak keys, so a target collected before its end callback drops its entry instead
     * of staying in memory.
     */
    private WeakHashMap<Object, Long> startTimes;

    public ImageLoadMonitor(int environment) {
        super(AppContext.getApplication(), environment);
        startTimes = new WeakHashMap<>();
    }

    @Override
    public String getUnionid() {
        return DeviceIdManager.obtainUuid();
    }

    /**
     * Success is coded 0 and failure -1, and both callers pass rate 0. Example: 151 ms is reported
     * and exactly 150 ms is not.
     */
    private void reportLoad(int resultType, int loadTime, int rate) {

        // 上报性能阈值为150ms
        if (loadTime > 150) {
            pv(0L,
                    "mall.retail.example/picture",
                    0,
                    0,
                    // 成功上报0，失败上报非0
                    resultType,
                    0,
                    rate,
                    loadTime);
        }
    }

    /**
     * 一次图片获取请求开始事件
     *
     * @param target 目标
     */
    @Override
    public void a(Object target) {
        startTimes.put(target, System.currentTimeMillis());
    }

    /**
     * 一次图片获取请求失败事件
     *
     * @param error  异常
     * @param source 资源来源
     * @param target 目标
     */
    @Override
    public void a(Exception error, Object source, Object target, boolean isPlaceholderLoad) {
        reportFailure(source, target);
        startTimes.remove(target);
    }

    /**
     * 一次图片获取请求成功事件
     *
     * @param resource  加载结果
     * @param source    资源来源
     * @param target    目标
     * @param fromCache 为true时不上报
     */
    @Override
    public void a(Object resource, Object source, Object target, boolean fromCache, boolean isFirstResource) {
        // A cache hit sends no report, but its start entry is still cleared below.
        if (!fromCache) {
            reportSuccess(source, target);
        }
        startTimes.remove(target);
    }

    private void reportFailure(Object source, Object target) {

        Long start = startTimes.get(target);
        // With no recorded start the time is 0, which stays under the threshold, so nothing is
        // sent. Example: a start of 1000 and a now of 1300 give 300, which is reported.
        int loadTime = start != null ? (int) (System.currentTimeMillis() - start) : 0;

        boolean isNetwork = source instanceof Uri;
        // 信息上报
        reportLoad(-1, loadTime, 0);
    }

    private void reportSuccess(Object source, Object target) {

        Long start = startTimes.get(target);
        int loadTime = start != null ? (int) (System.currentTimeMillis() - start) : 0;

        boolean isNetwork = source instanceof Uri;
        // 信息上报
        reportLoad(0, loadTime, 0);
    }
}
