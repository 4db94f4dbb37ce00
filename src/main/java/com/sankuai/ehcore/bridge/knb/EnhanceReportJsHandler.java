/*
 * Serves eh.report. When the page has an EnhanceCore, or the Horn config sets enabled to true, it
 * forwards the page's arguments as an eh_report log event through Logger2.report. The argument
 * string must parse as JSON with a non-empty event string; otherwise nothing is reported. A report
 * sends no reply to the page. Having neither a core nor enabled gives 30009, and any exception
 * gives 30002.
 */
package com.sankuai.ehcore.bridge.knb;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.util.JsonUtils;

import java.util.Map;

public class EnhanceReportJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "136c7c2b4fc0f4c7774597f5ee3d7269", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "136c7c2b4fc0f4c7774597f5ee3d7269");
            return;
        }
        try {
            Logger2.debug("eh_report 调起");
            Boolean enabled = Boolean.valueOf(JsonUtils.getBoolean(JsonUtils.getMember(HornConfig.getConfig(), "enabled"), false));
            if (CoreResolver.resolveCore(this) != null || enabled.booleanValue()) {
                String args = jsBean().c;
                // An empty or missing event ends the call with no report and no callback.
                if (!TextUtils.isEmpty(JsonUtils.getString(JsonUtils.getMember(JsonUtils.parseJson(args), "event"), ""))) {
                    Map map = (Map) JsonUtils.fromJson2(args, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The event gets name=eh.report, then every argument field, then
                    // Logger2.envParams(), added in that order. For args {"event":"tap","id":3},
                    // it carries name, event and id plus the environment fields.
                    Logger2.report("", "eh_report", new Logger2.EhLogEvent().put("name", "eh.report").putAll(map).putAll(Logger2.envParams()).build());
                    return;
                }
                return;
            }
            jsCallbackError(30009, "call exception");
        } catch (Exception e) {
            jsCallbackError(30002, "show exception");
        }
    }
}
