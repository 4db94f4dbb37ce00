package com.sankuai.ehwebview;

import android.app.Activity;

import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.ehwebview.module.EnhanceModule;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The enhanced web module of the screen a bridge call comes from; null for a page of any other
 * screen.
 */
public final class JsModuleResolver {

    private static final Map<Activity, EnhanceModule> MODULES = new WeakHashMap<>();

    private JsModuleResolver() {
    }

    public static synchronized EnhanceModule getModule(JsHandler handler) {
        Activity activity = handler == null || handler.jsHost() == null ? null : handler.jsHost().getActivity();
        return activity == null ? null : MODULES.get(activity);
    }

    static synchronized void register(Activity activity, EnhanceModule module) {
        MODULES.put(activity, module);
    }

    static synchronized void unregister(Activity activity) {
        MODULES.remove(activity);
    }
}
