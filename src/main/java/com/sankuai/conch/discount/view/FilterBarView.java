/*
 * Builds a horizontally scrolling row of filter tabs from a list of names, plus a separate filter
 * button, and reports taps to one OnTabItemClickListener. Callers supply the names with
 * setFilterPoiList, then call setTabItemStatus or refreshTabs. Either call discards and
 * re-inflates every tab and highlights the one at selectedTabIndex. A tab tap only reports its
 * index; the highlight moves only when the caller passes that index back through setTabItemStatus.
 * The filter button reports position -200, which no tab index (0 and up) can equal.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.DiscountResources;
import com.sankuai.conch.discount.common.analytics.AnalyticsTracker;

import java.util.Collection;
import java.util.List;

public class FilterBarView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposed through getFilterCategoryScrollView so callers can watch or drive the scrolling of
     * the tab row.
     */
    private ObservableHorizaltalScrollView categoryScrollView;
    private LinearLayout categoryContainer;
    private TextView filterPoiTextView;
    private RelativeLayout filterPoiLayout;
    private Context context;
    /**
     * Index into filterPoiList of the highlighted tab; an index outside the list highlights no
     * tab.
     */
    private int selectedTabIndex;
    private OnTabItemClickListener tabItemClickListener;
    /**
     * Held by reference and read only in refreshTabs, so setting it alone does not redraw the
     * tabs.
     */
    private List<String> filterPoiList;

    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    /**
     * Static accessor used by the anonymous click handlers. It reads the field at click time, so a
     * listener set after the tabs were built still receives clicks.
     */
    public static OnTabItemClickListener getTabItemClickListener(FilterBarView view) {
        return view.tabItemClickListener;
    }

    public FilterBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c04e2d84e8c4c4a25af6f636b5cb0bc1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c04e2d84e8c4c4a25af6f636b5cb0bc1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.selectedTabIndex = 0;
        initViews(context);
    }

    public FilterBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "963255bd37b3461e87e0dc5295125b18", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "963255bd37b3461e87e0dc5295125b18", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.selectedTabIndex = 0;
        initViews(context);
    }

    /**
     * Inflates the layout with this view as parent, so the children found below belong to this
     * view. The filter button's handler is attached once here, while tab handlers are recreated in
     * refreshTabs.
     */
    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ce297fef70a116a5a64456a805204cf1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ce297fef70a116a5a64456a805204cf1", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            inflate(context, DiscountResources.LayoutRes2.conch_discount_poi_list_tab, this);
            this.categoryScrollView = (ObservableHorizaltalScrollView) findViewById(DiscountResources.IdRes2.discount_poi_list_scrollView);
            this.categoryContainer = (LinearLayout) findViewById(DiscountResources.IdRes2.discount_poi_list_category);
            this.filterPoiTextView = (TextView) findViewById(DiscountResources.IdRes2.discount_filter_poi_list_textview);
            this.filterPoiLayout = (RelativeLayout) findViewById(DiscountResources.IdRes2.discount_filter_poi_list);
            this.filterPoiLayout.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "86f99738d1b8b5aef036ef962e909b2e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "86f99738d1b8b5aef036ef962e909b2e", new Class[]{View.class}, Void.TYPE);
                    } else if (getTabItemClickListener(FilterBarView.this) != null) {
                        // -200 marks the filter button so the listener can tell it apart from any
                        // tab position.
                        getTabItemClickListener(FilterBarView.this).onTabItemClick(-200);
                        // The click is logged only when a listener exists, and only after that
                        // listener has been notified.
                        AnalyticsTracker.logEvent("b_agpx4sue", "DiscountFragment", "\u70b9\u51fb\u7b5b\u9009\u6309\u94ae", "click");
                    }
                }
            });
            // Setting even a null click listener makes the cover view clickable, so it absorbs
            // taps without acting on them.
            findViewById(DiscountResources.IdRes2.discount_icon_common_cover).setOnClickListener(null);
        }
    }

    /**
     * GONE frees the button's space in the layout, while VISIBLE restores it.
     */
    public void setFilterBtnVisibility(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b9b9f33da986d13b2a38c5982e2081c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1b9b9f33da986d13b2a38c5982e2081c", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.filterPoiLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the new selection and rebuilds all tabs; with an empty or null list nothing is
     * redrawn.
     */
    public void setTabItemStatus(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4da665b9d172adaff45402f590cdcf03", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4da665b9d172adaff45402f590cdcf03", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.selectedTabIndex = i;
            refreshTabs();
        }
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.tabItemClickListener = onTabItemClickListener;
    }

    public void setFilterPoiList(List<String> list) {
        this.filterPoiList = list;
    }

    public void refreshTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca846a42752e58ccd1b0173ca780895d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca846a42752e58ccd1b0173ca780895d", new Class[0], Void.TYPE);
        } else if (!CollectionUtils.isEmpty((Collection) this.filterPoiList)) {
            // Every call removes and re-inflates all tab views, so old views and their listeners
            // are dropped rather than updated.
            this.categoryContainer.removeAllViews();
            for (int i = 0; i < this.filterPoiList.size(); i++) {
                final View inflate = View.inflate(this.context, DiscountResources.LayoutRes2.conch_discount_filter_item, null);
                // Copy of the loop index for the anonymous listener, which needs an effectively
                // final value; the tab built at index 2 reports 2.
                final int i2 = i;
                inflate.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "706997215e878d4ea86a71e8c90b53ef", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "706997215e878d4ea86a71e8c90b53ef", new Class[]{View.class}, Void.TYPE);
                        } else if (getTabItemClickListener(FilterBarView.this) != null) {
                            getTabItemClickListener(FilterBarView.this).onTabItemClick(i2);
                        }
                    }
                });
                final TextView textView = (TextView) inflate.findViewById(DiscountResources.IdRes2.discount_filter_tab_item_name);
                // Each TextView has its own paint, so fake bold applies only to this tab.
                TextPaint paint = textView.getPaint();
                TextView textView2;
                // The selected tab gets bold, theme-green text and a visible underline; every
                // other tab gets normal weight, a secondary colour and a hidden underline.
                if (i == this.selectedTabIndex) {
                    textView2 = textView;
                    textView2.setText(this.filterPoiList.get(i));
                    paint.setFakeBoldText(true);
                    textView2.setTextColor(getResources().getColor(DiscountResources.ColorRes2.conch_common_theme_green));
                    inflate.findViewById(DiscountResources.IdRes2.discount_filter_tab_item_underline).setVisibility(View.VISIBLE);
                    // The text width is zero until layout, so the underline's minimum width is set
                    // during the first global layout pass.
                    textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onGlobalLayout() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc178e9b76740fe25d96039a31e44ed2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc178e9b76740fe25d96039a31e44ed2", new Class[0], Void.TYPE);
                                return;
                            }
                            inflate.findViewById(DiscountResources.IdRes2.discount_filter_tab_item_underline).setMinimumWidth(textView.getWidth());
                            // Removing the listener after its first run stops the width from being
                            // set again on every later layout.
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    textView2 = textView;
                    paint.setFakeBoldText(false);
                    textView2.setText(this.filterPoiList.get(i));
                    textView2.setTextColor(getResources().getColor(DiscountResources.ColorRes2.conch_text_color_3));
                    inflate.findViewById(DiscountResources.IdRes2.discount_filter_tab_item_underline).setVisibility(View.GONE);
                }
                // Tabs are added in list order, so each child's position in the container matches
                // its list index.
                this.categoryContainer.addView(inflate);
            }
        }
    }

    public ObservableHorizaltalScrollView getFilterCategoryScrollView() {
        return this.categoryScrollView;
    }
}
