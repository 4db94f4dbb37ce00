/*
 * Forwards analytics calls from script code, registered as module statistics, to the app's
 * Statistics channels. trackMGE builds a full EventInfo for a custom event. trackMV, trackMC and
 * trackPV instead pass a cid and a map of label values, plus a bid for the first two, to the
 * channel's model-view, model-click and page-view writers. Each method copies a nested JSON object
 * into a HashMap and picks the channel named in the arguments, or the default channel when none is
 * given. It then files the record under the page key derived from the controller's context.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.PageInfoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@PCSBModule(name = "statistics", stringify = true)
@Keep
public class StasticsModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StasticsModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69c0db1ef37ab265fff416be346e7708", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69c0db1ef37ab265fff416be346e7708", new Class[0], Void.TYPE);
        }
    }

    @PCSBMethod(name = "trackMGE")
    @Keep
    public void trackMGE(PicassoViewController ppc, JSONObject jsonObject) {
        // If a patch is installed, the call goes to accessDispatch and no event is built or
        // written here.
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "8c93bf160471400e9d330266de7a1e4d", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "8c93bf160471400e9d330266de7a1e4d", new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE);
        } else {
            // elementId becomes the event bid; missing string fields read as empty strings through
            // optString.
            String bid = jsonObject.optString("elementId");
            String eventType = jsonObject.optString("eventType");
            EventInfo event = new EventInfo();
            event.bid = bid;
            String chanel = jsonObject.optString("channel");
            // A missing index defaults to Integer.MAX_VALUE, which is then written as the string
            // 2147483647 rather than left blank.
            int val = jsonObject.optInt("index", Integer.MAX_VALUE);
            String cid = jsonObject.optString("cid");
            JSONObject userInfo = jsonObject.optJSONObject("userInfo");
            // userInfo becomes the event's valLab map; when it is absent, the map stays empty but
            // is still attached.
            Map<String, Object> userinfoMap = new HashMap();
            if (userInfo != null) {
                Iterator ite = userInfo.keys();

                while(ite.hasNext()) {
                    String key = (String)ite.next();
                    // Values are copied as opt returns them, so nested objects and arrays stay as
                    // org.json types inside the map.
                    userinfoMap.put(key, userInfo.opt(key));
                }
            }

            event.eventName = EventName.MGE;
            // Every event sent through trackMGE is written with event name MGE and level 4,
            // whatever its eventType.
            event.level = 4;
            // The event key is set only when a bid is present, and a click type is renamed tap in
            // the key while eventType itself keeps click. For bid b1 and eventType click, the key
            // is the event prefix followed by _b1_tap.
            if (!TextUtils.isEmpty(event.bid)) {
                event.eventKey = Statistics.getEventPrefix() + "_" + event.bid + "_" + ("click".equals(eventType) ? "tap" : eventType);
            }

            event.eventType = eventType;
            event.index = String.valueOf(val);
            event.cid = cid;
            event.valLab = userinfoMap;
            // PageInfoUtils.getPageKey turns the controller's context into the page key that the
            // record is filed under.
            Context context = ppc.getContext();
            // An empty or missing channel falls back to the default channel; any other name is
            // looked up with getChannel.
            if (android.text.TextUtils.isEmpty(chanel)) {
                Statistics.getDefaultChannel().writeEvent(PageInfoUtils.getPageKey((Object) context), event);
            } else {
                Statistics.getChannel(chanel).writeEvent(PageInfoUtils.getPageKey((Object) context), event);
            }

        }
    }

    @PCSBMethod(name = "trackMV")
    @Keep
    public void trackMV(PicassoViewController ppc, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "acf9e58881c33b56ba2b5152a7a7152e", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "acf9e58881c33b56ba2b5152a7a7152e", new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE);
        } else {
            // trackMV reads bid, cid and val_lab, unlike trackMGE, which uses elementId and
            // userInfo.
            String bid = jsonObject.optString("bid");
            String channel = jsonObject.optString("channel");
            String csid = jsonObject.optString("cid");
            JSONObject valLab = jsonObject.optJSONObject("val_lab");
            Map<String, Object> labMap = new HashMap();
            if (valLab != null) {
                Iterator ite = valLab.keys();

                while(ite.hasNext()) {
                    String key = (String)ite.next();
                    labMap.put(key, valLab.opt(key));
                }
            }

            Context context = ppc.getContext();
            if (android.text.TextUtils.isEmpty(channel)) {
                Statistics.getDefaultChannel().writeModelView(PageInfoUtils.getPageKey((Object) context), bid, labMap, csid);
            } else {
                Statistics.getChannel(channel).writeModelView(PageInfoUtils.getPageKey((Object) context), bid, labMap, csid);
            }

        }
    }

    @PCSBMethod(name = "trackMC")
    @Keep
    public void trackMC(PicassoViewController ppc, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "c7c24439c7560c1fd5bd15c15a7a796d", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "c7c24439c7560c1fd5bd15c15a7a796d", new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE);
        } else {
            // Reads the same fields as trackMV; only the writer differs, recording a click instead
            // of a view.
            String bid = jsonObject.optString("bid");
            String channel = jsonObject.optString("channel");
            String csid = jsonObject.optString("cid");
            JSONObject valLab = jsonObject.optJSONObject("val_lab");
            Map<String, Object> labMap = new HashMap();
            if (valLab != null) {
                Iterator ite = valLab.keys();

                while(ite.hasNext()) {
                    String key = (String)ite.next();
                    labMap.put(key, valLab.opt(key));
                }
            }

            Context context = ppc.getContext();
            if (android.text.TextUtils.isEmpty(channel)) {
                Statistics.getDefaultChannel().writeModelClick(PageInfoUtils.getPageKey((Object) context), bid, labMap, csid);
            } else {
                Statistics.getChannel(channel).writeModelClick(PageInfoUtils.getPageKey((Object) context), bid, labMap, csid);
            }

        }
    }

    @PCSBMethod(name = "trackPV")
    @Keep
    public void trackPV(PicassoViewController ppc, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "003fa7f7e9b252c475876fb6048a207f", 4611686018427387904L, new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ppc, jsonObject}, this, changeQuickRedirect, false, "003fa7f7e9b252c475876fb6048a207f", new Class[]{PicassoViewController.class, JSONObject.class}, Void.TYPE);
        } else {
            // No bid is read here, so the page view is identified by the page key and cid alone.
            String channel = jsonObject.optString("channel");
            String csid = jsonObject.optString("cid");
            JSONObject valLab = jsonObject.optJSONObject("val_lab");
            Map<String, Object> labMap = new HashMap();
            if (valLab != null) {
                Iterator ite = valLab.keys();

                while(ite.hasNext()) {
                    String key = (String)ite.next();
                    labMap.put(key, valLab.opt(key));
                }
            }

            Context context = ppc.getContext();
            if (android.text.TextUtils.isEmpty(channel)) {
                // The argument order differs from the model writers: cid comes before the label
                // map.
                Statistics.getDefaultChannel().writePageView(PageInfoUtils.getPageKey((Object) context), csid, labMap);
            } else {
                Statistics.getChannel(channel).writePageView(PageInfoUtils.getPageKey((Object) context), csid, labMap);
            }

        }
    }
}
