/*
 * Serves two mini-program events on one class. writeLog passes the log string from the params to
 * Logan.a, and reportLog calls Logger2.refreshFilter; each answers success with a null payload.
 */
package com.meituan.retail.android.app.mmp;

import android.text.TextUtils;

import com.meituan.mmp.main.CustomApi;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LogApi extends CustomApi {

    @Override
    public void invoke(String event, JSONObject params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, patchRedirect, false, "");
            return;
        }
        // An empty event name fails, while a non-empty name other than the two below gets no
        // callback.
        if (TextUtils.isEmpty(event)) {
            callback.onFail();
            return;
        }
        if ("writeLog".equals(event)) {
            String tag = params.optString("tag");
            com.dianping.networklog.Logan.a(params.optString("log"), 3, new String[]{});
            callback.onSuccess(null);
        } else if ("reportLog".equals(event)) {
            Logger2.refreshFilter();
            callback.onSuccess(null);
        }
    }
    public static ChangeQuickRedirect patchRedirect;
}
