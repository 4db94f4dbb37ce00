// Stands in for the maker's JS-native bridge (MTNB) that web pages call native modules through.
package com.meituan.android.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bridge host: SDKs register their modules; a page's call (a JSON text with module, method,
 * args and callbackId) goes to the first module that supports it, whose command runs it and
 * replies through the page's bridge.
 */
public final class JsNativeBridge {

    private static final List<d> MODULES = new CopyOnWriteArrayList<>();

    private JsNativeBridge() {
    }

    public static void register(d module) {
        for (d known : MODULES) {
            if (known.getClass() == module.getClass()) {
                return;
            }
        }
        MODULES.add(module);
    }

    public static List<d> getModules() {
        return new java.util.ArrayList<>(MODULES);
    }

    /** Runs a page's call; false when no module takes it. */
    public static boolean execute(String call, b_2 page) throws JSONException {
        JSONObject json = new JSONObject(call);
        Object args = json.opt("args");
        a_2 query = new a_2(args == null ? "{}" : args.toString(), json.optString("module"),
                json.optString("method"), json.optString("callbackId"));
        for (d module : MODULES) {
            if (module.isSupport(query)) {
                c command = module.getCommand(query);
                command.init();
                command.setJsBridge(page);
                command.execute(query);
                return true;
            }
        }
        return false;
    }
}
