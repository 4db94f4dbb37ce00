/*
 * A title bar for the goods detail page with back and share buttons and a TabLayout whose tabs are
 * built from this bar's own title list. Clicks are turned into a request type on one reused
 * DetailRequest and passed to the DetailState received through onGoodsChanged; until that call
 * arrives, clicks do nothing and selectTab changes only the visuals. selectTab and the click path
 * share currentTitle, so a tab click is tracked only when its title differs from the last one
 * recorded, while selectedIndex keeps selectTab from redrawing or re-tracking the tab already
 * selected. Tabs exist only after onFinishInflate has injected the views and run initTabs.
 */
package com.meituan.retail.c.android.ui.detail.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.goods.GoodsDetailResponse;
import com.meituan.retail.c.android.ui.detail.DetailPageTracker;
import com.meituan.retail.c.android.ui.detail.DetailState;
import com.meituan.retail.c.android.ui.detail.GoodsDetailContract;
import com.meituan.retail.android.utils.BackClickListener;
import com.meituan.retail.android.utils.ClickUtils;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ResInjector.ViewInjector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class GoodsDetailTitleBar extends RelativeLayout implements View.OnClickListener, GoodsDetailContract.DetailView {
    public static ChangeQuickRedirect ChangeQuickRedirect;
    public static final String TAB_TITLE_1 = "商品";
    public static final String TAB_TITLE_2 = "详情";
    public static final String TAB_TITLE_3 = "推荐";

    /**
     * Each title bar's own tab list, filled with the three titles when the bar is created, so
     * removeTab in one title bar leaves the tab lists of other bars as they are.
     */
    private final List<String> TAB_TITLES = new LinkedList<>();

    /**
     * Starts true and is switched by setAlpha around the 0.3 threshold.
     */
    private boolean alphaAboveThreshold;

    {
        // Runs after the TAB_TITLES field initializer and before the constructor body, so the
        // constructor can already read TAB_TITLES.get(0).
        if (PatchProxy.isSupport(new Object[0], null, ChangeQuickRedirect, true, "11fdbda81eca9418fa694b962549ddb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, ChangeQuickRedirect, true, "11fdbda81eca9418fa694b962549ddb8", new Class[0], Void.TYPE);
        } else {
            TAB_TITLES.add(TAB_TITLE_1);
            TAB_TITLES.add(TAB_TITLE_2);
            TAB_TITLES.add(TAB_TITLE_3);
        }
    }

    @From(R.id.tl_goods_detail_title)
    private TabLayout tabLayout;

    @From(R.id.iv_go_back)
    private View backButton;

    @From(R.id.iv_go_share)
    private View shareButton;

    /**
     * Null until onGoodsChanged; onClick and the tracking in selectTab check for it.
     */
    private DetailState presenter;

    /**
     * One request object is reused for every dispatch, with only its type overwritten before each
     * call.
     */
    private GoodsDetailContract.DetailRequest request;

    /**
     * Starts as the first title, the tab initTabs draws as selected, so clicking that tab first
     * records no click event.
     */
    private String currentTitle;

    /**
     * -1 means no tab has passed through selectTab yet, so even the first tab, already drawn
     * selected by initTabs, is handled on its first selectTab call.
     */
    private int selectedIndex;

    public GoodsDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, ChangeQuickRedirect, false, "508406e4b37a90733d9909ecd8f9f1ea", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, ChangeQuickRedirect, false, "508406e4b37a90733d9909ecd8f9f1ea", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.alphaAboveThreshold = true;
            this.request = new GoodsDetailContract.DetailRequest();
            this.currentTitle = TAB_TITLES.get(0);
            this.selectedIndex = -1;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, "0c049fa9f2f3ef5c23939d440784c448", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, ChangeQuickRedirect, false, "0c049fa9f2f3ef5c23939d440784c448", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Injection must come before initTabs, which uses tabLayout, backButton and shareButton.
        ViewInjector.inject(this);
        initTabs();
    }

    private void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, "00d038ee1fac073a2ca4be439fe8e2ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, ChangeQuickRedirect, false, "00d038ee1fac073a2ca4be439fe8e2ce", new Class[0], Void.TYPE);
            return;
        }
        backButton.setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(this);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // One tab per remaining title in list order, the first drawn selected; after removeTab
        // drops 商品, 详情 is first and starts selected.
        for (final String title : TAB_TITLES) {
            // Inflated with a null root, so the item is not attached here; the layout's root must
            // be a GoodsDetailTabItem for the cast, and its own onFinishInflate has bound
            // titleView before setmItemTitle runs.
            GoodsDetailTabItem item = (GoodsDetailTabItem) inflater.inflate(R.layout.view_goods_detail_tablayout_item, null);
            item.setmItemTitle(title);
            item.setSelectedState(TAB_TITLES.get(0).equals(title));
            // The bar handles item clicks, so onClick receives the GoodsDetailTabItem itself and
            // reads its title through toString.
            item.setOnClickListener(this);
            tabLayout.addTab(tabLayout.newTab().setCustomView(item));
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, ChangeQuickRedirect, false, "90d3cea1ddeb74b123fed931965ac29f", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, ChangeQuickRedirect, false, "90d3cea1ddeb74b123fed931965ac29f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // While the presenter is missing or reports busy, every click is dropped, back included.
        if (presenter != null && !presenter.isBusy()) {
            // request codes: 1 back, 12 share, 2/3/4 the tabs in order
            if (backButton == v) {
                request.type = 1;
                presenter.dispatchRequest(request);
            } else if (shareButton == v) {
                // Only share is debounced through ClickUtils.isFastDoubleClick; back and tab
                // clicks dispatch on each click.
                if (!ClickUtils.isFastDoubleClick()) {
                    request.type = 12;
                    presenter.dispatchRequest(request);
                }
            } else if (v instanceof GoodsDetailTabItem) {
                String title = ((GoodsDetailTabItem) v).toString();
                int index = -1;

                // Codes follow the list order at click time: with all three titles 商品 gives 2, 详情
                // 3 and 推荐 4; after removeTab drops 商品, 详情 sits at position 0 and gives 2.
                if (TAB_TITLES.get(0).equals(title)) {
                    index = 2;
                } else if (TAB_TITLES.get(1).equals(title)) {
                    index = 3;
                } else if (TAB_TITLES.get(2).equals(title)) {
                    index = 4;
                }
                request.type = index;
                presenter.dispatchRequest(request);
                // Tracking runs after the dispatch and only for tab clicks.
                trackTabSelected(title);
            }
        }
    }

    public void trackTabSelected(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, ChangeQuickRedirect, false, "8e319b7fac49ee7d23faf287a0ea1a46", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, ChangeQuickRedirect, false, "8e319b7fac49ee7d23faf287a0ea1a46", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Records and tracks only when currentTitle is non-empty and differs; starting from 商品, a
        // click on 详情 records it and sends the second event, and a repeat click on 详情 sends
        // nothing.
        if (!TextUtils.isEmpty(this.currentTitle) && !this.currentTitle.equals(title)) {
            this.currentTitle = title;
            if (TAB_TITLES.get(0).equals(title)) {
                DetailPageTracker.trackClick("b_fdi2057f", presenter.getTrackInfo());
            } else if (TAB_TITLES.get(1).equals(title)) {
                DetailPageTracker.trackClick("b_zfe1ig0d", presenter.getTrackInfo());
            } else if (TAB_TITLES.get(2).equals(title)) {
                DetailPageTracker.trackClick("b_lubs459i", presenter.getTrackInfo());
            }
        }
    }

    @Override
    public void onGoodsChanged(DetailState state) {
        this.presenter = state;
    }

    /**
     * The bar takes nothing from goods data; both onDataChanged overloads have empty bodies.
     */
    @Override
    public void onDataChanged(GoodsDetailResponse goodsData) {

    }

    @Override
    public void onDataChanged(Object data) {
    }

    /**
     * "0" shows the recommend tab and any other value, null included, hides it; the view changed
     * is the cell TabLayout holds the custom view in, so the whole tab cell disappears, not only
     * its text.
     */
    public void setRecommendVisible(String visible) {
        if (PatchProxy.isSupport(new Object[]{visible}, this, ChangeQuickRedirect, false, "659ecb5f22997beb355e00e80c4d4492", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visible}, this, ChangeQuickRedirect, false, "659ecb5f22997beb355e00e80c4d4492", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The position is looked up on each call, since removeTab can move the recommend title.
        View parent = (View) tabLayout.getTabAt(TAB_TITLES.indexOf(TAB_TITLE_3)).getCustomView().getParent();

        if ("0".equals(visible)) {
            parent.setVisibility(View.VISIBLE);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    //当前 Title Bar 的透明度
    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha)}, this, ChangeQuickRedirect, false, "853531cee12d0a7c41acf47289896045", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha)}, this, ChangeQuickRedirect, false, "853531cee12d0a7c41acf47289896045", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        super.setAlpha(alpha);
        // Strictly greater: 0.31 sets true, while 0.3 and below set false.
        if (alpha > 0.3f) {
            alphaAboveThreshold = true;
        } else {
            alphaAboveThreshold = false;
        }
    }

    public void selectTab(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, ChangeQuickRedirect, false, "c2f9bdd0e5a4cb3efd9cb476c493ab47", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, ChangeQuickRedirect, false, "c2f9bdd0e5a4cb3efd9cb476c493ab47", new Class[]{String.class}, Void.TYPE);
            return;
        }
        final int index;
        try {
            // indexOf gives -1 for a title not in the list, and TabLayout.getTabAt returns null
            // for an index out of range, so the check below skips it.
            index = TAB_TITLES.indexOf(title);
        } catch (Exception e) {
            return;
        }
        // null check here, to prevent NullPointerException
        final TabLayout.Tab currentTab = tabLayout.getTabAt(index);
        // Selecting the index already selected does nothing, so view tracking fires once per
        // change; selectTab("详情") twice in a row sends one view event.
        if (currentTab != null && selectedIndex != index) {
            selectedIndex = index;
            int n = tabLayout.getTabCount();
            // Every tab is redrawn so that exactly the chosen one shows as selected.
            for (int i = 0; i < n; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (index == i) {
                    ((GoodsDetailTabItem) tab.getCustomView()).setSelectedState(true);
                    // Without a presenter the selection is drawn, but currentTitle stays as it was
                    // and no view event is sent.
                    if (presenter != null) {
                        String tabTitle = ((GoodsDetailTabItem) tab.getCustomView()).toString();
                        // Recording the title here means a later click on this same tab sends no
                        // click event from trackTabSelected.
                        currentTitle = tabTitle;
                        if (TAB_TITLES.get(0).equals(tabTitle)) {
                            DetailPageTracker.trackView("b_kvs0e233", presenter.getTrackInfo());
                        } else if (TAB_TITLES.get(1).equals(tabTitle)) {
                            DetailPageTracker.trackView("b_89tt8c44", presenter.getTrackInfo());
                        } else if (TAB_TITLES.get(2).equals(tabTitle)) {
                            DetailPageTracker.trackView("b_jka1ju7v", presenter.getTrackInfo());
                        }
                    }
                } else {
                    ((GoodsDetailTabItem) tab.getCustomView()).setSelectedState(false);
                }
            }
        }
    }

    public void removeTab(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, ChangeQuickRedirect, false, "bca1fab7c916a3033e008ac40f61afdf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, ChangeQuickRedirect, false, "bca1fab7c916a3033e008ac40f61afdf", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Removes the title from this bar's list, then rebuilds every tab, which resets the
        // first remaining tab as selected. selectedIndex is not reset, and positions after the
        // removed tab shift down by one.
        TAB_TITLES.remove(title);
        // removeAllTabs has to come first because initTabs appends a tab for each title; without
        // it the old tabs would stay and the titles would appear twice.
        tabLayout.removeAllTabs();
        initTabs();
    }
}
