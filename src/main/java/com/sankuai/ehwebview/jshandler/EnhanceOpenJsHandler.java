/*
 * Opens a URL sent by a JS call through the resolved EnhanceModule and forwards the result of the
 * open to the page. exec reads url from argsJson and passes it to openUrl together with a
 * listener. Each onOpenStatus call sends the status back as openStatus through jsCallback. When
 * and how often the listener fires depends on the module's openUrl.
 */
package com.sankuai.ehwebview.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;
import com.sankuai.ehwebview.listener.OpenStatusListener;
import com.sankuai.ehwebview.module.EnhanceModule;

import org.json.JSONException;
import org.json.JSONObject;

public class EnhanceOpenJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单纯打开一个新的 h5
     * {"url":"页面地址"}
     * 回调 openStatus
     */
    public EnhanceOpenJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1eb8c6043f932e4c111fc5916cdf30b7", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1eb8c6043f932e4c111fc5916cdf30b7", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        // A registered patch replaces the body.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "163840be4f8e4147bb91b4e0cc39f343", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "163840be4f8e4147bb91b4e0cc39f343", new Class[]{}, Void.TYPE);
            return;
        }
        EnhanceModule host = JsModuleResolver.getModule(this);
        // With no module the call ends without opening anything or calling back.
        if (host == null) {
            return;
        }
        // A missing url is passed on as an empty string; this handler does not check it.
        String url = jsBean().argsJson.optString("url");
        host.openUrl(url, new OpenStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpenStatus(int s) {
                if (PatchProxy.isSupport(new Object[]{new Integer(s)}, this, changeQuickRedirect, false, "9035d1bb612a947c65593198853c4255", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(s)}, this, changeQuickRedirect, false, "9035d1bb612a947c65593198853c4255", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The status int is forwarded unchanged and its meaning is set by the module; a
                // status of 1 arrives in JS as {"openStatus": 1}.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("openStatus", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback(jsonObject);
            }
        });
    }
}
