/*
 * Lays out a goods detail page as one vertical RecyclerView inside a pull-to-refresh container,
 * with one list item per page module and one registered binder per item class. The call order is
 * onFinishInflate, then init, then setDetailData: init builds the adapter, the placeholder items
 * and the binders, and setDetailData hands the controller to those binders. After that,
 * setGoodsDetail fills the banner and spec items and drops unneeded modules, and updateModule
 * swaps or removes single modules at the positions that ModulePositionManager reports. A scroll
 * listener turns scroll state into title-bar events for the controller, drives the back-to-top
 * button and tells BannerVideoManager which media module is visible. Most methods open with a
 * PatchProxy check that, when isSupport is true, hands the call to accessDispatch instead.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentList;
import com.meituan.retail.c.android.goodsdetail.model.goods.DetailItem;
import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestions;
import com.meituan.retail.c.android.goodsdetail.model.goods.PicassoItem;
import com.meituan.retail.c.android.goodsdetail.model.goods.RecommendComponent;
import com.meituan.retail.c.android.goodsdetail.model.goods.RecommendItem;
import com.meituan.retail.c.android.goodsdetail.ui.banner.BannerItem;
import com.meituan.retail.c.android.goodsdetail.ui.banner.BannerViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;
import com.meituan.retail.c.android.goodsdetail.ui.comment.CommentViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.detail.DetailViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.picasso.PicassoViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.questions.QuestionsViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.recommend.RecommendComponentViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.recommend.RecommendViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.service.ServiceDescViewBinder;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.android.widget.MainPagePullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The controller drives this view through the TitleBarView methods, and onClick only reacts to the
 * back-to-top view that init wires up.
 */
public class GoodsDetailContent extends RelativeLayout implements View.OnClickListener, TitleBarContract.TitleBarView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "GoodsDetailContent";

    /**
     * Read by the scroll listener, updateModule, setGoodsDetail and removeModule without a null
     * check, so setDetailData has to run before any of them.
     */
    private DetailController detailData;

    private MultiTypeAdapter adapter;
    /**
     * Backing list for the adapter, with one placeholder per module. updateModule, setGoodsDetail
     * and removeModule use ModulePositionManager positions as indices into it, so its order must
     * agree with the positions that manager reports.
     */
    private Items items = new Items();

    private RecyclerView recyclerView;

    private BannerViewBinder bannerPresenter;
    private SpecViewBinder specPresenter;

    /**
     * Binder for PicassoItem, created in initDetailPresenters; it stays null until init runs.
     */
    public PicassoViewBinder skuPresenter;
    private RecommendComponentViewBinder summaryPresenter;
    /**
     * Holds the RecommendViewBinder registered for RecommendItem.
     */
    private RecommendViewBinder detailPresenter;

    private CommentViewBinder commentPresenter;// 评价
    private QuestionsViewBinder questionsPresenter;// 问大家
    private MainPagePullToRefreshRecyclerView recyclerContainer;
    private View backToTopView;
    /**
     * Set in onFinishInflate to the screen width in pixels. The scroll listener uses it as the
     * distance over which the first item's scroll fraction runs from 0 to 1.
     */
    private int bannerHeight;
    /**
     * Obtained from BannerVideoManager in init and given to the banner binder. The scroll listener
     * passes it back when the header or sku-detail module crosses the sticky line.
     */
    private String bannerKey;


    /**
     * One event object is reused for every dispatch from the scroll listener, with type and text
     * overwritten before each dispatchEvent, so a receiver that keeps the reference sees the later
     * values.
     */
    private TitleBarContract.ClickEvent scrollEvent = new TitleBarContract.ClickEvent();

    /**
     * Runs on every scroll step and recomputes the title-bar fade, the module event, the banner
     * video state and the back-to-top visibility from the current layout.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // If PatchProxy reports a redirect, accessDispatch runs in place of the body and the
            // method returns at once.
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "8da4de0a8c91be8ea6586827706b2b76", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "8da4de0a8c91be8ea6586827706b2b76", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "2293200ccfa40b604dc4e2e48a634d51", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "2293200ccfa40b604dc4e2e48a634d51", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // While a smooth scroll runs, for example after a back-to-top tap, only a log line is
            // written and every event and visibility update below is skipped.
            if (layoutManager.isSmoothScrolling()) {
                Log.i(TAG, "isSmoothScrolling");
            } else {
                // Position 0 is the BannerItem added first by initItems, so this view is the
                // banner, and it is null once the banner is no longer laid out.
                View firstVisibleView = layoutManager.findViewByPosition(0);
                if (firstVisibleView != null) {
                    int top = Math.abs(firstVisibleView.getTop());
                    // The scrolled distance is clamped to bannerHeight so the fraction never
                    // exceeds 1. With bannerHeight 1080, a top of -540 gives 540/1080 = 0.5, and a
                    // top of -2000 clamps to 1080 and gives 1.0.
                    if (top >= bannerHeight) {
                        top = bannerHeight;
                    }
                    //获取第一个item 滑动的距离
                    float offsetY = top == 0 ? 0 : ((float) top) / bannerHeight;
                    //滑动过程中的渐变
                    scrollEvent.type = 13;
                    // The fraction is sent as text, for example "0.5", together with type 13.
                    scrollEvent.text = offsetY + "";
                    detailData.dispatchEvent(scrollEvent);
                } else {
                    // When the banner view is detached, the fraction is fixed at "1", the same
                    // value a fully scrolled banner produces.
                    scrollEvent.type = 13;
                    scrollEvent.text = 1 + "";
                    //全不透明
                    detailData.dispatchEvent(scrollEvent);
                }

                //可见第一items
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                //拉到头部
                if (recyclerContainer.e()) {
                    // This branch runs when recyclerContainer.e() returns true, and the module
                    // checks in the else-if branches are then skipped for this scroll step.
                    scrollEvent.type = 7;
                    detailData.dispatchEvent(scrollEvent);
                } else if (isItemVisible(detailData.getModulePositionManager().getPosition("module_detail"))) {
                    //详情
                    scrollEvent.type = 8;
                    detailData.dispatchEvent(scrollEvent);
                } else if (isItemVisible(detailData.getModulePositionManager().getPosition("module_recommend"))) {
                    //详情底部文字部分
                    scrollEvent.type = 9;
                    detailData.dispatchEvent(scrollEvent);
                }

                // The header check wins, so onSkuDetailVisible is called only when the header does
                // not cross the sticky line.
                if (isItemVisible(detailData.getModulePositionManager().getPosition("module_header"))) {
                    BannerVideoManager.getInstance().onHeaderVisible(bannerKey);
                } else if (isItemVisible(detailData.getModulePositionManager().getPosition("module_switch_sku_detail"))) {
                    BannerVideoManager.getInstance().onSkuDetailVisible(bannerKey);
                }

                //第一个可见位置不小于3时，返回顶部可见
                if (firstVisibleItemPosition >= 3) {
                    // The button shows once the fourth item or a later one is first visible. The
                    // recommend check below can then override this result, so these two blocks
                    // must stay in this order.
                    backToTopView.setVisibility(VISIBLE);
                } else {
                    backToTopView.setVisibility(INVISIBLE);
                }

                //推荐模块可见时，滚动到底部则隐藏返回顶部
                if (isItemVisible(detailData.getModulePositionManager().getPosition("module_recommend"))) {
                    // Near the very end of the list the button is hidden with GONE, and anywhere
                    // else inside the recommend module it is forced visible.
                    if (isAtBottom(GoodsDetailContent.this.recyclerView)) {
                        backToTopView.setVisibility(GONE);
                    } else {
                        backToTopView.setVisibility(VISIBLE);
                    }
                }
            }
        }

        // 指定位置的 item 是否正跨过标题栏底部
        private boolean isItemVisible(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3604e299ed028562232f36cd7ead9a90", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3604e299ed028562232f36cd7ead9a90", new Class[]{Integer.TYPE}, Boolean.TYPE);
            }
            // A position with no laid-out view, including a negative one for a removed module,
            // gives null and therefore false.
            View view = layoutManager.findViewByPosition(position);
            // The check holds when the view's bottom is at or below stickyOffset and its top is
            // above it. With stickyOffset 200 and height 800, bottoms from 200 to 999 count and a
            // bottom of 1000 does not.
            return view != null && stickyOffset <= view.getBottom() && view.getBottom() < view.getMeasuredHeight() + stickyOffset;
        }

        // 判断是否滚动到底部区域（距底部 70dp 以内）
        private boolean isAtBottom(RecyclerView recyclerView) {
            if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "5624ccd9fd731f9958865a1653c75f83", 4611686018427387904L, new Class[]{RecyclerView.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "5624ccd9fd731f9958865a1653c75f83", new Class[]{RecyclerView.class}, Boolean.TYPE);
            }
            if (recyclerView == null) {
                return false;
            }
            // The check holds within 70dp of the end. For example, with range 5000, extent 1800,
            // offset 3000 and 70dp = 210px, the sum is 4800 and the limit is 4790, so the result
            // is true.
            return (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= (recyclerView.computeVerticalScrollRange() - DensityUtils.dp2px(recyclerView.getContext(), 70.0F));
        }
    };
    /**
     * Created in initRecyclerView; the scroll listener declared above reads it only once scrolling
     * happens, after init has set it.
     */
    private ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Pixel height of the status bar, title bar and nav bar together, computed in onFinishInflate.
     * Modules count as visible when they cross this line.
     */
    private int stickyOffset;

    public GoodsDetailContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84615003c5841ad96ea5a0c06957a244", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "84615003c5841ad96ea5a0c06957a244", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void setupSpecEntrance(String entranceType) {
        if (PatchProxy.isSupport(new Object[]{entranceType}, this, changeQuickRedirect, false, "ef471a7f51d7851f8097e653c8262f80", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entranceType}, this, changeQuickRedirect, false, "ef471a7f51d7851f8097e653c8262f80", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // specPresenter is created in init, so calling this earlier throws.
        specPresenter.setupEntrance(entranceType);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca1ed6a8e2081116bfbee69954c6f342", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca1ed6a8e2081116bfbee69954c6f342", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Both views are used without null checks in init and the scroll listener, so the inflated
        // layout has to contain them.
        recyclerContainer = findViewById(GoodsDetailResources.GoodsDetailResId.ptr_goods_detail_list);
        backToTopView = findViewById(GoodsDetailResources.GoodsDetailResId.iv_back_to_top);
        Context context = getContext();
        // 计算顶部距离
        bannerHeight = DensityUtils.getScreenWidth(context);
        Resources resources = context.getResources();
        int titleBarHeight = resources.getDimensionPixelOffset(GoodsDetailResources.GoodsDetailResDimen.goods_detail_activity_title_bar_height);
        int navBarHeight = resources.getDimensionPixelOffset(GoodsDetailResources.GoodsDetailResDimen.goods_detail_activity_nav_bar_height);
        // For example, a 144px title bar, a 120px nav bar and a 72px status bar give a
        // stickyOffset of 336.
        stickyOffset = titleBarHeight + navBarHeight + DensityUtils.getStatusBarHeight(context);
    }

    public void init(android.support.v4.app.FragmentManager fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "0d78c2e54ac51413ac2c83cd1b18fa8b", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "0d78c2e54ac51413ac2c83cd1b18fa8b", new Class[]{android.support.v4.app.FragmentManager.class}, Void.TYPE);
            return;
        }
        // ClickHandler wraps this view, so taps on the button reach onClick.
        backToTopView.setOnClickListener(new ClickHandler(this));
        // The recycler and adapter must exist before the binders register on the adapter, and the
        // banner binder must exist before it receives the video key.
        initRecyclerView();
        initBannerPresenter(fragment);
        initSpecPresenters();
        initDetailPresenters();
        bannerKey = BannerVideoManager.getInstance().getKey();
        bannerPresenter.setVideoKey(bannerKey);
    }


    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f55da646bfb664284327f99604e6f1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f55da646bfb664284327f99604e6f1e", new Class[0], Void.TYPE);
            return;
        }
        // Pulling is turned off; the container is used only for its inner RecyclerView.
        recyclerContainer.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (RecyclerView) recyclerContainer.getRefreshableView();
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        layoutManager.setSlowestSpeed();
        recyclerView.setLayoutManager(layoutManager);
        // The listener calls detailData on every scroll, so scrolling before setDetailData fails.
        recyclerView.addOnScrollListener(scrollListener);
        // This step only fills the local list. The adapter receives the list when setGoodsDetail
        // calls setItems.
        initItems();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd2515eb58ce3f7408c7d7e40b43e2f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd2515eb58ce3f7408c7d7e40b43e2f2", new Class[0], Void.TYPE);
            return;
        }
        // The null check covers a detach that happens before init has created the binder.
        if (specPresenter != null) {
            specPresenter.release();
        }
        super.onDetachedFromWindow();
    }

    private void initItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a4ef0c5f057f1688cf0575aa3167e8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a4ef0c5f057f1688cf0575aa3167e8a", new Class[0], Void.TYPE);
            return;
        }
        BannerItem bannerModel = new BannerItem(); // 焦点图，包含商品图、视频
        SpecViewBinder.SpecItem specModel = new SpecViewBinder.SpecItem();
        //评论
        GoodsCommentList commentList = GoodsCommentList.EMPTY_GOODS_COMMENT_LIST;

        // Clearing first means that a repeated call rebuilds the nine placeholders instead of
        // appending a second set.
        items.clear();
        // The order here fixes the positions: banner 0, spec 1, comments 2, questions 3, recommend
        // component 4, picasso 5, detail 6, recommend 7, service description 8.
        items.add(bannerModel);
        items.add(specModel);
        // A shared empty list stands in until updateModule replaces it at the comment module's
        // position.
        items.add(commentList);

        GoodsQuestions goodsQuestionsModel = new GoodsQuestions();
        items.add(goodsQuestionsModel);

        RecommendComponent recommendComponent = new RecommendComponent();
        items.add(recommendComponent);

        PicassoItem picasso = new PicassoItem();
        items.add(picasso);

        DetailItem detail = new DetailItem();
        items.add(detail);

        RecommendItem recommend = new RecommendItem();
        items.add(recommend);

        GoodsDetail.ImageService imageService = new GoodsDetail.ImageService();
        items.add(imageService);

    }


    private void initBannerPresenter(android.support.v4.app.FragmentManager fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "36f2b419d0bd81b7f7104d9459543583", 4611686018427387904L, new Class[]{android.support.v4.app.FragmentManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "36f2b419d0bd81b7f7104d9459543583", new Class[]{android.support.v4.app.FragmentManager.class}, Void.TYPE);
            return;
        }
        bannerPresenter = new BannerViewBinder(fragment);
        // Registering maps an item class to the binder that renders it; every class added in
        // initItems gets exactly one binder across the three init methods.
        adapter.register(BannerItem.class, bannerPresenter);
    }

    private void initSpecPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dddcd0b6647bcda8150b7df9e53190bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dddcd0b6647bcda8150b7df9e53190bd", new Class[0], Void.TYPE);
            return;
        }

        specPresenter = new SpecViewBinder();
        adapter.register(SpecViewBinder.SpecItem.class, specPresenter);

        questionsPresenter = new QuestionsViewBinder();
        adapter.register(GoodsQuestions.class, questionsPresenter);
    }

    private void initDetailPresenters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "700040cd341077f6b4a9556878dc502d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "700040cd341077f6b4a9556878dc502d", new Class[0], Void.TYPE);
            return;
        }
        summaryPresenter = new RecommendComponentViewBinder();
        adapter.register(RecommendComponent.class, summaryPresenter);

        skuPresenter = new PicassoViewBinder();
        adapter.register(PicassoItem.class, skuPresenter);

        // This binder and the ServiceDescViewBinder below are kept only as locals, so
        // setDetailData never passes the controller to them.
        DetailViewBinder detailPresenter = new DetailViewBinder();
        adapter.register(DetailItem.class, detailPresenter);

        this.detailPresenter = new RecommendViewBinder();
        adapter.register(RecommendItem.class, this.detailPresenter);

        ServiceDescViewBinder imageServicePresenter = new ServiceDescViewBinder();
        adapter.register(GoodsDetail.ImageService.class, imageServicePresenter);

        commentPresenter = new CommentViewBinder();
        adapter.register(GoodsCommentList.class, commentPresenter);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7c651944365f9df60cafe4bad1ef9f80", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7c651944365f9df60cafe4bad1ef9f80", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the back-to-top view is handled, and the smooth scroll it starts makes the listener
        // skip its updates until the scroll ends.
        if (backToTopView == v) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void scrollToPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "226131255f95b199026e54f67ed64bcc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "226131255f95b199026e54f67ed64bcc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The offset places the item's top one pixel above the sticky line. Its top is then below
        // stickyOffset and its bottom at or past it, which is exactly what isItemVisible checks,
        // so the item counts as visible right after the jump.
        linearLayoutManager.scrollToPositionWithOffset(position, stickyOffset - 1);
    }

    @Override
    public void setDetailData(final DetailController data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "17289a99238d6ed2c9c9cd22cf6e55df", 4611686018427387904L, new Class[]{DetailController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "17289a99238d6ed2c9c9cd22cf6e55df", new Class[]{DetailController.class}, Void.TYPE);
            return;
        }
        // The binders are created in init, so this method has to run after init or these calls
        // throw.
        this.detailData = data;
        bannerPresenter.setDetailData(data);
        specPresenter.setDetailData(data);
        summaryPresenter.setDetailData(data);
        skuPresenter.setDetailData(data);
        detailPresenter.setDetailData(data);
        commentPresenter.setDetailData(data);
        questionsPresenter.setDetailData(data);
    }

    @Override
    public void updateModule(Object data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5b631267e45872b114dc70c6d11d4e12", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5b631267e45872b114dc70c6d11d4e12", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The method returns early while the adapter holds no items.
        if (CollectionUtils.isEmpty((Collection) adapter.getItems())) {
            return;
        }
        // The value -1 marks "no single item replaced", so the removal cases skip
        // notifyItemChanged and rely on their full refresh instead.
        int index = -1;
        Items items = (Items) adapter.getItems();
        ModulePositionManager modulePositionManager = detailData.getModulePositionManager();
        // Each data class replaces the placeholder at its module's position, and only that row is
        // refreshed at the end.
        if (data instanceof GoodsDetail.ImageService) {
            index = modulePositionManager.getPosition("module_service_desc");
            items.set(index, data);
        } else if (data instanceof RecommendComponent) {
            index = modulePositionManager.getPosition("module_recommend_component");
            items.set(index, data);
        } else if (data instanceof PicassoItem) {
            index = modulePositionManager.getPosition("module_picasso");
            items.set(index, data);
        } else if (data instanceof DetailItem) {
            index = modulePositionManager.getPosition("module_detail");
            items.set(index, data);
        } else if (data instanceof RecommendItem) {
            index = modulePositionManager.getPosition("module_recommend");
            items.set(index, data);
        } else if (data instanceof GoodsQuestions) {
            index = modulePositionManager.getPosition("module_questions");
            items.set(index, data);
        } else if (data instanceof GoodsCommentList) {
            index = modulePositionManager.getPosition("module_goods_comment");
            items.set(index, data);
        } else if (data instanceof TitleBarContract.ClickEvent) {
            // Types 17 to 20 remove a whole module. The position is looked up before the module is
            // dropped from the manager, because after the drop it can no longer be found. Any
            // other type changes nothing.
            switch (((TitleBarContract.ClickEvent) data).type) {
                default:
                    break;
                case 17:
                    // Given an int, Items.remove removes by index, not by value.
                    items.remove(modulePositionManager.getPosition("module_recommend_component"));
                    modulePositionManager.remove("module_recommend_component");
                    adapter.notifyDataSetChanged();
                    break;
                case 18:
                    items.remove(modulePositionManager.getPosition("module_recommend"));
                    modulePositionManager.remove("module_recommend");
                    adapter.notifyDataSetChanged();
                    break;
                case 19:
                    items.remove(modulePositionManager.getPosition("module_questions"));
                    modulePositionManager.remove("module_questions");
                    adapter.notifyDataSetChanged();
                    break;
                case 20:
                    items.remove(modulePositionManager.getPosition("module_goods_comment"));
                    modulePositionManager.remove("module_goods_comment");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Only the replacement branches set index, so only they reach this single-row refresh.
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void setGoodsDetail(GoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "4224ff937d208202fc5dbd3bf3c813cd", 4611686018427387904L, new Class[]{GoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "4224ff937d208202fc5dbd3bf3c813cd", new Class[]{GoodsDetail.class}, Void.TYPE);
            return;
        }
        // The data is written into the existing banner and spec placeholders in place, so their
        // positions do not change.
        for (Object item : items) {
            if (item instanceof BannerItem) {
                ((BannerItem) item).picUrls = goodsDetail.picUrls;
                ((BannerItem) item).dataReady = true;
                // Without a video, the banner keeps whatever video fields it had before.
                if (goodsDetail.video != null) {
                    ((BannerItem) item).videoIndex = goodsDetail.video.index;
                    ((BannerItem) item).videoUrl = goodsDetail.video.url;
                    ((BannerItem) item).videoIconUrl = goodsDetail.video.iconUrl;
                }
            } else if (item instanceof SpecViewBinder.SpecItem) {
                ((SpecViewBinder.SpecItem) item).goodsDetail = goodsDetail;
            }
        }
        ModulePositionManager modulePositionManager = detailData.getModulePositionManager();
        // An empty or null topic list removes the picasso module. The position check skips this
        // when the module is already gone.
        if (CollectionUtils.isEmpty((Collection) (goodsDetail.specialTopicList))) {
            int modulePosition = modulePositionManager.getPosition("module_picasso");
            if (!CollectionUtils.isEmpty((Collection) items) && modulePosition >= 0) {
                items.remove(modulePosition);
                modulePositionManager.remove("module_picasso");
            }
        }
        // An offline item loses four modules. removeModule ignores any module that has already
        // been removed, so calling this again does no harm.
        if (goodsDetail.isOffLine && !CollectionUtils.isEmpty((Collection) items)) {
            List<String> modules = new ArrayList<>();
            modules.add("module_recommend_component");
            modules.add("module_recommend");
            modules.add("module_questions");
            modules.add("module_goods_comment");
            for (String module : modules) {
                removeModule(module);
            }
        }

        // Here the adapter first receives the prepared list, and a full refresh follows because
        // items may have been removed above.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void removeModule(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "92303e02ca56170cd937c7c37d56d4f3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "92303e02ca56170cd937c7c37d56d4f3", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ModulePositionManager modulePositionManager = detailData.getModulePositionManager();
        int modulePosition = modulePositionManager.getPosition(module);
        // A negative position means the module is already absent, and nothing is removed.
        if (modulePosition >= 0) {
            items.remove(modulePosition);
            modulePositionManager.remove(module);
        }
    }

    /** The page's settings (GoodsDetailActivity's intent extras). */
    private android.os.Bundle config;

    public void setConfig(android.os.Bundle config) {
        this.config = config;
    }
}
