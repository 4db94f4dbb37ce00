/*
 * Ties one page key and one cid to an object at construction, then forwards every report to
 * Reporter2 with those two values. The Activity constructor derives the key with
 * AppUtil.generatePageInfoKey and hands off to the string constructor, which does the validation.
 * The report overloads go through Reporter2.reportCustom, and the reportCustom overloads go
 * through Reporter2.reportEvent. The object holds no other state, and its fields are not changed
 * after construction.
 */
package com.meituan.retail.android.report;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PageReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String pageInfoKey;
    private String cid;

    public PageReporter(@NonNull Activity activity, @NonNull String cid) {
        // Java requires this(...) to be the first statement, so the delegated constructor has
        // already validated and stored both fields before the redirect check below runs. A
        // redirect here therefore cannot skip validation.
        this(AppUtil.generatePageInfoKey(activity), cid);
        if (PatchProxy.isSupport(new Object[]{activity, cid}, this, changeQuickRedirect, false, "cefca460d663151525e13b17f3cf33be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, cid}, this, changeQuickRedirect, false, "cefca460d663151525e13b17f3cf33be");
            return;
        }
    }

    public PageReporter(@NonNull String pageInfoKey, @NonNull String cid) {
        if (PatchProxy.isSupport(new Object[]{pageInfoKey, cid}, this, changeQuickRedirect, false, "db73e07203fc1853c6021fa57c671474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageInfoKey, cid}, this, changeQuickRedirect, false, "db73e07203fc1853c6021fa57c671474");
            return;
        }
        this.pageInfoKey = "";
        this.cid = "";
        // The key must be neither null nor "", but cid is only rejected when null. So ("", "c1")
        // throws, while ("k1", "") is accepted.
        if (TextUtils.isEmpty(pageInfoKey) || cid == null) {
            throw new IllegalArgumentException("neither pageInfoKey nor cid can be empty");
        }
        this.pageInfoKey = pageInfoKey;
        this.cid = cid;
    }


    /**
     * 通过{@link Reporter2#reportCustom(String, String, String, Map)}上报
     *
     * @param pv  pv
     * @param lab valLab
     */
    public void report(@NonNull String pv, @Nullable Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{pv, lab}, this, changeQuickRedirect, false, "16dd2a7207f1fbd8e549e30544ddc437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv, lab}, this, changeQuickRedirect, false, "16dd2a7207f1fbd8e549e30544ddc437");
            return;
        }
        // The page key fills Reporter2's bid slot. A non-null lab is changed in place, because
        // Reporter2 adds poi_id, stockPoiIds and environment to it, and possibly val_bid.
        Reporter2.reportCustom(pageInfoKey, cid, pv, lab);
    }

    /**
     * 通过{@link Reporter2#reportCustom(String, String, String, Map)}上报
     *
     * @param pv pv
     */
    public void report(@NonNull String pv) {
        if (PatchProxy.isSupport(new Object[]{pv}, this, changeQuickRedirect, false, "2caba7153467175573a586877e3105b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pv}, this, changeQuickRedirect, false, "2caba7153467175573a586877e3105b3");
            return;
        }
        // Passing null lets Reporter2 build a fresh HashMap, so nothing the caller owns gets
        // changed.
        report(pv, null);
    }

    /**
     * 通过{@link Reporter2#reportEvent(String, String, String, Map)}上报
     */
    public void reportCustom(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, this, changeQuickRedirect, false, "18092e5603e650e1526800e0603b054e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonString}, this, changeQuickRedirect, false, "18092e5603e650e1526800e0603b054e");
            return;
        }
        // Passing a null lab makes Reporter2.reportEvent allocate a new map for its added fields.
        reportCustom(jsonString, null);
    }

    /**
     * 通过{@link Reporter2#reportEvent(String, String, String, Map)}上报
     *
     * @param lab 自定义的val_lab
     */
    public void reportCustom(String jsonString, Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{jsonString, lab}, this, changeQuickRedirect, false, "dbc15d0c1af072abb5ff9f26e0e18c96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonString, lab}, this, changeQuickRedirect, false, "dbc15d0c1af072abb5ff9f26e0e18c96");
            return;
        }
        // jsonString fills Reporter2's pv slot. This path ends at the model-view report, so no
        // chaoshi aggregation tag is updated.
        Reporter2.reportEvent(pageInfoKey, cid, jsonString, lab);
    }

}
