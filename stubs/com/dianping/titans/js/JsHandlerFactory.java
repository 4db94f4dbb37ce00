// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the bridge methods a web page can call (method name -> handler class): those the app
 * registers, then the container's own, then those ServiceLoader2 lists; and the channel that
 * publishes native events to open pages.
 */
public final class JsHandlerFactory {

    private static final Map<String, Class<? extends JsHandler>> HANDLERS = new HashMap<>();
    private static final Map<String, String> SIGNATURES = new HashMap<>();
    private static final Set<String> VALID_DOMAINS = new HashSet<>();
    private static final List<EventListener> LISTENERS = new CopyOnWriteArrayList<>();
    /** The container's own methods, each the name of its handler class less "JsHandler". */
    private static final Map<String, Class<? extends JsHandler>> CORE = new HashMap<>();

    static {
        CORE.put("store", com.dianping.titans.js.jshandler.StoreJsHandler.class);
        CORE.put("retrieve", com.dianping.titans.js.jshandler.RetrieveJsHandler.class);
        CORE.put("remove", com.dianping.titans.js.jshandler.RemoveJsHandler.class);
        CORE.put("sendSMS", com.dianping.titans.js.jshandler.SendSMSJsHandler.class);
        CORE.put("registerServiceWorker", com.dianping.titans.js.jshandler.RegisterServiceWorkerJsHandler.class);
        CORE.put("getUA", com.dianping.titansadapter.js.GetUAJsHandler.class);
        CORE.put("jumpToScheme", com.dianping.titansadapter.js.JumpToSchemeJsHandler.class);
        CORE.put("getVersion", com.dianping.titans.js.jshandler.GetVersionJsHandler.class);
        CORE.put("getClipboard", com.dianping.titans.js.jshandler.GetClipboardJsHandler.class);
        CORE.put("popTo", com.dianping.titans.js.jshandler.PopToJsHandler.class);
        CORE.put("onScroll", com.dianping.titans.js.jshandler.OnScrollJsHandler.class);
        CORE.put("offScroll", com.dianping.titans.js.jshandler.OffScrollJsHandler.class);
        CORE.put("shark", com.dianping.titans.js.jshandler.SharkJsHandler.class);
        CORE.put("bind", com.dianping.titansadapter.js.BindJsHandler.class);
        CORE.put("downloadImage", com.dianping.titansadapter.js.DownloadImageJsHandler.class);
        CORE.put("chooseMedia", com.dianping.titansadapter.js.ChooseMediaJsHandler.class);
        CORE.put("editMedia", com.dianping.titansadapter.js.EditMediaJsHandler.class);
        CORE.put("playVoice", com.dianping.titansadapter.js.PlayVoiceJsHandler.class);
        CORE.put("sendMessage", com.dianping.titans.js.jshandler.SendMessageJsHandler.class);
    }

    private JsHandlerFactory() {
    }

    public static synchronized void registerJsHandler(String method, Class<? extends JsHandler> handler) {
        HANDLERS.put(method, handler);
    }

    /**
     * Registers a handler that pages may call only when they present the given signature.
     */
    public static synchronized void registerJsHandler(String method, String signature, Class<? extends JsHandler> handler) {
        HANDLERS.put(method, handler);
        SIGNATURES.put(method, signature);
    }

    public static synchronized Class<? extends JsHandler> getHandlerClass(String method) {
        Class<? extends JsHandler> cls = HANDLERS.get(method);
        if (cls == null) {
            cls = CORE.get(method);
        }
        if (cls == null && method != null) {
            // As the container does: a method nobody registered is looked up among the handlers
            // the service loader lists for BaseJsHandler.
            java.util.Map<String, String> listed = com.sankuai.meituan.serviceloader.ServiceLoader2.getServiceMap()
                    .get("com.dianping.titans.js.jshandler.BaseJsHandler");
            String name = listed == null ? null : listed.get(method);
            try {
                cls = name == null ? null : Class.forName(name).asSubclass(JsHandler.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                cls = null;
            }
        }
        return cls;
    }

    /**
     * A new handler for the call, bound to the host, or null when the method is not registered.
     */
    public static JsHandler createJsHandler(JsHost host, JsBean bean) {
        Class<? extends JsHandler> cls = getHandlerClass(bean == null ? null : bean.method);
        if (cls == null) {
            return null;
        }
        try {
            JsHandler handler = cls.newInstance();
            handler.setJsHost(host);
            handler.setJsBean(bean);
            return handler;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized List<String> getValidDomains() {
        return new ArrayList<>(VALID_DOMAINS);
    }

    public static void publish(JSONObject event) {
        for (EventListener listener : LISTENERS) {
            listener.onEvent(event);
        }
    }

    public static void addEventListener(EventListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeEventListener(EventListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * An open page that receives published events.
     */
    public interface EventListener {
        void onEvent(JSONObject event);
    }
}
