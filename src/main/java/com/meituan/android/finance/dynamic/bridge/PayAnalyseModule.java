/*
 * Bridges script-side analytics calls to the native AnalyseUtils and monitor APIs. logMge and
 * logMpt map a string type tag to the matching AnalyseUtils call, and turn the JSON "lab" string
 * into a map through getValLab. logCatCommand forwards a command name and code to ConfigManager's
 * monitor. None of the three methods answers its callback.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.activity.PayDynamicActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.ConfigManager;
import com.meituan.android.paybase.utils.JsonUtils;

import java.util.Map;

@PCSBModule(name = "payAnalyse")
@Keep
public class PayAnalyseModule {

    @PCSBMethod(name = "logMge")
    @Keep
    public void mge(PicassoViewController vc, MgeModel model, ErrorCallback callback) {

        // Any eventType other than "view" or "click", null included, falls through to SLIDE.
        AnalyseUtils.EventType carshEvent;
        if (TextUtils.equals(model.eventType, "view")) {
            carshEvent = AnalyseUtils.EventType.VIEW;
        } else if (TextUtils.equals(model.eventType, "click")) {
            carshEvent = AnalyseUtils.EventType.CLICK;
        } else {
            carshEvent = AnalyseUtils.EventType.SLIDE;
        }

        // model.index is passed through unchanged as the event's position.
        AnalyseUtils.logModelEvent(model.bid, model.act, getValLab(model.lab), carshEvent, model.index);
    }

    @PCSBMethod(name = "logMpt")
    @Keep
    public void mpt(PicassoViewController vc, MptModel model, ErrorCallback callback) {

        String pageName = "";
        // The page name comes from the hosting PayDynamicActivity; under any other context, events
        // are logged with an empty page name.
        if (vc.getContext() instanceof PayDynamicActivity) {
            pageName = ((PayDynamicActivity) vc.getContext()).getPageName();
        }

        // Only the exact tag "pv" logs a page view; every other mptType, null included, is logged
        // as a page event.
        if (TextUtils.equals(model.mptType, "pv")) {
            AnalyseUtils.logPageView(pageName, model.cid, getValLab(model.lab));
        } else {
            AnalyseUtils.logPageEvent(pageName, model.cid, getValLab(model.lab));
        }
    }

    /**
     * Parses lab, a JSON object string, into an ArrayMap with the shared Gson instance; for
     * example, {"id":"7"} gives a one-entry map from id to "7".
     */
    private Map<String, Object> getValLab(String lab) {

        Map<String, Object> valLab;

        valLab = JsonUtils.getGson().fromJson(lab, ArrayMap.class);

        return valLab;
    }

    @PCSModel
    @Keep
    public static class MptModel {
        public String mptType;

        public String cid;

        public String lab;
    }

    @PCSModel
    @Keep
    public static class MgeModel {

        public String eventType;

        public String bid;

        public String act;

        public String lab;

        public int index;

        public String cid;
    }

    /*
    * Reports the given command and code to the monitor
    * */
    @PCSBMethod(name = "logCatCommand")
    @Keep
    public void logCatCommand(PicassoViewController vc, CatCommandModel model, ErrorCallback callback) {
        // Only command and code come from the script. Every other monitor argument is fixed at
        // zero or an empty string.
        ConfigManager.getMonitor().logCommand(0L, model.command, 0, 0, model.code, 0, 0, 0, "");
    }

    @PCSModel
    @Keep
    public static class CatCommandModel {
        public String command;
        public int code;
    }
}
