/*
 * Renders a paged cell backed by a PagerView, with optional background, mask, header and footer
 * wrapper views around it. bindItem compares the incoming item against a clone of the previously
 * bound one and picks one of two paths. A full bind rebuilds the pager's builder, adapter and
 * listeners. A light bind only posts a refresh and moves to a new index. Page selection, page
 * clicks and bouncy-back gestures are reported through callHoloMethod or the cell's click handler
 * as JSON arguments, while scroll events, location processors and container status go to the
 * pager.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.picassomodule.widget.scroll.PagerItemClickListener;
import com.dianping.picassomodule.widget.scroll.PagerView;
import com.dianping.picassomodule.widget.scroll.PagerViewAdapter;
import com.dianping.shield.dynamic.R;
import com.dianping.shield.dynamic.items.DynamicModulePagerCellItem;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.ViewLocationProcessor;
import com.dianping.shield.node.adapter.status.ContainerStatusView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPagerCellView extends DMBaseMarginView {

    private PagerView pagerView;
    private DMWrapperView bgView;
    private DMWrapperView maskView;
    private DMWrapperView headerView;
    private DMWrapperView footerView;
    /**
     * Clone of the last bound item, used as the baseline for every change check in bindItem; it is
     * null before the first bind.
     */
    private DynamicModulePagerCellItem currentItem;

    public DynamicPagerCellView(Context context) {
        this(context, null);
    }

    public DynamicPagerCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager, background and mask views come from this layout, while header and footer
        // views are created in code during bindItem.
        inflate(context, R.layout.pm_picasso_pager_view, this);
        pagerView = (PagerView) findViewById(R.id.pager);
        bgView = (DMWrapperView) findViewById(R.id.bg_picasso_view);
        maskView = (DMWrapperView) findViewById(R.id.mask_picasso_view);
        setClipChildren(false);
    }

    public void bindItem(DynamicModulePagerCellItem item) {
        // All change flags are computed before currentItem is replaced below, because afterwards
        // the comparison would be against the new item itself.
        boolean isViewInfoChanged = isViewInfoChanged(item);

        boolean isMaskViewChanged = DynamicUtils.isItemChanged(item.maskViewItem, currentItem == null ? null : currentItem.maskViewItem);

        boolean isBgViewChanged = DynamicUtils.isItemChanged(item.backgroundViewItem, currentItem == null ? null : currentItem.backgroundViewItem);

        // This header flag also decides whether the footer is rebuilt.
        boolean isAttachViewChanged = DynamicUtils.isItemChanged(item.headerViewItem, currentItem == null ? null : currentItem.headerViewItem);

        // Always false on the first bind, so no explicit index jump happens then.
        boolean isIndexChanged = currentItem != null && item.currentIndex != currentItem.currentIndex;

        currentItem = (DynamicModulePagerCellItem) item.clone();

        if (item.backgroundViewItem != null) {
            // Margins and click listeners are reapplied on every bind, but the wrapper content is
            // rebound only when the item changed.
            bgView.setMarginByViewInfo(item.backgroundViewItem.getItem().viewInfo);
            if (isBgViewChanged) {
                CellModel cellModel = item.backgroundViewItem.getItem();
                bgView.bindView(holoAgent, cellModel);
            }
            DynamicUtils.bindClickListener(bgView, item.backgroundViewItem);
        }

        if (item.maskViewItem != null) {
            maskView.setMarginByViewInfo(item.maskViewItem.getItem().viewInfo);
            if (isMaskViewChanged) {
                CellModel cellModel = item.maskViewItem.getItem();
                maskView.bindView(holoAgent, cellModel);
            }
            DynamicUtils.bindClickListener(maskView, item.maskViewItem);
        }

        // A new header wrapper is created only when the header changed; otherwise the previous
        // headerView instance is passed to the builder again.
        if (item.headerViewItem != null && isAttachViewChanged) {
            headerView = new DMWrapperView(getContext());
            CellModel cellModel = item.headerViewItem.getItem();
            headerView.bindView(holoAgent, cellModel);
        }

        // the footer is only built when the header's view info is not available
        if (item.footerViewItem != null && isAttachViewChanged && !DynamicUtils.isCellAvailable(item.headerViewItem.getItem().viewInfo)) {
            footerView = new DMWrapperView(getContext());
            CellModel cellModel = item.footerViewItem.getItem();
            footerView.bindView(holoAgent, cellModel);
        }

        // Full rebuild happens only when viewInfos is non-empty and this is the first bind, the
        // page layout type changed, or the viewInfos array differs; an empty viewInfos always
        // takes the light path.
        if (isViewInfoChanged) { // full bind
            // The callback name is read once here and captured by the page-selected listener until
            // the next full bind.
            final String attachTriggeredCallback = item.getJsonData().optString("pageChangedCallBack");
            applyStyle(item);
            // Top and bottom margins become pager padding, while left and right margins go to the
            // builder's padding further down.
            pagerView.setPadding(0, CellTypeHelper.dp2px(getContext(), item.getTopMargin()), 0, CellTypeHelper.dp2px(getContext(), item.getBottomMargin()));
            pagerView.setPageMargins(DisplayUtils.dp2px(getContext(), item.pageMarginStart), DisplayUtils.dp2px(getContext(), item.pageMarginEnd));
            // The adapter and click listener both capture this list, so page indices from the
            // pager map onto it until the next full bind replaces it.
            final List<ViewInfoItem> cells = item.viewItems;
            if (item.viewItems != null && item.viewItems.size() > 0) {
                setVisibility(VISIBLE);
                pagerView.setBuilder(new PagerView.Builder().setLoopEnabled(item.loopEnabled).setIndicatorEnabled(item.indicatorEnabled).setPageLayout(item.pageLayoutValue, item.pageLayoutType).
                        setAttachViews(headerView, footerView).setCurrentIndex(item.currentIndex).setAttachTriggerDistance(DisplayUtils.dp2px(getContext(), item.getJsonData().optInt("attachTriggerDistance"))).
                        setPadding(DisplayUtils.dp2px(getContext(), item.getLeftMargin()), 0, DisplayUtils.dp2px(getContext(), item.getRightMargin()), 0).
                        setItemGap(item.itemGapMode, DisplayUtils.dp2px(getContext(), item.itemGap)).
                        setAdapter(new PagerViewAdapter() {
                            @Override
                            public int getCount() {
                                return cells.size();
                            }

                            @Override
                            public View getView(int index) {
                                // Every call inflates a fresh wrapper and binds it; nothing here
                                // reuses earlier page views.
                                final ViewInfoItem cell = cells.get(index);
                                DMWrapperView cellView = (DMWrapperView) LayoutInflater.from(getContext()).inflate(R.layout.pm_picasso_view_item, pagerView, false);
                                cellView.bindView(holoAgent, cell.getItem());
                                DynamicUtils.setClipDisabled(cellView, pagerView);
                                return cellView;
                            }
                        }));
            } else {
                // Listeners below are still installed when the pager is hidden.
                setVisibility(GONE);
            }
            pagerView.setOnItemClickListener(new PagerItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    ViewInfoItem cellItem = cells.get(index);
                    CellModel cellModel = cellItem.getItem();
                    JSONObject viewData = cellModel.viewInfo;
                    // The handler receives index, row, section, data and context, with data and
                    // context falling back to empty objects. A JSONException is swallowed and the
                    // handler still runs with whatever keys were added.
                    JSONObject argument = new JSONObject();
                    try {
                        argument.put("index", index);
                        argument.put("row", rowIndex);
                        argument.put("section", sectionIndex);
                        argument.put("data", viewData.has("data") ? viewData.opt("data") : new JSONObject());
                        argument.put("context", cellModel.context == null ? new JSONObject() : cellModel.context);
                    } catch (JSONException e) {
                    }
                    cellItem.getItem().clickHandler.handleClick(cellItem, cellModel, argument);
                }
            });
            pagerView.setOnPageSelectedListener(new PagerView.OnPageSelectedListener() {
                @Override
                public void onPageSelected(int index) {
                    notifyPageSelected(attachTriggeredCallback, index);
                }
            });
            pagerView.setOnBouncyBackListener(new PagerView.OnBouncyBackListener() {
                @Override
                public void onBouncyBack() {
                    // Unlike the page-selected callback, this name is looked up from the item's
                    // JSON at the moment the gesture happens; an empty name makes the gesture a
                    // no-op.
                    String bouncyBackName = item.getJsonData().optString("attachTriggeredCallBack");
                    if (!TextUtils.isEmpty(bouncyBackName)) {
                        callHoloMethod(bouncyBackName, new JSONObject());
                    }
                }
            });
            // Auto-play is only switched on here when the interval is non-zero, and this method
            // never switches it off.
            if (item.autoPlayInterval != 0) {
                pagerView.setAutoPlay(true, item.autoPlayInterval);
            }
            pagerView.setUserScrollEnabled(item.userScrollEnabled);
        } else {
            // The light path posts the refresh to the view's message queue so it runs after the
            // current pass, then jumps to the new index only if it differs from the previous bind.
            post(new Runnable() {
                @Override
                public void run() {
                    pagerView.refresh();
                }
            });
            if (isIndexChanged) {
                pagerView.setCurrentItem(item.currentIndex);
            }
        }
    }

    /**
     * Sends the selected page and the pager's page count; for example, page 2 of 5 yields
     * {"current":2,"total":5}. Nothing is sent when the callback name is empty.
     */
    private void notifyPageSelected(String callback, int i) {
        JSONObject argument = new JSONObject();
        try {
            argument.put("current", i);
            argument.put("total", pagerView.getPageCount());
        } catch (JSONException e) {
        }
        if (!TextUtils.isEmpty(callback)) {
            callHoloMethod(callback, argument);
        }
    }

    /**
     * Returns false for missing or empty viewInfos even on the first bind. It returns true on the
     * first non-empty bind or when the layout type changes, and otherwise defers to a comparison
     * of the old and new viewInfos arrays.
     */
    private boolean isViewInfoChanged(DynamicModulePagerCellItem item) {
        JSONArray viewInfos = item.getJsonData().optJSONArray("viewInfos");
        if (viewInfos == null || viewInfos.length() == 0) {
            return false;
        }

        if (currentItem == null) {
            return true;
        }

        if (item.pageLayoutType != currentItem.pageLayoutType) {
            return true;
        }
        return DynamicUtils.hasChanged(currentItem.getJsonData().optJSONArray("viewInfos"), viewInfos);
    }

    @Override
    public void onScrollStart(@NotNull ScrollDirection scrollDirection, @Nullable Object obj) {
        super.onScrollStart(scrollDirection, obj);
        // Forwarded after the base handling so the pager can react to the outer list's scroll
        // state, for example to pause or resume paging.
        pagerView.onScrollStart(scrollDirection, obj);
    }

    @Override
    public void onScrollEnd(@NotNull ScrollDirection scrollDirection, @Nullable Object obj) {
        super.onScrollEnd(scrollDirection, obj);
        pagerView.onScrollEnd(scrollDirection, obj);
    }

    @Override
    public void setCellList(ArrayList<ViewLocationProcessor<?>> cellList) {
        // Location processors are handed straight to the pager rather than kept by this view.
        pagerView.setViewLocationProcessors(cellList);
    }

    @Override
    public ContainerStatusView getContainerView() {
        // The pager itself acts as this cell's container status view.
        return pagerView;
    }
}
