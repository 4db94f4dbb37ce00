/*
 * Bridges native app events into the MRN/JS layer through static methods. init must run first: it
 * stores the Application, creates the tab registry that isUrlAllowed and isUrlBlocked dereference,
 * and gives MrnBootstrap the bundle name and a placeholder provider. Most notify and publish
 * methods build a JSONObject keyed by "action" and pass it to JsHandlerFactory.publish; some also
 * push a WritableMap through RETMessenger or persist a value through StorageUtils. A tab switch
 * runs from notifyTabSwitched to a TabChangeTask on the IO scheduler and then to
 * publishMainTabChanged, which caches the payload before publishing it.
 */
package com.meituan.retail.client.android.mrn;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.utils.JsBridgeStorage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.MRNAppConfig;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.core.android.image.placeholder.PlaceholderDrawable;
import com.meituan.retail.core.android.image.placeholder.PlaceholderDrawables;
import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.app.android.mrn.bridges.BridgePackage;
import com.meituan.retail.c.android.mrn.initialize.ModuleRegistry;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.StorageUtils;
import com.meituan.retail.common.mrn.MrnBootstrap;
import com.meituan.retail.common.mrn.bridge.RETImageView.DrawablePlaceholderProvider;
import com.meituan.retail.common.mrn.module.RETMessenger;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MrnEventPublisher {
    /**
     * Null until init runs, so getApplication and the rounded placeholder variant depend on init
     * having been called.
     */
    private static Application application;

    /**
     * Stays "maicai" until setTheme receives a non-empty value.
     */
    private static String theme = "maicai";

    /**
     * Created in init; isUrlAllowed and isUrlBlocked call through it and throw
     * NullPointerException if init has not run.
     */
    private static TabListenerRegistry tabListeners;

    /**
     * Substituted by openRoute whenever the caller's jumpLink is null or empty.
     */
    private static String defaultJumpLink = "";

    public static Application getApplication() {
        return application;
    }

    public static void init(Application application) {
        MrnEventPublisher.application = application;
        tabListeners = new TabListenerRegistry();

        MrnBootstrap.bundleName = AppDelegate.getAppInfo().getBundleName();
        // Supplies the loading placeholders used by MrnBootstrap image views.
        MrnBootstrap.setBridge(new DrawablePlaceholderProvider() {
            @Override
            public Drawable getPlaceholder() {
                // The no-argument variant always returns the default placeholder drawn as a
                // circle.
                PlaceholderDrawable drawable = PlaceholderDrawables.createDefault();
                drawable.setCircle(true);
                return drawable;
            }

            @Override
            public Drawable getPlaceholder(float topLeft, float topRight, float bottomLeft, float bottomRight) {
                // All rounded corners share the largest radius. For example, corners (0, 8, 0, 4)
                // give max 8, radius dpToPx(8), and only the top-right and bottom-right corners
                // rounded, so the 4 also becomes 8.
                float max = Math.max(Math.max(topLeft, topRight), Math.max(bottomLeft, bottomRight));
                // If every radius is zero or negative, a plain default with no rounding is
                // returned.
                if (max <= 0) {
                    return PlaceholderDrawables.createDefault();
                }
                PlaceholderDrawable drawable = PlaceholderDrawables.createWithRadius(ScreenUtils.dpToPx(getApplication(), max));
                drawable.setRoundTopLeft(topLeft > 0);
                drawable.setRoundTopRight(topRight > 0);
                drawable.setRoundBottomRight(bottomRight > 0);
                drawable.setRoundBottomLeft(bottomLeft > 0);
                return drawable;
            }

            @Override
            public boolean isPlaceholder(Drawable drawable) {
                // Any PlaceholderDrawable counts as a placeholder, including the default ones.
                return drawable instanceof PlaceholderDrawable;
            }
        });
    }

    public static void initMrn(MRNAppConfig config, List<Interceptor> interceptors) {
        // BridgePackage goes first and the registry modules follow it; the list grows past its
        // initial capacity of 1 as addAll appends.
        final List<ReactPackage> modules = new ArrayList<>(1);
        modules.add(new BridgePackage());
        modules.addAll(ModuleRegistry.getInstance().getModules());
        MrnBootstrap.setup(config, interceptors, modules, AppDelegate.getAppInfo().getBundleName());
    }

    public static void setTheme(final String theme) {
        // A null or empty theme is ignored entirely: it is neither stored nor published. A
        // JSONException after the assignment leaves the field updated but nothing published.
        if (!TextUtils.isEmpty(theme)) {
            MrnEventPublisher.theme = theme;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "com.meituan.retail.c.mrn.theme");
                jsonObject.put("theme", theme);
                JsHandlerFactory.publish(jsonObject);
            } catch (JSONException ignored) {
            }
        }
    }

    public static boolean isUrlAllowed(final String url) {
        // Returns false only for an empty url. Otherwise the url is added and immediately receives
        // a per-tab publish.
        return tabListeners.registerTab(url);
    }

    public static boolean isUrlBlocked(final String url) {
        // Returns true for any non-empty url, even one that was never registered.
        return tabListeners.unregisterTab(url);
    }

    public static void notifyTabSwitched(final int lastPosition, final int position) {
        Logger2.info("TabManage", "native 切换 lastPosition: " + lastPosition + " position : " + position);
        // A negative position is only logged. Otherwise publishing moves off the caller's thread
        // with zero delay; note the factory takes position before lastPosition.
        if (position >= 0) {
            SchedulerManager.getIoScheduler().schedule(TabChangeTask.createTabChangeTask(position, lastPosition), 0L);
        }
    }

    /**
     * Runs on the IO thread through TabChangeTask.
     */
    public static void publishMainTabChanged(final int position, final int lastPosition) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.retail.c.mrn.main.tab.changed");
            jsonObject.put("position", position);
            jsonObject.put("lastPosition", lastPosition);
            jsonObject.put("time", System.currentTimeMillis());
            // 在这之前把消息放进去
            long start = System.currentTimeMillis();
            // The payload is written to the cache before either publish, so the latest tab state
            // is stored before listeners hear of it.
            syncMainTabToCache(jsonObject.toString());
            long end = System.currentTimeMillis();
            Logger2.info("TabManage", "syncMainTabChangedToMemoryCache 耗时: " + (end - start));
            JsHandlerFactory.publish(jsonObject);

            WritableMap nativeParams = Arguments.createMap();
            nativeParams.putString("action", "com.meituan.retail.c.mrn.main.tab.changed");
            nativeParams.putDouble("position", Double.valueOf(position));
            nativeParams.putDouble("lastPosition", Double.valueOf(lastPosition));
            // The native map takes a second timestamp, so its time can differ slightly from the
            // JSON one; the ints are widened to doubles for the WritableMap.
            nativeParams.putDouble("time", Double.valueOf(System.currentTimeMillis()));
            RETMessenger.publish("com.meituan.retail.c.mrn.main.tab.changed", nativeParams);
        } catch (Exception e) {
            Logger2.warn("TabManage", "native 切换异常", e);
        }
    }

    public static void resendMainTabChanged() {
        // Without an app context nothing happens. Otherwise the entry stored under the same key
        // that syncMainTabToCache writes is removed asynchronously.
        if (AppDelegate.getAppContext() == null) {
            return;
        }

        StorageUtils.removeAsync("com.meituan.retail.c.mrn.main.tab.changed");
    }


    private static void syncMainTabToCache(final String jsonObject) {
        // Skips the write when there is no app context or the payload is empty.
        if (AppDelegate.getAppContext() == null || TextUtils.isEmpty(jsonObject)) {
            return;
        }
        JsBridgeStorage.a(AppDelegate.getAppContext(), "com.meituan.retail.c.mrn.main.tab.changed", jsonObject, 0);
    }

    public static void notifyCartCountChanged(final int type, final int count) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.retail.c.mrn.cart.count");
            jsonObject.put("type", type);
            jsonObject.put("count", count);
            JsHandlerFactory.publish(jsonObject);
            Logger2.info("mrn", "notifyCartCountChanged type : " + type + " , count : " + count);
        } catch (JSONException ignored) {
        }
    }

    public static void notifyCartQuantity(final List<CartItem> cartItemList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.retail.c.mrn.cart.quantity");
            JSONArray array = new JSONArray();
            // A null list still publishes an empty "data" array. Each item becomes one {skuId,
            // quantity} object, and a JSONException anywhere drops the whole message.
            if (cartItemList != null) {
                for (CartItem cartItem : cartItemList) {
                    JSONObject temp = new JSONObject();
                    temp.put("skuId", cartItem.skuId);
                    temp.put("quantity", cartItem.quantity);
                    array.put(temp);
                }
            }
            jsonObject.put("data", array);
            JsHandlerFactory.publish(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    public static void notifyCartChanged(final String type, final String from,
                                         final String source, final boolean success,
                                         final int code, final String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.retail.c.mrn.cart.changed");
            // "from" is included only when it is non-empty.
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("from", from);
            }
            jsonObject.put("type", source);
            jsonObject.put("source", type);
            jsonObject.put("success", success);
            jsonObject.put("code", code);
            // With Android's JSONObject, putting a null msg removes the key, so a null msg is
            // simply absent from the payload.
            jsonObject.put("msg", msg);

            JsHandlerFactory.publish(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    public static void notifyPoiUpdate(final int state) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", state);
            jsonObject.put("action", "com.meituan.iretail.poi.update");
            JsHandlerFactory.publish(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The state is stored as a string and pushed to RETMessenger as an int; nothing is sent
     * through JsHandlerFactory.
     */
    public static void notifyPoiUpdateState(int updateState) {
        StorageUtils.saveAsync("com.meituan.maicai.poi.update.state", String.valueOf(updateState), 0);
        WritableMap nativeParams = Arguments.createMap();
        nativeParams.putInt("state", updateState);
        RETMessenger.publish("com.meituan.maicai.poi.update.state", nativeParams);
    }

    public static void openExternalJumpLink(@Nullable String link) {
        // A null link is stored as an empty string.
        StorageUtils.saveAsync("com.meituan.retail.c.mrn.EXTERNAL_JUMP_LINK", FormatUtils.nullToEmpty(link), 0);
    }

    /**
     * Never returns null because the stored value passes through nullToEmpty.
     */
    @NonNull
    public static String getExternalJumpLink() {
        return FormatUtils.nullToEmpty(JsBridgeStorage.a(AppDelegate.getAppContext(), "com.meituan.retail.c.mrn.EXTERNAL_JUMP_LINK"));
    }

    public static void openDefaultExternalLink() {
        // Stores an empty string, which clears any saved link.
        openExternalJumpLink(null);
    }

    public static void notifyFragmentVisible() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.retail.c.mrn.fragment.visible");
            JsHandlerFactory.publish(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    public static void notifyUserStatusChanged(int userAvailable) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "com.meituan.iretail.userStatusChangedNotification");
            jsonObject.put("isUserAvailable", userAvailable);
            JsHandlerFactory.publish(jsonObject);
        } catch (JSONException ignored) {

        }
    }

    public static void setDefaultJumpLink(String defaultJumpLink) {
        MrnEventPublisher.defaultJumpLink = defaultJumpLink;
    }

    /**
     * The overloads chain together with an empty jumpLink and needJsbCallback set to false.
     */
    public static void openRoute(String color, String page, String screenType, String subpage) {
        openRoute(color, page, screenType, subpage, "");
    }

    public static void openRoute(String color, String page, String screenType, String subpage, String jumpLink) {
        openRoute(color, page, screenType, subpage, jumpLink, false);
    }

    public static void openRoute(String color, String page, String screenType, String subpage,
                                 String jumpLink, boolean needJsbCallback) {
        // A null or empty jumpLink is replaced by defaultJumpLink, which itself may be empty.
        if (TextUtils.isEmpty(jumpLink)) {
            jumpLink = defaultJumpLink;
        }
        MrnRouteHelper.register(color, page, screenType, subpage, jumpLink, needJsbCallback);
    }

    public static String getTheme() {
        return theme;
    }

    /**
     * Keeps the set of registered tab tags and publishes a per-tab event on each registration;
     * each event carries the current lastTab and currentTab values, which are empty strings after
     * construction.
     */
    public static class TabListenerRegistry {
        private String lastTab;

        private String currentTab;

        private Set<String> registeredTabs;

        public TabListenerRegistry() {
            this.lastTab = "";
            this.currentTab = "";
            registeredTabs = new HashSet<>();
        }

        /**
         * A duplicate tag leaves the HashSet unchanged but still triggers a publish with first set
         * to true.
         */
        public boolean registerTab(String tags) {
            if (TextUtils.isEmpty(tags)) return false;
            // Locking on the set keeps the add and its publish together against concurrent
            // register and unregister calls.
            synchronized (registeredTabs) {
                registeredTabs.add(tags);
                publishTabChange(tags, lastTab, currentTab, true);
            }
            return true;
        }

        public boolean unregisterTab(String tags) {
            if (TextUtils.isEmpty(tags)) return false;
            synchronized (registeredTabs) {
                registeredTabs.remove(tags);
            }
            return true;
        }

        private void publishTabChange(String tab, String last, String current, boolean first) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The action is suffixed with the tab tag, so each tab gets its own event name;
                // tab "home" yields "com.meituan.retail.c.mrn.main.tab.changed.home".
                jsonObject.put("action", "com.meituan.retail.c.mrn.main.tab.changed." + tab);
                jsonObject.put("last", last);
                jsonObject.put("current", current);
                jsonObject.put("first", first);
                JsHandlerFactory.publish(jsonObject);
            } catch (JSONException ignored) {
            }
        }
    }
}
