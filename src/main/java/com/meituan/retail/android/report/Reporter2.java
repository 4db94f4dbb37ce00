/*
 * Static entry points that send analytics to TraceReporter on two paths. reportEvent reaches
 * reportModelView, and reportCustom reaches reportModelClick. Before sending, both add poi_id,
 * stockPoiIds and environment to the lab map, creating it when null. reportCustom also calls
 * updateChaoshiTag, which pushes the lab to the Statistics "chaoshi" tag when the cid is in
 * allowedBids. reportDefault and reportWithConfig read page key and cid from ReportConfig and feed
 * reportCustom and reportEvent respectively. reportWithDefaults sends a page view with the stored
 * values and adds no fields.
 */
package com.meituan.retail.android.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class Reporter2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportWithDefaults(@NonNull Map<String, Object> val) {
        if (PatchProxy.isSupport(new Object[]{val}, null, changeQuickRedirect, true, "72b3b55d63bfb73612a0dae76a04400f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{val}, null, changeQuickRedirect, true, "72b3b55d63bfb73612a0dae76a04400f");
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        String pageKey = config.getPageKey();
        String cid = config.getCid();
        // val is passed through unchanged. Unlike the paths below, no poi or environment fields
        // are added.
        TraceReporter.getInstance().reportPageView(pageKey, cid, val);
    }

    /**
     * @param bid bid
     * @param pv  pv
     */
    public static void reportEvent(@NonNull String bid, @NonNull String cid, @NonNull String pv) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, pv}, null, changeQuickRedirect, true, "b1cf778b83a685cdd849ace51c0951ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, pv}, null, changeQuickRedirect, true, "b1cf778b83a685cdd849ace51c0951ad");
        } else {
            // A null lab makes the four-argument overload allocate its own map.
            reportEvent(bid, cid, pv, null);
        }
    }

    /**
     * 自动添加poi_id、stockPoiIds和environment到val_lab
     *
     * @param bid bid
     * @param pv  pv
     * @param lab 其他信息，可以为null
     */
    public static void reportEvent(@NonNull String bid, @NonNull String cid, @NonNull String pv, @Nullable Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, pv, lab}, null, changeQuickRedirect, true, "c01f1799556204035d42e0f788692997", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, pv, lab}, null, changeQuickRedirect, true, "c01f1799556204035d42e0f788692997");
            return;
        }
        // A caller's map is written into directly, so any existing poi_id, stockPoiIds or
        // environment entries are overwritten.
        if (lab == null)
            lab = new HashMap<>();

        lab.put("poi_id", PoiManager.getInstance().getPoiId2());
        lab.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
        // environment is "test" when AppDelegate.isFeatureEnabled() returns true, and "market"
        // otherwise.
        lab.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");
        // TraceReporter takes the arguments in the order bid, pv, lab, cid, not in this method's
        // parameter order.
        TraceReporter.getInstance().reportModelView(bid, pv, lab, cid);
    }


    /**
     * @param bid bid
     * @param pv  pv
     */
    public static void reportCustom(@NonNull String bid, @NonNull String cid, @NonNull String pv) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, pv}, null, changeQuickRedirect, true, "fb081a789e4ede37923aec87271e3eed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, pv}, null, changeQuickRedirect, true, "fb081a789e4ede37923aec87271e3eed");
        } else {
            reportCustom(bid, cid, pv, null);
        }
    }

    /**
     * 自动添加poi_id、stockPoiIds和environment到val_lab，并更新超市聚合tag
     *
     * @param bid bid
     * @param pv  pv
     * @param lab 其他信息，可以为null
     */
    public static void reportCustom(@NonNull String bid, @NonNull String cid, @NonNull String pv, @Nullable Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, pv, lab}, null, changeQuickRedirect, true, "63b6c09f6fa3d4bd5a8a89672a9af223", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, pv, lab}, null, changeQuickRedirect, true, "63b6c09f6fa3d4bd5a8a89672a9af223");
            return;
        }
        if (lab == null) {
            lab = new HashMap<>();
        }

        lab.put("poi_id", PoiManager.getInstance().getPoiId2());
        lab.put("stockPoiIds", PoiManager.getInstance().getStockPois2());
        lab.put("environment", AppDelegate.isFeatureEnabled() ? "test" : "market");

        // The cid is passed as updateChaoshiTag's bid parameter, so allowedBids is matched against
        // the cid. This call runs after the enrichment, so the tag includes poi_id and
        // environment. The val_bid it adds also goes out with the click report below.
        updateChaoshiTag(cid, pv, lab);

        TraceReporter.getInstance().reportModelClick(bid, pv, lab, cid);
    }


    /**
     * 只接受这些值更新超市聚合tag
     */
    private static final String[] allowedBids = {
            "c_z8yn8yqf",
            "c_chaoshi_k8snk9b0",
            "c_gsozk9p",
            "c_ey7o4dd",
    };

    /**
     * 更新cid为chaoshi的tag：将pv放入val_bid，并以bid为key放入lab
     *
     * @param bid bid,如果不在allowedBids中则不打点超市聚合tag
     * @param pv  pv
     * @param lab val_lab,不为null时才打点tag
     */

    public static void updateChaoshiTag(String bid, String pv, Map<String, Object> lab) {
        // This is a linear scan using TextUtils.equals. A null bid matches no entry. For example,
        // with bid "c_gsozk9p" and pv "b1", lab gains val_bid "b1" and the tag sent is
        // {"c_gsozk9p": lab}.
        if (PatchProxy.isSupport(new Object[]{bid, pv, lab}, null, changeQuickRedirect, true, "45f47195ed9a4c2df86ad48c1764e2bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bid, pv, lab}, null, changeQuickRedirect, true, "45f47195ed9a4c2df86ad48c1764e2bd");
        } else {
            boolean isPresent = false;
            for (int i = 0; i < allowedBids.length; i++) {
                if (TextUtils.equals(allowedBids[i], bid)) {
                    isPresent = true;
                    break;
                }
            }
            // If lab is null or the bid is not listed, no tag is sent and lab is left unchanged.
            if (lab != null && isPresent) {
                lab.put("val_bid", pv);
                Map<String, Object> aggTags = new HashMap<>();
                // The tag holds the same lab object, not a copy, so it includes every field put
                // into lab before this call.
                aggTags.put(bid, lab);
                Statistics.getChannel().updateTag("chaoshi", aggTags);
            }
        }
    }

    /**
     * pageKey从ReportConfig.getInstance().getPageKey()获取，cid从ReportConfig.getInstance().getCid()获取
     *
     * @param pv  page view
     * @param lab 自定义的val_lab
     */
    public static void reportDefault(@NonNull String pv, @Nullable Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{pv, lab}, null, changeQuickRedirect, true, "ee224bc2b148257e0bae688d783d040a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv, lab}, null, changeQuickRedirect, true, "ee224bc2b148257e0bae688d783d040a");
            return;
        }
        // If setPageInfo was never called, both values are "". An empty cid matches no allowedBids
        // entry, so no chaoshi tag is sent.
        ReportConfig config = ReportConfig.getInstance();
        String cid = config.getCid();
        String pageKey = config.getPageKey();
        reportCustom(pageKey, cid, pv, lab);
    }

    /**
     * pageKey从ReportConfig.getInstance().getPageKey()获取，cid从ReportConfig.getInstance().getCid()获取
     *
     * @param pv  page view
     */
    public static void reportDefault(@NonNull String pv) {
        if (PatchProxy.isSupport(new Object[]{pv}, null, changeQuickRedirect, true, "a34a80e7d21ef7cf826657611763f0a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv}, null, changeQuickRedirect, true, "a34a80e7d21ef7cf826657611763f0a1");
        } else {
            // Goes through the click path with a newly allocated lab.
            reportDefault(pv, null);
        }
    }

    /**
     * pageKey和cid从ReportConfig.getInstance()获取，见{@link ReportConfig#setPageInfo(String, String)}
     *
     * @param pv  page view
     * @param lab 自定义的val_lab
     */
    public static void reportWithConfig(@NonNull String pv, @Nullable Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{pv, lab}, null, changeQuickRedirect, true, "13e3930bc716f1e1b1c44abd351e0371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv, lab}, null, changeQuickRedirect, true, "13e3930bc716f1e1b1c44abd351e0371");
            return;
        }
        ReportConfig config = ReportConfig.getInstance();
        String cid = config.getCid();
        String pageKey = config.getPageKey();
        // Goes through the model-view path, so unlike reportDefault it never updates the chaoshi
        // tag.
        reportEvent(pageKey, cid, pv, lab);
    }

    /**
     * pageKey和cid从ReportConfig.getInstance()获取，见{@link ReportConfig#setPageInfo(String, String)}
     *
     * @param pv  page view
     */
    public static void reportWithConfig(@NonNull String pv) {
        if (PatchProxy.isSupport(new Object[]{pv}, null, changeQuickRedirect, true, "8d33b09eb90e6bccfb868582bab3b6c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv}, null, changeQuickRedirect, true, "8d33b09eb90e6bccfb868582bab3b6c5");
        } else {
            // A null lab means reportEvent allocates the map it enriches.
            reportWithConfig(pv, null);
        }
    }

}
