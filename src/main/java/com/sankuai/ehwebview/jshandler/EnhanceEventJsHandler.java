/*
 * Keeps a registry that maps event names to the names of JS callback functions. exec appends the
 * call's event and callbackName as a pair to the static JS_FUNCTIONS list. getJSFuncName looks
 * that name up for code that fires the event later. This code never removes entries, so repeated
 * registrations stay in the list and the newest one wins at lookup.
 */
package com.sankuai.ehwebview.jshandler;

import android.text.TextUtils;
import android.util.Pair;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.JsModuleResolver;

import java.util.ArrayList;
import java.util.List;

public class EnhanceEventJsHandler extends BaseJsHandler {
    public static final String ON_TRANS_BACK = "onTransBack";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so bindings outlive the handler instance that added them and are shared by all
     * instances of this class; insertion order decides which binding a lookup finds.
     */
    public static final List<Pair<String, String>> JS_FUNCTIONS = new ArrayList<>();

    /**
     * 给 js 注册事件回调
     * {
     * "callbackName" : "回调函数名",
     * "event" : "事件名",
     * }
     */
    public EnhanceEventJsHandler() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7664825bd731041a11a830b312be05b0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7664825bd731041a11a830b312be05b0", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "73a7d5b4ea74acd223e23bb0fe2b9c6f", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "73a7d5b4ea74acd223e23bb0fe2b9c6f", new Class[]{}, Void.TYPE);
            return;
        } else if (JsModuleResolver.getModule(this) == null) {
            return;
        }
        // Missing keys give empty strings and the pair is stored anyway; an empty event can never
        // be found, because lookup rejects empty names.
        String event = jsBean().argsJson.optString("event");
        String jsFunc = jsBean().argsJson.optString("callbackName");
        JS_FUNCTIONS.add(new Pair<>(event, jsFunc));
    }

    /**
     * Returns the callback name bound most recently to eventName, or null for an empty name or one
     * never registered; after registering (onTransBack, a) and then (onTransBack, b), the lookup
     * returns b.
     */
    public static String getJSFuncName(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, null, changeQuickRedirect, true, "93810e16c367ee5c490f367a2d3e4af3", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{eventName}, null, changeQuickRedirect, true, "93810e16c367ee5c490f367a2d3e4af3", new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        // The scan runs from the end, so the latest binding of an event takes effect.
        for (int i = JS_FUNCTIONS.size() - 1; i >= 0; i--) {
            Pair<String, String> pair = JS_FUNCTIONS.get(i);
            if (eventName.equals(pair.first)) {
                return pair.second;
            }
        }
        return null;
    }
}
