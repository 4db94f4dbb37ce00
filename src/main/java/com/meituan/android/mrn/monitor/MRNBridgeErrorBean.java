/*
 * Holds one bridge error report and turns it into a JSON log string. The constructor stores the
 * message and page parameter and builds a dot-separated subTag from the KNB flag, the current
 * bundle name and the method name. getErrorLog then adds the current bundle name, component name
 * and bundle version to these fields.
 */
package com.meituan.android.mrn.monitor;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.utils.AppInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MRNBridgeErrorBean {
    /**
     * Each method first checks this hook through PatchProxy; when a replacement is registered, the
     * call goes there and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String errorMsg;
    public String subTag;
    public String pageParam;
    public boolean isKnb;

    public MRNBridgeErrorBean(String errorMsg, String method, boolean isKnb, String param) {
        // The boolean is boxed as a Byte, 1 or 0, for the dispatch argument array.
        Object[] objArr = {errorMsg, method, new Byte(isKnb ? (byte) 1 : (byte) 0), param};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b38f19b4afd622f60cc6d960c6f755f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b38f19b4afd622f60cc6d960c6f755f8");
            return;
        }
        this.errorMsg = errorMsg;
        // isKnb is assigned first, so formatSubTag picks the "MrnKnbBridgeError" prefix for KNB errors.
        this.isKnb = isKnb;
        this.subTag = formatSubTag(method);
        this.pageParam = param;
    }

    private String formatSubTag(String method) {
        Object[] objArr = {method};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fa5b802553001bf4cde8b90bfda2cbd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fa5b802553001bf4cde8b90bfda2cbd");
        }
        // A null or empty method becomes "", so the tag ends in a bare dot, such as
        // MrnBridgeError.demo., instead of the text null.
        if (TextUtils.isEmpty(method)) {
            method = "";
        }
        // Example: isKnb true, bundle name demo and method openPage give
        // MrnKnbBridgeError.demo.openPage.
        return String.format("%s.%s.%s", new Object[]{this.isKnb ? "MrnKnbBridgeError" : "MrnBridgeError", AppInfoUtils.getBundleName(), method});
    }

    public String getErrorLog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "108824597748eb1bc9bfc8cfbe01886c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "108824597748eb1bc9bfc8cfbe01886c");
        }
        JsonObject object = new JsonObject();
        object.addProperty("errorMsg", this.errorMsg);
        // The bundle fields are read at call time, so they can differ from the bundle name
        // captured in subTag when the bean was built.
        object.addProperty("bundle_name", AppInfoUtils.getBundleName());
        object.addProperty("component_name", AppInfoUtils.getComponentName());
        object.addProperty("bundle_version", AppInfoUtils.getBundleVersion());
        object.addProperty("subTag", this.subTag);
        object.addProperty("param", this.pageParam);
        return object.toString();
    }
}
