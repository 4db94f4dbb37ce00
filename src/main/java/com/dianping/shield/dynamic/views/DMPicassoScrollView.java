/*
 * Renders a scrolling strip of dynamic cells, with optional background, mask, header and footer
 * views, from DynamicGridItem models. updateModel compares each incoming model with a cloned copy
 * of the previous one and rebinds only what changed. The scroll view's adapter, listeners,
 * paddings and gap are rebuilt only when the view infos or the attach view change. Item clicks,
 * attach-status changes and the footer trigger become JSON payloads sent to the cell's click
 * handler or to holoAgent methods. Each method first asks PatchProxy whether a patch is registered
 * and, if so, runs that instead of its own body.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.picassomodule.widget.scroll.PagerItemClickListener;
import com.dianping.picassomodule.widget.scroll.ScrollView;
import com.dianping.shield.dynamic.resources.PicassoLayoutIds;
import com.dianping.shield.dynamic.resources.PicassoViewIds;
import com.dianping.shield.dynamic.items.DynamicGridItem;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.ViewLocationProcessor;
import com.dianping.shield.node.adapter.status.ContainerStatusView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMPicassoScrollView extends DMBaseMarginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner widget that lays out the items, owns the header and footer, and also serves as the
     * container status view.
     */
    private ScrollView scrollView;
    /**
     * Header and footer wrappers are created in updateModel, not inflated, and are kept across
     * updates until the attach view changes again.
     */
    private DMWrapperView headerView;
    private DMWrapperView footerView;
    private DMWrapperView bgView;
    private DMWrapperView maskView;
    /**
     * Clone of the last model passed to updateModel; null until the first update, which makes
     * every change check report a change.
     */
    private DynamicGridItem lastModel;

    public DMPicassoScrollView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db53b6df783309723312a192f871910d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db53b6df783309723312a192f871910d");
            return;
        }
    }

    public DMPicassoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4ee178c43927a0aae4e49f444faa3fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4ee178c43927a0aae4e49f444faa3fbe");
            return;
        }
        // The inflated layout must supply the scroll, background and mask ids looked up below;
        // findViewById returns null for a missing id and later calls would then fail.
        View.inflate(context, PicassoLayoutIds.pm_picasso_scroll_view, this);
        scrollView = findViewById(PicassoViewIds.scroll);
        scrollView.setFocusable(false);
        bgView = findViewById(PicassoViewIds.bg_picasso_view);
        maskView = findViewById(PicassoViewIds.mask_picasso_view);
    }

    public void updateModel(DynamicGridItem model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "0548b6cb637b02cf733e480462ec09c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "0548b6cb637b02cf733e480462ec09c3");
            return;
        }
        // All change flags must be computed before lastModel is overwritten on the next line;
        // reversing the order would compare the model with itself and report nothing changed.
        boolean viewInfoChanged = isViewInfoChanged(model);
        boolean maskViewChanged = DynamicUtils.isItemChanged(model.maskView, lastModel == null ? null : lastModel.maskView);
        boolean backViewChanged = DynamicUtils.isItemChanged(model.backgroundView, lastModel == null ? null : lastModel.backgroundView);
        boolean attachViewChanged = DynamicUtils.isItemChanged(model.attachView, lastModel == null ? null : lastModel.attachView);
        lastModel = (DynamicGridItem) model.clone();

        // Margins and click listeners for the background and mask are reapplied on every update,
        // but their content is rebound only when that sub-item changed, so unchanged views keep
        // their bound state.
        if (model.backgroundView != null) {
            bgView.setMarginByViewInfo(model.backgroundView.getCellModel().viewInfo);
            if (backViewChanged) {
                CellModel cellModel = model.backgroundView.getCellModel();
                bgView.bindData(holoAgent, cellModel);
            }
            DynamicUtils.bindClickListener(bgView, model.backgroundView);
        }
        if (model.maskView != null) {
            maskView.setMarginByViewInfo(model.maskView.getCellModel().viewInfo);
            if (maskViewChanged) {
                CellModel cellModel = model.maskView.getCellModel();
                maskView.bindData(holoAgent, cellModel);
            }
            DynamicUtils.bindClickListener(maskView, model.maskView);
        }
        // A new header wrapper is built only when the attach view changed; otherwise the previous
        // headerView stays in use.
        if (model.attachView != null && attachViewChanged) {
            headerView = new DMWrapperView(getContext());
            CellModel cellModel = model.attachView.getCellModel();
            headerView.bindData(holoAgent, cellModel);
        }
        // The footer comes from agentAttachView and is built only when the attach view changed and
        // its view info is not reported as available by DynamicUtils.isCellAvailable.
        if (model.agentAttachView != null && attachViewChanged && !DynamicUtils.isCellAvailable(model.attachView.getCellModel().viewInfo)) {
            footerView = new DMWrapperView(getContext());
            CellModel cellModel = model.agentAttachView.getCellModel();
            footerView.bindData(holoAgent, cellModel);
        }
        // Everything below reconfigures the scroll view, so it is skipped when neither the view
        // infos nor the attach view changed, even if background or mask content was rebound above.
        if (viewInfoChanged || attachViewChanged) {
            applyStyle(model);

            // Top and bottom margins become vertical padding on the scroll view, while left and
            // right margins go through setHorizontalPadding, and xGap sets the spacing between
            // items; all are converted from dip to pixels.
            scrollView.setPadding(0, CellTypeHelper.dip2px(getContext(), model.getTopMargin()), 0, CellTypeHelper.dip2px(getContext(), model.getBottomMargin()));
            scrollView.setHorizontalPadding(DisplayUtils.dip2px(getContext(), model.getLeftMargin()), DisplayUtils.dip2px(getContext(), model.getRightMargin()));
            scrollView.setGap(DisplayUtils.dip2px(getContext(), model.xGap));
            // The attach listener reads finalModel, so each rebuild installs a listener bound to
            // that update's model.
            final DynamicGridItem finalModel = model;

            scrollView.setAttachedStatusChangedListener(new ScrollView.AttachedStatusChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAttachedStatusChanged(boolean b) {
                    if (PatchProxy.isSupport(new Object[]{b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "e668d3c840b1f88d1215fec77606e4ad", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "e668d3c840b1f88d1215fec77606e4ad");
                        return;
                    }
                    if (finalModel.attachView != null) {
                        notifyAttachStatusChanged(finalModel.attachView.getCellModel(), b);
                    }
                }
            });

            // items is shared by the adapter and the click listener; the adapter, with header and
            // footer, is installed only when the model has a viewInfoItems list.
            final List<ViewInfoItem> items = model.viewInfoItems;
            if (model.viewInfoItems != null) {
                scrollView.setItemAdapter(new ScrollView.ItemAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getCount() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d572c9d65752c5951952140343711ee", 4611686018427387904L)) {
                            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d572c9d65752c5951952140343711ee");
                        }
                        return items.size();
                    }

                    @Override
                    public View getView(int i) {
                        if (PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false, "4907bd615316d4814b628daf4f50df9c", 4611686018427387904L)) {
                            return (View) PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false, "4907bd615316d4814b628daf4f50df9c");
                        }
                        ViewInfoItem viewInfoItem = items.get(i);
                        // Each getView call inflates and binds a fresh wrapper rather than reusing
                        // one, and does not attach it to scrollView; scrollView is passed only as
                        // the layout parent.
                        DMWrapperView wrapperView = (DMWrapperView) LayoutInflater.from(getContext()).inflate(PicassoLayoutIds.pm_picasso_view_item, scrollView, false);
                        wrapperView.bindData(holoAgent, viewInfoItem.getCellModel());
                        DynamicUtils.setClipDisabled(wrapperView, scrollView);
                        return wrapperView;
                    }
                }, headerView, footerView);
            }
            scrollView.setOnItemClickListener(new PagerItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View view, int i) {
                    if (PatchProxy.isSupport(new Object[]{view, i}, this, changeQuickRedirect, false, "164e31ca78f2919355c7a2b159d5ed51", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, i}, this, changeQuickRedirect, false, "164e31ca78f2919355c7a2b159d5ed51");
                        return;
                    }
                    // Payload example: tapping the second item of a cell at row 0, section 3 sends
                    // index 1, row 0, section 3, the viewInfo's "data" (or an empty object if
                    // absent), and the jsContext (or an empty object if null).
                    ViewInfoItem viewInfoItem = items.get(i);
                    CellModel cellModel = viewInfoItem.getCellModel();
                    JSONObject viewInfoItemJsonData = cellModel.viewInfo;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("index", i);
                        jsonObject.put("row", rowIndex);
                        jsonObject.put("section", sectionIndex);
                        jsonObject.put("data", viewInfoItemJsonData.has("data") ? viewInfoItemJsonData.opt("data") : new JSONObject());
                        jsonObject.put("context", cellModel.jsContext == null ? new JSONObject() : cellModel.jsContext);
                    } catch (JSONException ignored) {
                    }
                    viewInfoItem.getCellModel().clickHandler.onClick(viewInfoItem, cellModel, jsonObject);
                }
            });
            // The trigger distance is set only when the key is present, so a model without it
            // leaves the scroll view's previous distance in effect; a non-integer value yields 0
            // from optInt.
            if (model.getJsonData().has("attachTriggerDistance")) {
                scrollView.setAttachTriggerDistance(DisplayUtils.dip2px(getContext(), model.getJsonData().optInt("attachTriggerDistance")));
            }
            scrollView.setOnFooterActionListener(new ScrollView.OnFooterActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFooterAction() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51266b4707f023003df27f858f5d405d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51266b4707f023003df27f858f5d405d");
                        return;
                    }
                    // The callback name is read when the footer action fires; a missing key gives
                    // an empty string from optString, and then no method is called.
                    String footerAction = model.getJsonData().optString("attachTriggeredCallBack");
                    if (!TextUtils.isEmpty(footerAction)) {
                        callHoloMethod(footerAction, new JSONObject());
                    }
                }
            });
        }

    }

    @Override
    public void onScrollStart(@NotNull ScrollDirection scrollDirection, @Nullable Object extraInfo) {
        if (PatchProxy.isSupport(new Object[]{scrollDirection, extraInfo}, this, changeQuickRedirect, false, "5eba110e857ee61f7b893deccc427be8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scrollDirection, extraInfo}, this, changeQuickRedirect, false, "5eba110e857ee61f7b893deccc427be8");
            return;
        }
        // The base class handles the event first, then the inner scroll view gets the same
        // direction and extra info.
        super.onScrollStart(scrollDirection, extraInfo);
        scrollView.onScrollStart(scrollDirection,extraInfo);
    }

    @Override
    public void onScrollEnd(@NotNull ScrollDirection scrollDirection, @Nullable Object extraInfo) {
        if (PatchProxy.isSupport(new Object[]{scrollDirection, extraInfo}, this, changeQuickRedirect, false, "627812ff42281917be56ab0fe0485484", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{scrollDirection, extraInfo}, this, changeQuickRedirect, false, "627812ff42281917be56ab0fe0485484");
            return;
        }
        super.onScrollEnd(scrollDirection, extraInfo);
        scrollView.onScrollEnd(scrollDirection,extraInfo);
    }

    /**
     * Tells the script side whether the attach view is triggered by sending {"triggered": b} to
     * the method named in the cell's attachStatusChangedCallback.
     */
    public void notifyAttachStatusChanged(CellModel cellModel, boolean b) {
        if (PatchProxy.isSupport(new Object[]{cellModel, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8b4288286f9721c4d8cb01d075c4a427", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cellModel, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8b4288286f9721c4d8cb01d075c4a427");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("triggered", b);
        } catch (JSONException ignored) {
        }

        String attachStatusChangedCallback = cellModel.viewInfo.optString("attachStatusChangedCallback");
        // The call is dropped when no callback name is set or when holoAgent does not implement
        // NativeMethodCaller.
        if (!TextUtils.isEmpty(attachStatusChangedCallback) && holoAgent instanceof NativeMethodCaller) {
            ((NativeMethodCaller) holoAgent).callMethod(attachStatusChangedCallback, jsonObject);
        }
    }

    @Override
    public void setCellList(ArrayList<ViewLocationProcessor<?>> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "6766c788e04d4a6420897cf27433c30f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "6766c788e04d4a6420897cf27433c30f");
            return;
        }
        // View-location processors go straight to the inner scroll view; nothing is kept in this
        // class.
        scrollView.setViewLocationProcessors(list);
    }

    @Override
    public ContainerStatusView getContainerView() {
        return scrollView;
    }

    // A rebuild is needed when the view infos are non-empty and differ from the last model's.
    private boolean isViewInfoChanged(DynamicGridItem model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "3c51de23bfe9359192137101d6ca3f6b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "3c51de23bfe9359192137101d6ca3f6b");
        }
        // Trace: an empty or missing "viewInfos" returns false even if the last model had items; a
        // first model with items returns true; a changed colCount returns true before the arrays
        // are compared.
        JSONArray newViewInfo = model.getJsonData().optJSONArray("viewInfos");
        if (newViewInfo == null || newViewInfo.length() == 0) {
            return false;
        } else if (lastModel == null) {
            return true;
        } else if (model.colCount != lastModel.colCount) {
            return true;
        } else {
            JSONArray lastViewInfo = lastModel.getJsonData().optJSONArray("viewInfos");
            return DynamicUtils.hasChanged(lastViewInfo, newViewInfo);
        }
    }

}
