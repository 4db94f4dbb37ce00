/*
 * Intercepts incoming links that carry a poiList query parameter, either at the top level or
 * inside the url parameter of a /web link on the app's base host. It wraps the original intent and
 * the parsed POI ids in an ExternalPOIInfos and routes them to the target activity or to a switch
 * popup, depending on the intercepting flag and the app status. Later, jumpToTargetActivity
 * rewrites the saved intent's link: poiId and poi_id take the currently selected POI, and poiList
 * is renamed to notIntercept, so parsing the reissued link finds no ids and it passes through. The
 * start and open methods do nothing until setTargetActivityClass has been called.
 */
package com.meituan.retail.c.android.app.poi.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.c.android.app.poi.result.PoiSwitchEvent;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.UriUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ExternalJumpIntercept {
    private static final String TAG = "ExternalJumpIntercept";

    private static final String WEB_URL_PREFIX = AppDelegate.prependBaseUrl("web?url=");

    /**
     * Shared instance holding the intercepting flag and target class; the constructor is public,
     * so any other instance keeps its own separate state.
     */
    private static final ExternalJumpIntercept INSTANCE = new ExternalJumpIntercept();
    /**
     * Stays null until setTargetActivityClass is called, and every start or open method returns
     * without launching while it is null.
     */
    private Class<?> targetActivityClass;
    /**
     * Chooses the branch in handleMultiplePois: when true, a switch strategy is picked from scan
     * or app status; when false, SWITCH_STRATEGY_NORMAL is used and the target activity is always
     * opened.
     */
    private boolean intercepting;

    public static ExternalJumpIntercept getInstance() {
        return INSTANCE;
    }

    public ExternalJumpIntercept() {
        intercepting = false;
    }

    public void setTargetActivityClass(Class<?> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
    }

    public boolean isIntercepting() {
        return intercepting;
    }

    public void setIntercepting(boolean intercepting) {
        this.intercepting = intercepting;
    }

    /**
     * 拦截外部跳转处理
     *
     * @return true：需要有poi切换或者需要弹窗提示，不能走正常流程；false：不需要有poi切换或者弹窗提示，走正常流程；
     */
    public boolean interceptExternalJump(Activity activity, Intent intent) {
        // With no intent or no data string there is nothing to inspect, so false lets the normal
        // flow continue.
        if (intent == null) {
            return false;
        }
        String dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            return false;
        }

        Logger2.info("dialog_switch_poi#" + TAG, "interceptExternalJump# uri = " + dataString, new Object[0]);
        // Only a same-host /web link with a url parameter has its nested url scanned for poiList
        // as well.
        boolean isWebUrl = isSwitchPoiUrl(dataString);
        // parsePoiIds never returns null, so only poiIdList2 can still be null below, when the
        // link is not a web link.
        List<Long> poiIdList1 = parsePoiIds(dataString);
        List<Long> poiIdList2 = null;
        String url = null;
        String from = null;
        // Opaque URIs make getQueryParameter throw, in which case url and from stay null.
        try {
            Uri uri = Uri.parse(dataString);
            url = uri.getQueryParameter("url");
            from = uri.getQueryParameter("from");
        } catch (Exception e) {
            // ignore
        }
        if (isWebUrl) {
            // A null url makes parsing fail inside parsePoiIds, which then yields an empty list.
            poiIdList2 = parsePoiIds(url);
        }

        // poiList存在于最外层或者参数url内的时候走拦截
        List<Long> poiIdList = new ArrayList<>();
        if (poiIdList1 != null) {
            poiIdList.addAll(poiIdList1);
        }
        if (poiIdList2 != null) {
            poiIdList.addAll(poiIdList2);
        }
        if (poiIdList.size() == 0) {
            return false;
        }
        ExternalPOIInfos poiInfos = new ExternalPOIInfos();
        poiInfos.setTargetIntent(intent);
        poiInfos.setPoiIdList(poiIdList);


        // from=scan only matters when intercepting is already true; otherwise the normal strategy
        // is used.
        handleMultiplePois(activity, poiInfos, TextUtils.equals("scan", from));
        return true;
    }

    /**
     * 根据app状态走poi切换流程
     */
    public void handleMultiplePois(Activity activity, ExternalPOIInfos data, boolean isScan) {
        if (isIntercepting()) {// app已打开
            Logger2.info("dialog_switch_poi#" + TAG, "handleMultiplePois# app is opened!");
            // The PoiSwitchEvent is posted before any activity or popup is launched.
            EventBus.getInstance().postToBus(new PoiSwitchEvent());
            String switchStrategy;
            if (isScan) {
                switchStrategy = "SWITCH_STRATEGY_SCAN";
                Logger2.info("dialog_switch_poi#" + TAG, "handleMultiplePois#SWITCH_STRATEGY_SCAN");
            } else {
                switchStrategy = "SWITCH_STRATEGY_APP_OPENED";
                Logger2.info("dialog_switch_poi#" + TAG, "handleMultiplePois#SWITCH_STRATEGY_APP_OPENED");
            }
            if (TextUtils.isEmpty(switchStrategy)) {
                // can't get switch strategy don't set poi;
                return;
            }

            Bundle bundle = new Bundle();
            data.setSwitchStrategy(switchStrategy);
            // Both branches read the switch data back from this bundle under the key
            // extra_switch_data.
            bundle.putParcelable("extra_switch_data", data);
            // A background app is brought forward with the target activity; a foreground app shows
            // a popup instead of replacing the screen.
            // ApplicationStatusHelper's flag is set when the app goes to the background and cleared
            // on its first resume, so it answers "in background".
            if (ApplicationStatusHelper.getInstance().isInForeground()) {
                Logger2.info("dialog_switch_poi#" + TAG, "handleMultiplePois# app is background!");
                // app 在后台，打开首页
                openWithBundle(activity, bundle);
            } else {
                Logger2.info("dialog_switch_poi" + TAG, "handleMultiplePois# app is foreground!");
                // app前台打开，弹窗提示；
                RetailPopupActivity.start(activity, "TYPE_SWITCH_POI", bundle);
            }
        } else {
            // Whatever the value of isScan, this path opens the target activity through
            // openWithBundle.
            Logger2.info("dialog_switch_poi#" + TAG, "handleMultiplePois# app is not open!");
            // app未打开
            Bundle bundle = new Bundle();
            data.setSwitchStrategy("SWITCH_STRATEGY_NORMAL");
            bundle.putParcelable("extra_switch_data", data);
            openWithBundle(activity, bundle);
        }
    }

    /**
     * 跳转到目标Activity
     * 1. 替换url参数中poi_id、poiId参数
     * 2. 将poiList参数替换为notIntercept
     * 3. 启动新的Activity
     *
     * @param intent 跳转到目标Activity的intent
     */
    public void jumpToTargetActivity(Intent intent) {
        // The application context is used rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set before starting.
        Context context = AppDelegate.getAppContext();
        if (context == null || intent == null) {
            return;
        }
        String dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            return;
        }
        String urlString = dataString;

        Logger2.info("dialog_switch_poi#" + TAG, "jumpToTargetActivity#  before switch poi, uri = " + urlString);
        boolean isWebUrl = isSwitchPoiUrl(urlString);
        if (isWebUrl) {
            // The nested url is rewritten first, then removed and appended again, so it moves to
            // the end of the query and is encoded by the builder; if it is missing, the failure is
            // caught and the link is left as it was.
            try {
                Uri uri = Uri.parse(urlString);
                String url = uri.getQueryParameter("url");
                url = replacePoiIdParam(url);
                url = replacePoiListParam(url);

                Logger2.info("dialog_switch_poi#" + TAG, "jumpToTargetActivity#  after switch poi, uri = " + urlString);
                Uri.Builder builder = UriUtils.removeQueryParam(uri, "url").buildUpon();
                builder.appendQueryParameter("url", url);
                urlString = builder.toString();
            } catch (Exception e) {
                // ignore
            }
        }
        // The outer link is rewritten as well, so poiId, poi_id and poiList at the top level are
        // replaced too.
        urlString = replacePoiIdParam(urlString);
        Logger2.info("dialog_switch_poi#" + TAG, "jumpToTargetActivity#  after switch poi, uri = " + urlString);
        urlString = replacePoiListParam(urlString);
        Logger2.info("dialog_switch_poi#" + TAG, "jumpToTargetActivity#  final uri = " + urlString);
        intent.setData(Uri.parse(urlString));
        // A failed launch is only printed and not reported to the caller.
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private List<Long> parsePoiIds(String urlString) {
        List<Long> poiIds = new ArrayList<>();
        try {
            Uri uri = Uri.parse(urlString);
            // Example: poiList=12,34 gives [12,34]; with poiList=12,ab the NumberFormatException
            // comes after 12 was added, so [12] is returned; a missing parameter gives null, the
            // split throws, and the list is empty.
            String poiListStr = uri.getQueryParameter("poiList");
            String[] strings = poiListStr.split(",");
            for (String str : strings) {
                long poiId = Long.parseLong(str);
                poiIds.add(poiId);
            }
            return poiIds;
        } catch (Exception e) {
            // ignore
        }
        return poiIds;
    }

    /**
     * 是否为需要做poi适配处理的web链接
     */
    private boolean isSwitchPoiUrl(String urlString) {
        // True only when scheme and host match the base URL, the path is exactly /web (so /web/
        // fails), and a url parameter exists; any parse failure returns false.
        try {
            Uri uri = Uri.parse(urlString);
            if (!UriUtils.hasSameHostAndScheme(uri, Uri.parse(AppDelegate.getAppInfo().getBaseUrl()))) {
                return false;
            }
            if (!TextUtils.equals(uri.getPath(), "/web")) {
                return false;
            }
            // 检查是否带有url参数
            return UriUtils.hasQueryParam(uri, "url");
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private String replacePoiListParam(String urlString) {
        // Every occurrence of the text is replaced, including inside other names or values, e.g.
        // poiListType becomes notInterceptType.
        if (urlString.contains("poiList")) {
            return urlString.replace("poiList", "notIntercept");
        }
        return urlString;
    }

    /**
     * 替换poi_id/poiId
     */
    private String replacePoiIdParam(String urlString) {
        // The replacement works on the raw text and only runs when the parameter is non-empty and
        // PoiManager reports a selected POI. Example: poiId=5 with the current POI 9 becomes
        // poiId=9; every other occurrence of the text poiId=5 changes too.
        Uri uri = Uri.parse(urlString);
        String poiId = uri.getQueryParameter("poiId");
        Logger2.info("dialog_switch_poi#" + TAG, "replacePoiId# PoiManager.getInstance().getPoiId() = " + PoiManager.getInstance().getPoiId());
        if (!TextUtils.isEmpty(poiId) && PoiManager.getInstance().isSelected()) {
            urlString = urlString.replace("poiId=" + poiId, "poiId=" + PoiManager.getInstance().getPoiId());
        }
        String poi_id = uri.getQueryParameter("poi_id");
        if (!TextUtils.isEmpty(poi_id) && PoiManager.getInstance().isSelected()) {
            urlString = urlString.replace("poi_id=" + poi_id, "poi_id=" + PoiManager.getInstance().getPoiId());
        }
        return urlString;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenMainActivityMode {
    }

    /**
     * Uses the application context with NEW_TASK and RESET_TASK_IF_NEEDED and, unlike
     * startTargetActivity, sets no mode or transfer bundle.
     */
    public void startMainActivity() {
        Context context = AppDelegate.getAppContext();
        if (context == null || targetActivityClass == null) {
            return;
        }

        Intent intent = new Intent(context, targetActivityClass);
        intent.setPackage("com.meituan.retail.c.android");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_tab", 0);
        context.startActivity(intent);
    }

    public void openTargetActivity(Activity activity) {
        // Launches with an empty transfer bundle and mode 1.
        startTargetActivity(activity, new Bundle(), 1);
    }

    public void openWithTransferIntent(Activity activity, Intent iretailIntent) {
        // The given intent is nested in the bundle under KEY_TRANSFER_IRETAIL_INTENT and sent with
        // mode 2.
        Bundle bundle = new Bundle();
        // 转移数据
        bundle.putParcelable("KEY_TRANSFER_IRETAIL_INTENT",
                iretailIntent);
        startTargetActivity(activity, bundle, 2);
    }

    public void openWithTransferIntentAndUri(Activity activity, Intent iretailIntent, Uri uri) {
        Bundle bundle = new Bundle();
        // 转移数据
        bundle.putParcelable("KEY_TRANSFER_IRETAIL_INTENT", iretailIntent);
        // Same as openWithTransferIntent, except that the uri also becomes the launched intent's
        // data.
        startTargetActivityWithUri(activity, bundle, 2, uri);
    }

    public void openWithBundle(Activity activity, Bundle bundle) {
        // Used by handleMultiplePois to pass the switch data with mode 4.
        startTargetActivity(activity, bundle, 4);
    }

    /**
     * The mode is stored as extra_not_init_poi and the bundle nested as transfer_iretail. The
     * intent names an explicit class and a package, and it returns silently when the activity or
     * the target class is null.
     */
    public void startTargetActivity(Activity activity, Bundle bundle, int mode) {
        if (activity == null || targetActivityClass == null) {
            return;
        }

        Intent intent = new Intent(activity, targetActivityClass);
        intent.setPackage("com.meituan.retail.c.android");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_tab", 0);
        intent.putExtra("extra_not_init_poi", mode);
        intent.putExtra("transfer_iretail", bundle);
        activity.startActivity(intent);
    }

    /**
     * Mirrors startTargetActivity, with the one difference that the uri is set as the intent's
     * data.
     */
    public void startTargetActivityWithUri(Activity activity, Bundle bundle, int mode, Uri uri) {
        if (activity == null || targetActivityClass == null) {
            return;
        }

        Intent intent = new Intent(activity, targetActivityClass);
        intent.setPackage("com.meituan.retail.c.android");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_tab", 0);
        intent.putExtra("extra_not_init_poi", mode);
        intent.setData(uri);
        intent.putExtra("transfer_iretail", bundle);
        activity.startActivity(intent);
    }
}
