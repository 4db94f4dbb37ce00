/*
 * Renders a tab slide bar with optional background and mask layers and per-tab dynamic cells, and
 * keeps the selected tab in step with the list beneath it. bindItem compares the incoming
 * TabSlideBarItem with the clone kept in currentItem: background and mask cells are rebound only
 * when changed, and the strip, adapter, lines and click listener are rebuilt only when
 * isItemChanged returns true. Scroll and hot-zone callbacks map list positions back to a tab
 * through currentItem's anchorIndexes and cellInfos, so bindItem must run first. Tab clicks become
 * JSON payloads for the cell and header action listeners and the registered listeners.
 */
package com.dianping.shield.dynamic.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dianping.agentsdk.framework.DisplayUtils;
import com.dianping.picassomodule.widget.tab.BaseListAdapter;
import com.dianping.picassomodule.widget.tab.OnTabItemListener;
import com.dianping.picassomodule.widget.tab.TabConfig;
import com.dianping.picassomodule.widget.tab.TabView;
import com.dianping.shield.dynamic.ResourceIds;
import com.dianping.shield.dynamic.items.TabSlideBarItem;
import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.objects.AbstractCellModel;
import com.dianping.shield.dynamic.objects.CellModel;
import com.dianping.shield.dynamic.protocols.ItemActionListener;
import com.dianping.shield.dynamic.protocols.NativeMethodCaller;
import com.dianping.shield.dynamic.utils.CellTypeHelper;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.dianping.shield.entity.CellPosition;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.ViewLocationProcessor;
import com.dianping.shield.node.adapter.hotzone.HotZoneInfo;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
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

public class DMTabView extends DMBaseMarginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Clone of the last bound item and the baseline for change detection; it is null until the
     * first bindItem, and the hover, anchor and hot-zone methods read it without a null check.
     */
    private TabSlideBarItem currentItem;
    /**
     * One wrapper per created tab, appended by the adapter's getTabView; a new list is made each
     * time the adapter is rebuilt, and updateTabView and refreshTabViews index it by tab position,
     * which assumes tabs were created in ascending order.
     */
    public List<DMWrapperView> tabViews;
    protected TabView tabView;
    /**
     * Background and mask layers; each is re-margined on every bind but rebound to its cell only
     * when its item changed.
     */
    private DMWrapperView bgPicassoView;
    private DMWrapperView maskPicassoView;
    private OnLayoutListener onLayoutListener;
    private OnTabChangedListener onTabChangedListener;
    private OnTabItemListener onTabClickListener;

    /**
     * Fired from onLayout after each layout pass that leaves this view with a positive height.
     */
    public interface OnLayoutListener {
        void onLayoutDone();
    }

    /**
     * Receives the section and then the row from a clicked tab cell's anchorIndexPath.
     */
    public interface OnTabChangedListener {
        void onTabChanged(int i, int i2);
    }

    public DMTabView(Context context) {
        // Delegates so the inflation and view lookups run once, in the two-argument constructor.
        this(context, null);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c03aa124a841363d7a8f4f6cb323250", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c03aa124a841363d7a8f4f6cb323250");
        }
    }

    public DMTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        // A patch that takes over this constructor returns before inflation, leaving tabView and
        // both layer views null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ef07e0dafb069454445334df6dee4e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ef07e0dafb069454445334df6dee4e9");
            return;
        }
        // The tab strip and the two layer views are found inside the inflated layout; every later
        // method uses them without null checks.
        inflate(context, ResourceIds.PicassoLayoutIds.pm_picasso_tab_view, this);
        this.tabView = (TabView) findViewById(ResourceIds.PicassoViewIds.tab);
        this.bgPicassoView = (DMWrapperView) findViewById(ResourceIds.PicassoViewIds.bg_picasso_view);
        this.maskPicassoView = (DMWrapperView) findViewById(ResourceIds.PicassoViewIds.mask_picasso_view);
    }

    public void bindItem(final TabSlideBarItem tabSlideBarItem) {
        Object[] objArr = new Object[]{tabSlideBarItem};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a85e89791686dafd4a43c8962004f77d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a85e89791686dafd4a43c8962004f77d");
            return;
        }
        // Previous background and mask are read from currentItem before it is overwritten below;
        // with no previous item both old values are null.
        ViewInfoItem newBackground = tabSlideBarItem.backgroundItem;
        TabSlideBarItem previousItem = this.currentItem;
        ViewInfoItem oldMask = null;
        ViewInfoItem oldBackground = previousItem == null ? null : previousItem.backgroundItem;
        ViewInfoItem newMask = tabSlideBarItem.maskItem;
        if (previousItem != null) {
            oldMask = previousItem.maskItem;
        }
        boolean backgroundChanged = DynamicUtils.isItemChanged(newBackground, oldBackground);
        boolean maskChanged = DynamicUtils.isItemChanged(newMask, oldMask);
        // isItemChanged compares against currentItem, so it has to be evaluated before the clone
        // on the next line replaces it.
        boolean tabChanged = isItemChanged(tabSlideBarItem);
        // The clone becomes the baseline for the next bind; selectTab later writes selectIndex
        // into both the bound item and this clone.
        this.currentItem = (TabSlideBarItem) tabSlideBarItem.clone();
        if (tabSlideBarItem.backgroundItem != null) {
            // Margins and the click listener are reapplied on every bind, while the cell itself is
            // rebound only when backgroundChanged is true, so an unchanged background keeps its
            // current view state.
            this.bgPicassoView.setMarginByViewInfo(tabSlideBarItem.backgroundItem.getCellModel().viewInfo);
            if (backgroundChanged) {
                CellModel backgroundCell = tabSlideBarItem.backgroundItem.getCellModel();
                this.bgPicassoView.bindCell(this.holoAgent, backgroundCell);
            }
            DynamicUtils.bindClickListener(this.bgPicassoView, tabSlideBarItem.backgroundItem);
        }
        if (tabSlideBarItem.maskItem != null) {
            this.maskPicassoView.setMarginByViewInfo(tabSlideBarItem.maskItem.getCellModel().viewInfo);
            if (maskChanged) {
                CellModel maskCell = tabSlideBarItem.maskItem.getCellModel();
                this.maskPicassoView.bindCell(this.holoAgent, maskCell);
            }
            DynamicUtils.bindClickListener(this.maskPicassoView, tabSlideBarItem.maskItem);
        }
        // Style is applied before the early return, so it follows every bind even when the tab
        // strip is left as it is.
        applyStyle(tabSlideBarItem);
        // When isItemChanged returns false nothing below runs, including the clearing of
        // positionChanged at the end.
        if (!tabChanged) {
            return;
        }
        // Top and bottom margins become vertical padding on the strip, and left and right margins
        // go to setTabMargins; all four are converted with dip2px.
        this.tabView.setPadding(0, DisplayUtils.dip2px(getContext(), tabSlideBarItem.getTopMargin()), 0, DisplayUtils.dip2px(getContext(), tabSlideBarItem.getBottomMargin()));
        this.tabView.setTabMargins(DisplayUtils.dip2px(getContext(), tabSlideBarItem.getLeftMargin()), DisplayUtils.dip2px(getContext(), tabSlideBarItem.getRightMargin()));
        View topLine = findViewById(ResourceIds.PicassoViewIds.top_line);
        // The line shows only when the item's JSON exists and holds true under the key; a missing
        // key makes optBoolean return false, so the line is hidden (8 is View.GONE, 0 is
        // View.VISIBLE).
        if (tabSlideBarItem.getJsonData() == null || !tabSlideBarItem.getJsonData().optBoolean("showTopLine")) {
            topLine.setVisibility(8);
        } else {
            topLine.setVisibility(0);
        }
        View bottomLine = findViewById(ResourceIds.PicassoViewIds.bottom_line);
        if (tabSlideBarItem.getJsonData() == null || !tabSlideBarItem.getJsonData().optBoolean("showBottomLine")) {
            bottomLine.setVisibility(8);
        } else {
            bottomLine.setVisibility(0);
        }
        // Titles are pushed only when at least one exists; a null or empty list leaves the strip's
        // title configuration untouched.
        if (!(tabSlideBarItem.titles == null || tabSlideBarItem.titles.size() == 0)) {
            TabConfig tabConfig = new TabConfig();
            tabConfig.setItemMargin(DisplayUtils.dip2px(getContext(), tabSlideBarItem.xGap));
            tabConfig.setTitles(tabSlideBarItem.titles);
            tabConfig.setTextSize(tabSlideBarItem.textSize, tabSlideBarItem.selectedTextSize);
            tabConfig.setFillWidth(tabSlideBarItem.slideBarWrapTitle);
            // Fonts are passed as enum ordinals for the normal and selected states.
            tabConfig.setTextStyle(tabSlideBarItem.titleFont.ordinal(), tabSlideBarItem.selectedTitleFont.ordinal());
            tabConfig.setItemHeight(DisplayUtils.dip2px(getContext(), tabSlideBarItem.tabHeight));
            tabConfig.setItemWidth(DisplayUtils.dip2px(getContext(), tabSlideBarItem.tabWidth));
            tabConfig.setTextColor(tabSlideBarItem.titleColor, tabSlideBarItem.selectedTitleColor);
            this.tabView.setTabTitles(tabConfig);
        }
        // Raw list whose elements are used as AbstractCellModel both by the adapter and by the
        // click handler below.
        final List list = tabSlideBarItem.tabCellItems;
        if (list != null && list.size() > 0) {
            // A new adapter starts a new tabViews list, so views from the previous adapter are no
            // longer refreshed.
            this.tabViews = new ArrayList();
            this.tabView.setAdapter(new BaseListAdapter<AbstractCellModel>(list) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View getTabView(int i) {
                    Object[] objArr = new Object[]{Integer.valueOf(i)};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "a97a5d2aeda8f49ef7a133f334cdee27", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "a97a5d2aeda8f49ef7a133f334cdee27");
                    }
                    // The root of the item layout is cast directly to DMWrapperView here.
                    DMWrapperView dMWrapperView = (DMWrapperView) LayoutInflater.from(DMTabView.this.getContext()).inflate(ResourceIds.PicassoLayoutIds.pm_picasso_view_item, null);
                    CellModel cellModel = getItem(i).getCurrentCell().getCellModel();
                    dMWrapperView.bindCell(DMTabView.this.holoAgent, cellModel);
                    // Views are appended and the list is never cleared here, so the position of a
                    // view in tabViews matches its tab only if tabs are created once each, in
                    // order.
                    DMTabView.this.tabViews.add(dMWrapperView);
                    DynamicUtils.setClipDisabled(dMWrapperView, DMTabView.this.tabView);
                    return dMWrapperView;
                }

                @Override
                public void selectTab(int i) {
                    Object[] objArr = new Object[]{Integer.valueOf(i)};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "504b5026848ce9f68fa6b05cd28c1e1f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "504b5026848ce9f68fa6b05cd28c1e1f");
                        return;
                    }
                    getItem(tabSlideBarItem.selectIndex).setSelected(false);
                    getItem(i).setSelected(true);
                    if (getItem(tabSlideBarItem.selectIndex).isSingleCell()) {
                        DMTabView.this.notifyTabSelectedStatus(getItem(tabSlideBarItem.selectIndex).getCurrentCell().getCellModel(), false);
                    } else {
                        // Multi-cell tabs are rebound so that the view shows whatever
                        // getCurrentCell returns after the selection flag changed.
                        updateTabView(tabSlideBarItem.selectIndex);
                    }
                    if (getItem(i).isSingleCell()) {
                        DMTabView.this.notifyTabSelectedStatus(getItem(i).getCurrentCell().getCellModel(), true);
                    } else {
                        updateTabView(i);
                    }
                    // selectIndex is written to both objects because currentItem is a separate
                    // clone and isItemChanged compares the two.
                    tabSlideBarItem.selectIndex = i;
                    DMTabView.currentItemOf(DMTabView.this).selectIndex = i;
                }

                private void updateTabView(int i) {
                    // Rebinds the stored wrapper for tab i to its current cell; tabViews must
                    // already hold a view at that index.
                    Object[] objArr = new Object[]{Integer.valueOf(i)};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "abd34d46b855c92674e56257d9b3ee19", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "abd34d46b855c92674e56257d9b3ee19");
                        return;
                    }
                    DMTabView.this.tabViews.get(i).bindCell(DMTabView.this.holoAgent, getItem(i).getCurrentCell().getCellModel());
                }
            }, DisplayUtils.dip2px(getContext(), tabSlideBarItem.xGap));
        }
        // The sentinel -1 means no selection yet, so it is replaced by initialSelectedIndex; only
        // the bound item is updated, and currentItem keeps the value it was cloned with.
        this.tabView.setTabHeight(DisplayUtils.dip2px(getContext(), tabSlideBarItem.tabHeight));
        if (tabSlideBarItem.selectIndex == -1) {
            tabSlideBarItem.selectIndex = tabSlideBarItem.initialSelectedIndex;
        }
        // selectIndex is used only when it is below the size of the cell list or the title list;
        // otherwise the strip starts at initialSelectedIndex. For example, 3 cells and selectIndex
        // 5 give initialSelectedIndex.
        if ((list != null && list.size() > tabSlideBarItem.selectIndex) || (tabSlideBarItem.titles != null && tabSlideBarItem.titles.size() > tabSlideBarItem.selectIndex)) {
            this.tabView.setInitialSelectedIndex(tabSlideBarItem.selectIndex);
        } else {
            this.tabView.setInitialSelectedIndex(tabSlideBarItem.initialSelectedIndex);
        }
        // A gradient drawable is built only when slideBarGradientColor is present, and the rounded
        // flag defaults to false when the key is absent.
        this.tabView.setSlideBarStyle(tabSlideBarItem.slideBarColor, tabSlideBarItem.slideBarWidth, tabSlideBarItem.slideBarHeight, tabSlideBarItem.getJsonData().has("slideBarGradientColor") ? CellTypeHelper.createGradientDrawable(tabSlideBarItem.getJsonData().optJSONObject("slideBarGradientColor")) : null, tabSlideBarItem.getJsonData().optBoolean("slideBarIsRounded"));
        // Each rebuild installs a new listener capturing this bind's list and item, which replaces
        // the one from the previous rebuild.
        this.tabView.setOnTabClickListener(new OnTabItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemBound(int i, View view) {
                Object[] objArr = new Object[]{Integer.valueOf(i), view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "e73bf67ae92797a4a875ccb22940121c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "e73bf67ae92797a4a875ccb22940121c");
                    return;
                }
                if (list != null && list.size() > 0) {
                    ViewInfoItem cellItem = ((AbstractCellModel) list.get(i)).getCurrentCell();
                    CellModel cellModel = cellItem.getCellModel();
                    JSONObject viewInfo = cellModel.viewInfo;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("index", i);
                        jSONObject.put("row", DMTabView.this.rowIndex);
                        jSONObject.put("section", DMTabView.this.sectionIndex);
                        // Missing data or context are sent as empty objects, so receivers always
                        // find both keys.
                        jSONObject.put("data", viewInfo.has("data") ? viewInfo.opt("data") : new JSONObject());
                        jSONObject.put("context", cellModel.context != null ? cellModel.context : new JSONObject());
                    } catch (JSONException unused) {
                    }
                    cellItem.getCellModel().actionListener.onAction(cellItem, cellModel, jSONObject);
                    ViewInfoItem headerItem = tabSlideBarItem.headerItem;
                    headerItem.getCellModel().actionListener.onAction(headerItem, headerItem.getCellModel(), jSONObject);
                    JSONObject optJSONObject = viewInfo.optJSONObject("anchorIndexPath");
                    // optInt yields 0 for a missing section or row in anchorIndexPath.
                    if (optJSONObject != null && DMTabView.tabChangedListenerOf(DMTabView.this) != null) {
                        DMTabView.tabChangedListenerOf(DMTabView.this).onTabChanged(optJSONObject.optInt("section"), optJSONObject.optInt("row"));
                    }
                } else if (tabSlideBarItem.titles != null && tabSlideBarItem.titles.size() != 0) {
                    ViewInfoItem headerItem = tabSlideBarItem.headerItem;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("index", i);
                        jSONObject.put("row", DMTabView.this.rowIndex);
                        jSONObject.put("section", DMTabView.this.sectionIndex);
                    } catch (JSONException unused) {
                    }
                    ItemActionListener itemActionListener = headerItem.getCellModel().actionListener;
                    if (itemActionListener != null) {
                        itemActionListener.onAction(headerItem, headerItem.getCellModel(), jSONObject);
                    }
                }
                if (DMTabView.tabClickListenerOf(DMTabView.this) != null) {
                    DMTabView.tabClickListenerOf(DMTabView.this).onItemBound(i, view);
                }
            }
        });
        // positionChanged is cleared only after a full rebuild.
        tabSlideBarItem.positionChanged = false;
        resetChangedFlag(tabSlideBarItem);
    }

    /**
     * Invokes the method named by the cell's tabSelectedStatusChangedCallback with {"selected":
     * z}; it does nothing when the name is empty or missing, or when holoAgent does not implement
     * NativeMethodCaller.
     */
    public void notifyTabSelectedStatus(CellModel cellModel, boolean z) {
        Object[] objArr = new Object[]{cellModel, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62aa5c28f6dd5471f82ea2eab12d9f8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62aa5c28f6dd5471f82ea2eab12d9f8b");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("selected", z);
        } catch (JSONException unused) {
        }
        String optString = cellModel.viewInfo.optString("tabSelectedStatusChangedCallback");
        if (!TextUtils.isEmpty(optString) && (this.holoAgent instanceof NativeMethodCaller)) {
            ((NativeMethodCaller) this.holoAgent).callMethod(optString, jSONObject);
        }
    }

    /**
     * Rebinds each created tab view to the current cell of the matching entry in
     * currentItem.tabCellItems, which must have at least as many entries as tabViews; before any
     * tab view exists it does nothing.
     */
    public void refreshTabViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7f0c48b7c73f0b865f7a54f53a6b273b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7f0c48b7c73f0b865f7a54f53a6b273b");
        } else if (this.tabViews != null) {
            for (int i = 0; i < this.tabViews.size(); i++) {
                this.tabViews.get(i).bindCell(this.holoAgent, this.currentItem.tabCellItems.get(i).getCurrentCell().getCellModel());
            }
        }
    }

    private void resetChangedFlag(TabSlideBarItem tabSlideBarItem) {
        if (tabSlideBarItem.positionChanged) {
            tabSlideBarItem.positionChanged = false;
        }
    }

    // Decides whether the tab bar itself has to be rebuilt for the new item.
    private boolean isItemChanged(TabSlideBarItem tabSlideBarItem) {
        // Returns true on the first difference, checked in this order: no previous item; an
        // explicit selectIndex (not -1) that differs from the stored one; tabItemWidth; whether
        // titles are present, then their size and each element; whether viewInfos are present,
        // then their length; and each entry's data compared as text. For example, identical titles
        // and viewInfos with selectIndex 2 against a stored 1 give true, while selectIndex -1
        // skips that check.
        Object[] objArr = new Object[]{tabSlideBarItem};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "748900d1ef818c416645433f6ccbbd4d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "748900d1ef818c416645433f6ccbbd4d")).booleanValue();
        }
        JSONArray newViewInfos = tabSlideBarItem.getJsonData().optJSONArray("viewInfos");
        TabSlideBarItem previousItem = this.currentItem;
        if (previousItem == null) {
            return true;
        }
        if (tabSlideBarItem.selectIndex != -1 && tabSlideBarItem.selectIndex != this.currentItem.selectIndex) {
            return true;
        }
        if (this.currentItem.tabItemWidth != tabSlideBarItem.tabItemWidth) {
            return true;
        }
        JSONArray oldViewInfos = this.currentItem.getJsonData().optJSONArray("viewInfos");
        if ((this.currentItem.titles != null && tabSlideBarItem.titles == null) || (this.currentItem.titles == null && tabSlideBarItem.titles != null)) {
            return true;
        }
        if (!(this.currentItem.titles == null || tabSlideBarItem.titles == null)) {
            if (this.currentItem.titles.size() != tabSlideBarItem.titles.size()) {
                return true;
            }
            for (int i = 0; i < this.currentItem.titles.size(); i++) {
                if (!this.currentItem.titles.get(i).equals(tabSlideBarItem.titles.get(i))) {
                    return true;
                }
            }
        }
        if ((oldViewInfos != null && newViewInfos == null) || (oldViewInfos == null && newViewInfos != null)) {
            return true;
        }
        if (!(oldViewInfos == null || newViewInfos == null)) {
            if (oldViewInfos.length() != newViewInfos.length()) {
                return true;
            }
            int i2 = 0;
            // An exception while reading an entry, such as a non-object element failing the cast,
            // ends the comparison and falls through to false.
            try {
                for (; i2 < newViewInfos.length(); i2++) {
                    if (!((JSONObject) oldViewInfos.get(i2)).optString("data").equals(((JSONObject) newViewInfos.get(i2)).optString("data"))) {
                        return true;
                    }
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }

    /**
     * Selects the tab anchored at the given section and row, looked up under the key formed by
     * their decimal strings, so section 1 and row 23 give "123". When z is true and the anchor
     * index is above 0, the previous tab is selected instead: anchor 3 selects 2, and anchor 0
     * stays 0. A missing map or key leaves the selection alone.
     */
    public void selectTabForCell(int i, int i2, boolean z) {
        Object[] objArr = new Object[]{Integer.valueOf(i), Integer.valueOf(i2), new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        boolean z2 = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cefd84afcb309dfcc459c97aaeddd70f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cefd84afcb309dfcc459c97aaeddd70f");
        } else if (this.currentItem.anchorIndexes != null) {
            String str = String.valueOf(i) + i2;
            if (this.currentItem.anchorIndexes.containsKey(str)) {
                int intValue = this.currentItem.anchorIndexes.get(str).intValue();
                if (!z || intValue <= 0) {
                    z2 = false;
                }
                if (z2) {
                    intValue--;
                }
                this.tabView.setSelectedIndex(intValue);
            }
        }
    }

    public void updateSelectedTabForHotZones(ArrayList<HotZoneInfo> arrayList) {
        Object[] objArr = new Object[]{arrayList};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f59046018a11a55c367c68350ff2634d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f59046018a11a55c367c68350ff2634d");
            return;
        }
        // Requires a prior bindItem, because currentItem is dereferenced here.
        if (this.currentItem.anchorIndexes == null) {
            return;
        }
        // Only the first hot zone outside US_US / BE_BE is considered.
        for (HotZoneInfo hotZoneInfo : arrayList) {
            if (hotZoneInfo.location == HotZoneLocation.US_US || hotZoneInfo.location == HotZoneLocation.BE_BE) {
                continue;
            }
            // findCellIndex returns -1 when the zone's cell is in no range, and the selection
            // changes only for a valid index that differs from currentItem.selectIndex.
            int index = findCellIndex(getTargetCells(), hotZoneInfo.cellPosition);
            if (index != this.currentItem.selectIndex && index >= 0) {
                this.tabView.setSelectedIndex(index);
            }
            break;
        }
    }

    /**
     * Treats each pair of neighbouring cellInfos entries as an inclusive range, checked on section
     * and row separately, and returns the first i that contains the position. With entries (0,0),
     * (1,0), (2,5), position (1,0) matches i=0, and (1,3) fails i=0 because row 3 > 0, then
     * matches i=1. Fewer than two entries give -1, and the last entry only ever closes a range.
     */
    private int findCellIndex(ArrayList<CellPosition> arrayList, CellPosition cellPosition) {
        Object[] objArr = new Object[]{arrayList, cellPosition};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f50f787577bcdfa5859857446ec0579c", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f50f787577bcdfa5859857446ec0579c")).intValue();
        } else if (arrayList.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < arrayList.size() - 1; i++) {
                CellPosition startPosition = arrayList.get(i);
                CellPosition endPosition = arrayList.get(i + 1);
                if (cellPosition.section >= startPosition.section && cellPosition.section <= endPosition.section && cellPosition.row >= startPosition.row && cellPosition.row <= endPosition.row) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * A null or empty list hides the whole view (GONE); otherwise the visible tab positions go to
     * the strip and the view is shown.
     */
    public void setTabItemsVisibility(List<Integer> list) {
        Object[] objArr = new Object[]{list};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f36d0777ae47f72c2081fcb88f9eb03a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f36d0777ae47f72c2081fcb88f9eb03a");
        } else if (list == null || list.isEmpty()) {
            setVisibility(8);
        } else {
            this.tabView.setTabVisibility(list);
            setVisibility(0);
        }
    }

    public void setSelectedIndex(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "adf8ca8669725cd59982984f4f00022c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "adf8ca8669725cd59982984f4f00022c");
            return;
        }
        this.tabView.setSelectedIndex(i);
    }

    public ArrayList<CellPosition> getTargetCells() {
        return this.currentItem.cellInfos;
    }

    /**
     * Runs the base layout first, then notifies the listener; it fires on every pass with a
     * positive height, not only the first.
     */
    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        Object[] objArr = new Object[]{new Byte(z ? (byte) 1 : 0), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bdb4a5a9465b349d7ef9e3ce32e420c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bdb4a5a9465b349d7ef9e3ce32e420c5");
            return;
        }
        super.onLayout(z, i, i2, i3, i4);
        if (getHeight() > 0 && this.onLayoutListener != null) {
            this.onLayoutListener.onLayoutDone();
        }
    }

    /**
     * Scroll start and stop are passed to the base class and then to the tab strip, so the strip
     * can follow the list.
     */
    @Override
    public void onScrollStarted(@NotNull com.dianping.shield.entity.ScrollDirection scrollDirection, @Nullable Object obj) {
        Object[] objArr = {scrollDirection, obj};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c24b9826f189a3e4b3f9af4ee9a0e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c24b9826f189a3e4b3f9af4ee9a0e7a");
            return;
        }
        super.onScrollStarted(scrollDirection, obj);
        this.tabView.onScrollStarted(scrollDirection, obj);
    }

    @Override
    public void onScrollStopped(@NotNull com.dianping.shield.entity.ScrollDirection scrollDirection, @Nullable Object obj) {
        Object[] objArr = {scrollDirection, obj};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dbf5a6a64ea5eca2438cf5b27c1d6a47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dbf5a6a64ea5eca2438cf5b27c1d6a47");
            return;
        }
        super.onScrollStopped(scrollDirection, obj);
        this.tabView.onScrollStopped(scrollDirection, obj);
    }

    /**
     * Processors go to the tab strip only and not to the base class; the strip uses them for
     * position-based selection.
     */
    @Override
    public void setCellList(ArrayList<ViewLocationProcessor<?>> arrayList) {
        Object[] objArr = new Object[]{arrayList};
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4efe3a44a71a5d022477c297db89f57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4efe3a44a71a5d022477c297db89f57");
            return;
        }
        this.tabView.setViewLocationProcessors(arrayList);
    }

    /**
     * The tab strip, not this wrapper, serves as the container view for status handling.
     */
    @Override
    public ContainerStatusView getContainerView() {
        return this.tabView;
    }

    /**
     * Own height in px plus hoverOffset converted from dip; for example, a height of 120 px and a
     * hoverOffset of 0 give 120.
     */
    public int getHoverTabOffset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DMTabView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a5732713fd425d43a6979805bc10122", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a5732713fd425d43a6979805bc10122")).intValue();
        }
        return getHeight() + DisplayUtils.dip2px(getContext(), this.currentItem.hoverOffset);
    }

    public boolean getHoverTabAutoOffset() {
        return this.currentItem.autoOffset;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.onTabChangedListener = listener;
    }

    public void setOnTabClickListener(OnTabItemListener onTabItemListener) {
        this.onTabClickListener = onTabItemListener;
    }

    /**
     * Static accessors through which the anonymous adapter and listener read this view's private
     * state.
     */
    public static TabSlideBarItem currentItemOf(DMTabView dMTabView) {
        return dMTabView.currentItem;
    }

    public static OnTabChangedListener tabChangedListenerOf(DMTabView dMTabView) {
        return dMTabView.onTabChangedListener;
    }

    public static OnTabItemListener tabClickListenerOf(DMTabView dMTabView) {
        return dMTabView.onTabClickListener;
    }
}
