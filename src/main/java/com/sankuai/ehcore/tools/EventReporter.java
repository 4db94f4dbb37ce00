/*
 * Sends analytics events to the "pay" channel of Statistics; reportEvent passes its category,
 * action and label through reportModelView with a null map.
 */
package com.sankuai.ehcore.tools;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class EventReporter {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * @param category 分类
     * @param action   动作
     * @param label    标签
     */
    public static void reportEvent(@NonNull String category, String action, String label) {
        Object[] objArr = {category, action, label};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "de3df57749085757b403e819f4b9ec9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "de3df57749085757b403e819f4b9ec9b");
            return;
        }
        reportModelView(category, action, null, label);
    }

    public static void reportModelView(@NonNull String category, String action, Map<String, Object> map, String label) {
        Object[] objArr = {category, action, map, label};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5b43b2c2e4b736a1794a3d1af5b39710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5b43b2c2e4b736a1794a3d1af5b39710");
            return;
        }
        // Any exception from the statistics call is printed and swallowed, so a reporting failure
        // never reaches the caller.
        try {
            Statistics.getChannel("pay").writeModelView(category, action, map, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
