/*
 * Static helpers for cells described by JSON. They compare old and new cell JSON to decide whether
 * to rebuild or reuse items. They wire a cell's action, view, lifecycle and scroll protocols to
 * its host, so taps, exposures and on/off-screen events run named callbacks, send statistics and
 * ad feedback, and open jump URLs. They also size cells and build pop animations. Most decisions
 * read the cell's info JSON keys, chiefly "identifier" and "data". The class holds no fields, so
 * every result depends only on the arguments and the host objects they reach.
 */
package com.dianping.shield.dynamic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.shield.component.widgets.container.CommonPageContainer;
import com.dianping.shield.dynamic.agent.DynamicAgent;
import com.dianping.shield.dynamic.fragments.DynamicFragment;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.mapping.factory.ViewObjectFactory;
import com.dianping.shield.dynamic.mapping.registry.MappingRegistry;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.preload.DynamicPreloader;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.protocols.HostFragmentProvider;
import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.protocols.ItemChangeListener;
import com.dianping.shield.dynamic.protocols.ItemEventListener;
import com.dianping.shield.dynamic.protocols.ItemViewListener;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.protocols.ProtocolProvider;
import com.dianping.shield.dynamic.views.DMWrapperView;
import com.dianping.shield.monitor.GAInfoProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.soldedor.ad.feedback.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicUtils {
    /**
     * An absent or empty old array, or a length change, counts as changed; past that check
     * newArray must be non-null. Cells are compared by position. Differing "data" strings mean
     * changed, while "identifier" is compared only when the old cell has one. Any exception, such
     * as an element that is not a JSONObject, reports unchanged. Example: old [{data:"a"}] and new
     * [{data:"a",identifier:"x"}] give false.
     */
    public static boolean hasChanged(JSONArray oldArray, JSONArray newArray) {
        if (oldArray == null || oldArray.length() == 0 || oldArray.length() != newArray.length()) {
            return true;
        }
        try {
            for (int index = 0; index < newArray.length(); index++) {
                JSONObject oldCell = (JSONObject)oldArray.get(index);
                JSONObject newCell = (JSONObject)newArray.get(index);
                if (!oldCell.optString("data").equals(newCell.optString("data"))) {
                    return true;
                }
                if (!TextUtils.isEmpty(oldCell.optString("identifier")) &&
                        !oldCell.optString("identifier").equals(newCell.optString("identifier"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null old item reports unchanged and a null new item reports changed. When both identifiers
     * are non-empty, a differing identifier or "data" string means changed. If either identifier
     * is missing, the item is always treated as changed.
     */
    public static boolean isItemChanged(ViewInfoItem oldItem, ViewInfoItem newItem){
        if(oldItem == null){
            return false;
        }

        if(newItem == null){
            return true;
        }

        if(!TextUtils.isEmpty(oldItem.getModel().info.optString("identifier"))
                && !TextUtils.isEmpty(newItem.getModel().info.optString("identifier"))){
            return !oldItem.getModel().info.optString("identifier").equals(newItem.getModel().info.optString("identifier"))
                    || !oldItem.getModel().info.optString("data").equals(newItem.getModel().info.optString("data"));
        }else {
            return true;
        }
    }

    /**
     * Returns null both for a null object and when oldItem can be reused. Reuse needs the same
     * non-empty identifier, plus new "data" that is empty or equal to the old. Example: identifier
     * "a" on both with new data "" returns null, while data "x" against old "y" builds a fresh
     * item.
     */
    public static ViewInfoItem obtainItem(HoloAgent agent, JSONObject object, ViewInfoItem oldItem){
        ViewInfoItem tempItem = null;
        if(object == null){
            return null;
        }

        //identifier相等，则复用，否则新建
        String identifier = object.optString("identifier");
        if(oldItem != null) {
            String oldIdentifier = oldItem.getModel().info.optString("identifier");
            if (!TextUtils.isEmpty(identifier) && identifier.equals(oldIdentifier)) {
                //serve driven-data
                if (!TextUtils.isEmpty(object.optString("data"))
                        && !object.optString("data").equals(oldItem.getModel().info.optString("data"))) {
                    // Clearing oldItem is what routes control into the creation branch below.
                    tempItem = null;
                    oldItem = null;
                }
            } else {
                tempItem = null;
                oldItem = null;
            }
        }

        if (oldItem == null) {
            tempItem = new ViewInfoItem();
            tempItem.getModel().setInfo(object);
            // getCellWidth yields pixels, so the model width is stored in dp.
            tempItem.getModel().width = DisplayUtils.px2dp(agent.getContext(), DynamicUtils.getCellWidth(agent));
            tempItem.getModel().computeStep = DMConstant.VCViewComputeStep.Second;
        }

        return tempItem;
    }

    /**
     * Does nothing for null. Otherwise it writes a model-view event on the channel named by
     * "category", passing bid, cid and the map that CellTypeHelper builds from the same object.
     */
    public static void reportModelView(final JSONObject object, Context context) {
        if (object != null) {
            Map<String, Object> map = CellTypeHelper.buildMgeMap(object);
            String pageInfoKey = AppUtil.generatePageInfoKey(context);

            Statistics.getChannel(object.optString("category")).writeModelView(pageInfoKey,
                    object.optString("bid"), map, object.optString("cid"));
        }
    }

    /**
     * Matches the cell's "viewType" int against the enum ordinal. A cell without "viewType" reads
     * 0, so it matches the first enum constant. The result is never null, and it is empty for null
     * or empty input.
     */
    public static List<DynamicCell> filterByViewType(List<DynamicCell> cells, DMConstant.DynamicModuleViewType viewType) {
        List<DynamicCell> result = new ArrayList<DynamicCell>();
        if (cells == null || cells.size() == 0) {
            return result;
        }
        for (DynamicCell cell : cells) {
            int cellViewType = cell.getModel().info.optInt("viewType");
            if (viewType.ordinal() == cellViewType) {
                result.add(cell);
            }
        }
        return result;
    }

    public static boolean hasExposeInfo(JSONObject info) {
        if (info == null) {
            return false;
        }
        // Only key presence is tested, so keys with empty values still count.
        return info.has("exposeCallback") || info.has("midasInfo") || info.has("viewMgeInfo");
    }

    /**
     * Opens "jumpUrl" through the preloader's link handler as a side effect. The return value
     * tells whether any selection-related key exists, not whether a link was handled. fragment
     * must be non-null whenever "jumpUrl" is present.
     */
    public static boolean handleSelectAction(JSONObject info, Fragment fragment) {
        if (info == null) {
            return false;
        }
        if (info.has("jumpUrl")) {
            String url = info.optString("jumpUrl");
            // The class name is the page name unless the fragment supplies one through
            // GAInfoProvider.
            String pageName = fragment.getClass().getName();
            if (fragment instanceof GAInfoProvider) {
                pageName = ((GAInfoProvider)fragment).getShieldGAInfo().getPageName();
            }
            DynamicPreloader.linkHandler.handleLink(Uri.parse(url), pageName);
        }
        return info.has("didSelectCallback") || info.has("jumpUrl") || info.has("clickMgeInfo") || info.has("midasInfo");
    }

    public static boolean hasScreenCallbacks(JSONObject info) {
        if (info == null) {
            return false;
        }
        return info.has("appearOnScreenCallback") || info.has("disappearFromScreenCallback");
    }

    /**
     * Order of effects: click statistics (when "clickMgeInfo" exists), then the
     * "didSelectCallback" on a NativeMethodCaller host, then launching "jumpUrl", and finally ad
     * feedback of type 2 with "clickURLs". optString returns "" for missing keys, so absent
     * callbacks and URLs are skipped by the isEmpty checks.
     */
    public static void handleClick(final Object host, final DynamicCell cell, CellModel cellModel, final JSONObject item) {
        String callback = null;
        String url = null;
        if (cellModel.info != null) {
            callback = cellModel.info.optString("didSelectCallback");
            url = cellModel.info.optString("jumpUrl");

            JSONObject clickMgeInfo = cellModel.info.optJSONObject("clickMgeInfo");
            if (clickMgeInfo != null) {
                Map<String, Object> mgeMap = CellTypeHelper.buildMgeMap(clickMgeInfo);

                // Tab cells, matched by type ordinal or by having "tabConfigs", get "tab_index"
                // and "tab_title" added to the map's "custom" JSONObject. Example: item {index:1}
                // with buttonTitles ["A","B"] adds tab_index 1 and tab_title "B".
                if (DMConstant.DynamicModuleCellType.DynamicModuleCellTypeTab.ordinal() == cellModel.info.optInt("type")
                        || cellModel.info.has("tabConfigs")) {
                    // An out-of-range index or a non-JSONObject "custom" entry is only printed.
                    // The click event is still written, possibly without the tab fields.
                    try {
                        if (mgeMap == null) {
                            mgeMap = new HashMap<>();
                        }
                        if (mgeMap != null) {
                            JSONObject jsonObject = (JSONObject)mgeMap.get("custom");
                            if (jsonObject == null) {
                                jsonObject = new JSONObject();
                                mgeMap.put("custom", jsonObject);
                            }
                            int tabIndex = item.optInt("index");
                            jsonObject.put("tab_index", tabIndex);
                            if (cellModel.info.has("tabConfigs")) {
                                List<String> tabTitles = CellTypeHelper.getTabTitles(cellModel.info);
                                jsonObject.put("tab_title", tabTitles.get(tabIndex));
                            } else {
                                jsonObject.put("tab_title", cellModel.info.optJSONArray("buttonTitles").get(tabIndex));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only DynamicFragment and HoloAgent hosts supply an activity; for any other host
                // the context stays null when the page-info key is generated.
                Context context = null;
                if (host instanceof DynamicFragment) {
                    context = ((DynamicFragment) host).getActivity();
                } else if (host instanceof HoloAgent) {
                    context = ((HoloAgent) host).getHostFragment().getActivity();
                }

                String pageInfoKey = AppUtil.generatePageInfoKey(context);
                Statistics.getChannel(clickMgeInfo.optString("category")).writeModelClick(pageInfoKey,
                        clickMgeInfo.optString("bid"), mgeMap, clickMgeInfo.optString("cid"));
            }
        }

        if (!TextUtils.isEmpty(callback) && host instanceof NativeMethodCaller) {
            ((NativeMethodCaller) host).callMethod(callback, item);
        }

        if (!TextUtils.isEmpty(url)) {
            // NEW_TASK plus setPackage keeps the VIEW intent inside the host app's own package.
            // When the host can supply a fragment, that fragment starts the activity; otherwise
            // the host context does.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(CellTypeHelper.getHostContext(host).getPackageName());
            if (host instanceof HostFragmentProvider) {
                ((HostFragmentProvider)host).getHostFragment().startActivity(intent);
            } else {
                CellTypeHelper.getHostContext(host).startActivity(intent);
            }
        }

        reportFeedback(CellTypeHelper.getHostContext(host), cellModel.info, 2, "clickURLs", CellTypeHelper.getModuleName(host));
    }

    /**
     * Installs one provider whose getters each return a new listener. Actions go to handleClick.
     * Item views run "exposeCallback", then send view statistics and type-3 feedback with
     * "viewURLs". Bind and unbind run the appear and disappear callbacks. Scroll changes send
     * type-1 feedback with no URLs. Each callback is invoked only when the host is a
     * NativeMethodCaller.
     */
    public static void bindEvents(final DynamicCell cell, final Object host) {
        cell.bindProtocols(new ProtocolProvider() {
            @Override
            public ItemActionListener getActionListener() {
                return new ItemActionListener() {
                    @Override
                    public void onAction(DynamicCell cell, CellModel cellModel, JSONObject item) {
                        handleClick(host, cell, cellModel, item);
                    }
                };
            }

            @Override
            public ItemViewListener getItemListener() {
                return new ItemViewListener() {
                    @Override
                    public void handleItem(DynamicCell cell, CellModel cellModel, JSONObject item) {
                        String callback = null;
                        if (cellModel.info != null) {
                            callback = cellModel.info.optString("exposeCallback");
                        }

                        if (!TextUtils.isEmpty(callback) && host instanceof NativeMethodCaller) {
                            ((NativeMethodCaller) host).callMethod(callback, item);
                        }
                        reportModelView(cellModel.info.optJSONObject("viewMgeInfo"), CellTypeHelper.getHostContext(host));
                        reportFeedback(CellTypeHelper.getHostContext(host), cellModel.info, 3, "viewURLs", CellTypeHelper.getModuleName(host));
                    }
                };
            }

            @Override
            public ItemEventListener getLifecycleListener() {
                return new ItemEventListener() {
                    @Override
                    public void onItemBind(DynamicCell cell, CellModel cellModel, JSONObject item) {
                        String callback = null;
                        if (cellModel.info != null) {
                            callback = cellModel.info.optString("appearOnScreenCallback");
                        }

                        if (!TextUtils.isEmpty(callback) && host instanceof NativeMethodCaller) {
                            ((NativeMethodCaller) host).callMethod(callback, item);
                        }
                    }

                    @Override
                    public void onItemUnbind(DynamicCell cell, CellModel cellModel, JSONObject item) {
                        String callback = null;
                        if (cellModel.info != null) {
                            callback = cellModel.info.optString("disappearFromScreenCallback");
                        }

                        if (!TextUtils.isEmpty(callback) && host instanceof NativeMethodCaller) {
                            ((NativeMethodCaller) host).callMethod(callback, item);
                        }
                    }
                };
            }

            @Override
            public ItemChangeListener getScrollListener() {
                return new ItemChangeListener() {
                    @Override
                    public void onItemChanged(CellModel cellModel) {
                        reportFeedback(CellTypeHelper.getHostContext(host), cellModel.info, 1, null, CellTypeHelper.getModuleName(host));
                    }
                };
            }
        });
        cell.getModel().refresh();
    }

    /**
     * Returns silently unless "midasInfo" carries a non-empty "feedback". Across this file the
     * type is 1 for scroll change, 2 for click and 3 for view.
     */
    public static void reportFeedback(Context context, JSONObject cellObj, int feedbackType, String urlKey, String modulenamme) {
        JSONObject midasObj = cellObj.optJSONObject("midasInfo");
        if(midasObj == null) return;
        if(TextUtils.isEmpty( midasObj.optString("feedback")) ) return;

        String feedback = midasObj.optString("feedback");
        List<String> urls = new ArrayList<>();
        // A null or empty urlKey, as in the scroll case, sends an empty URL list; a missing array
        // does the same.
        if(!TextUtils.isEmpty(urlKey)){
            JSONArray urlArr = midasObj.optJSONArray(urlKey);
            if(urlArr != null) {
                for (int i = 0; i < urlArr.length(); i++) {
                    urls.add(urlArr.optString(i));
                }
            }
        }
        Map<String, String> adInfo = null;
        // "extra" is parsed by Gson into a String map, which becomes the base of the ad info.
        if (midasObj.optJSONObject("extra") != null) {
            adInfo = new Gson().fromJson(midasObj.optJSONObject("extra").toString(), new TypeToken<Map<String, String>>(){}.getType());
        }

        if (adInfo == null) {
            adInfo = new HashMap<>();
        }
        // Written last, so these two keys override the same keys from "extra".
        adInfo.put("adsdktype", "4");
        adInfo.put("modulename", modulenamme);
        Reporter reporter = new Reporter(context);
        reporter.report(feedback, feedbackType, urls, adInfo);
    }


    /**
     * Returns early when the wrapper has no view for this model. A listener is set only when
     * "userInteractionEnabled" is true and a callback or jump URL exists. Otherwise the view keeps
     * whatever listener it already had.
     */
    public static void bindClickListener(final DMWrapperView wrapperView, final ViewInfoItem item) {
        final CellModel model = item.getModel();
        String callback = model.info.optString("didSelectCallback");
        String url = model.info.optString("jumpUrl");

        if(wrapperView.getCellView(model) == null){
            return;
        }
        //check whether it's support selection
        if(model.info.optBoolean("userInteractionEnabled") && (!TextUtils.isEmpty(callback) || !TextUtils.isEmpty(url))){
            wrapperView.getCellView(model).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // model.info is read when the click happens, so info replaced after binding is
                    // what gets sent.
                    JSONObject modelInfo = model.info;
                    //trigger actionListener
                    JSONObject actionInfo = new JSONObject();
                    try {
                        // The action payload is {data, context}; each part falls back to an empty
                        // JSONObject when absent.
                        actionInfo.put("data", modelInfo.has("data") ?
                                modelInfo.opt("data") : new JSONObject());
                        actionInfo.put("context", model.contextData != null ? model.contextData : new JSONObject());
                    } catch (JSONException e) {
                    }
                    // The model's actionListener must already be set, for example through
                    // bindEvents, before the first click.
                    item.getModel().actionListener.onAction(item, model, actionInfo);
                }
            });
        }
    }

    /**
     * Builds {row, section, data, context} for the model's viewListener, then writes view
     * statistics for "viewMgeInfo" to the given context. A null item or context does nothing.
     */
    public static void reportCellView(ViewInfoItem item, int section, int row, Context context){
        if(item == null || context == null){
            return;
        }
        CellModel model = item.getModel();
        JSONObject actionInfo;
        JSONObject modelInfo = model.info;

        //trigger ViewListener
        actionInfo = new JSONObject();
        try {
            actionInfo.put("row",row);
            actionInfo.put("section",section);
            actionInfo.put("data", modelInfo.has("data") ? modelInfo.opt("data") : new JSONObject());
            actionInfo.put("context", model.contextData != null ? model.contextData : new JSONObject());
        } catch (JSONException e) {
        }
        item.getModel().viewListener.handleItem(item, model, actionInfo);

        //call mge
        reportModelView(modelInfo.optJSONObject("viewMgeInfo"), context);
    }

    /**
     * A missing identifier on either side counts as changed. Otherwise a changed identifier or
     * "data" string does. Example: both identifiers "a" with data "1" against "1" gives false.
     */
    public static boolean isIdentityChanged(JSONObject info, JSONObject newInfo) {
        return TextUtils.isEmpty(info.optString("identifier")) ||
                TextUtils.isEmpty(newInfo.optString("identifier")) ||
                !info.optString("identifier").equals(newInfo.optString("identifier")) ||
                !info.optString("data").equals(newInfo.optString("data"));
    }

    /** Whether newInfo's "data" differs from oldInfo's; no old JSON counts as changed. */
    public static boolean isDataChanged(JSONObject oldInfo, JSONObject newInfo) {
        return oldInfo == null || !oldInfo.optString("data").equals(newInfo.optString("data"));
    }

    /**
     * A null item or a model that is not valid also counts as changed, so callers rebuild in those
     * cases.
     */
    public static boolean isDataChanged(ViewInfoItem item, JSONObject newObj) {
        return item == null || !item.getModel().isValid() || !item.getModel().info.optString("data").equals(newObj.optString("data"));
    }

    /**
     * PopAnimationTypeNone gives null and Fade gives a plain alpha animation. Directional types
     * translate relative to the view's own size, so -1 is one full width or height toward the left
     * or top. Example: Left with in=true slides from -1 to 0, entering from the left edge. A type
     * not matched here builds a translate with all deltas 0.
     */
    public static Animation createPopAnimation(boolean in, DMConstant.PopAnimationType type) {
        if (type == DMConstant.PopAnimationType.PopAnimationTypeNone) {
            return null;
        }

        if (type == DMConstant.PopAnimationType.PopAnimationTypeFade) {
            return in? new AlphaAnimation(0, 1): new AlphaAnimation(1, 0);
        }

        float fromXDelta = 0, toXDelta = 0, fromYDelta = 0, toYDelta = 0;
        if (type == DMConstant.PopAnimationType.PopAnimationTypeLeft) {
            if (in) {
                fromXDelta = -1;
                toXDelta = 0;
            } else {
                fromXDelta = 0;
                toXDelta = -1;
            }
        } else if (type == DMConstant.PopAnimationType.PopAnimationTypeRight) {
            if (in) {
                fromXDelta = 1;
                toXDelta = 0;
            } else {
                fromXDelta = 0;
                toXDelta = 1;
            }
        } else if (type == DMConstant.PopAnimationType.PopAnimationTypeTop) {
            if (in) {
                fromYDelta = -1;
                toYDelta = 0;
            } else {
                fromYDelta = 0;
                toYDelta = -1;
            }
        } else if (type == DMConstant.PopAnimationType.PopAnimationTypeBottom) {
            if (in) {
                fromYDelta = 1;
                toYDelta = 0;
            } else {
                fromYDelta = 0;
                toYDelta = 1;
            }
        }

        return new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                fromXDelta,Animation.RELATIVE_TO_SELF,  toXDelta,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
    }

    /**
     * A DynamicAgent margin of 0 is treated as unset and falls back to the device default.
     * Non-DynamicAgent hosts always get the default.
     */
    public static int getLeftCellMargin(HoloAgent agent) {
        int margin = 0;
        if (agent instanceof DynamicAgent) {
            margin = ((DynamicAgent)agent).leftCellMargin;
        }
        if (margin != 0) {
            return margin;
        }

        return getDefaultCellMargin();
    }

    public static int getRightCellMargin(HoloAgent agent) {
        int margin = 0;
        if (agent instanceof DynamicAgent) {
            margin = ((DynamicAgent)agent).rightCellMargin;
        }
        if (margin != 0) {
            return margin;
        }

        return getDefaultCellMargin();
    }

    /**
     * 12 on phones, 15 on tablets, and 0 when neither check holds.
     */
    public static int getDefaultCellMargin() {
        int margin = 0;
        if (CellTypeHelper.isPhone()) {
            margin = 12;
        } else if (CellTypeHelper.isTablet()) {
            margin = 15;
        }

        return margin;
    }

    /**
     * Cell width is the screen width minus the page margins (getAgentScreenWidth) minus the
     * theme's cell margins. Example: screen 1080 with page margins 0 and cell margins 30+30 gives
     * 1020.
     */
    public static int getCellWidth(HoloAgent agent) {
        Rect margin = agent.getContainerThemePackage().getCellMargin();
        int cellWidth = DynamicUtils.getAgentScreenWidth(agent) - margin.left - margin.right;
        return cellWidth;
    }

    public static int getContainerCellWidth(CommonPageContainer container) {
        Rect margin = container.getContainerThemePackage().getCellMargin();
        int cellWidth = DynamicUtils.getContainerScreenWidth(container) - margin.left - margin.right;
        return cellWidth;
    }

    public static int getAgentScreenWidth(HoloAgent agent) {
        Rect margin = agent.getContainerThemePackage().getPageMargin();
        int screenWidth = DisplayUtils.getScreenWidth(agent.getContext()) - margin.left - margin.right;
        return screenWidth;
    }

    public static int getContainerScreenWidth(CommonPageContainer container) {
        Rect margin = container.getContainerThemePackage().getPageMargin();
        int screenWidth = DisplayUtils.getScreenWidth(container.getPageContext()) - margin.left - margin.right;
        return screenWidth;
    }



    /**
     * The visible height less the page's top and bottom margins.
     */
    public static int getAgentContentHeight(HoloAgent agent) {
        Rect marginRect = agent.getContainerThemePackage().getPageMargin();
        int height = getVisibleHeight(agent.getContext()) - marginRect.top - marginRect.bottom;
        return height;
    }

    public static int getContainerCellHeight(CommonPageContainer container) {
        Rect marginRect = container.getContainerThemePackage().getPageMargin();
        int height = getVisibleHeight(container.getPageContext()) - marginRect.top - marginRect.bottom;
        return height;
    }



    /**
     * For an Activity this uses the window's visible display frame, which excludes areas covered
     * by system decorations such as the status bar. Other contexts fall back to the full screen
     * height.
     */
    public static int getVisibleHeight(Context context) {
        if (context instanceof Activity) {
            Rect rectangle= new Rect();
            Window window = ((Activity)context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            return rectangle.height();
        } else {
            return DisplayUtils.getScreenHeight(context);
        }
    }

    /**
     * The wrapper's parent must be a ViewGroup for this cast.
     */
    public static void disableClipping(DMWrapperView wrapperView) {
        ViewGroup parent = (ViewGroup) wrapperView.getParent();
        setClipDisabled(wrapperView, parent);
    }

    /**
     * Only turns clipping off, and only when the wrapper reports it cannot clip; it never turns
     * clipping back on.
     */
    public static void setClipDisabled(DMWrapperView wrapperView, ViewGroup view) {
        if (!wrapperView.canClip()) {
            view.setClipChildren(false);
            view.setClipToPadding(false);
        }
    }

    public static boolean isCellAvailable(JSONObject cellConfig) {
        // "viewType" indexes the enum values directly, so it must be in range and a factory must
        // be registered for that type.
        ViewObjectFactory factory = (ViewObjectFactory) MappingRegistry.getFactories().get(DMConstant.DynamicModuleViewType.values()[cellConfig.optInt("viewType")]);
        return factory.isAvailable();
    }
}
