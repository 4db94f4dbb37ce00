/*
 * Hosts the goods detail page's scrolling list: a RecyclerView taken from a pull-to-refresh
 * wrapper and fed by a MultiTypeAdapter. The list holds five fixed placeholder models (banner,
 * shop info, detail, recommend, service description), each drawn by a binder registered for its
 * class. After inflation injects the child views, setup must run before the other calls to build
 * the list and binders. Then setDetail hands one shared DetailState to every binder and to the
 * scroll listener, and setGoodsData fills the banner and shop info models and pushes the list to
 * the adapter. While the user scrolls, the listener reports scroll progress and the visible region
 * to the DetailState through one reused request object, and shows or hides the back-to-top button.
 */
package com.meituan.retail.c.android.ui.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.n;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.BackClickListener;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.ResInjector;
import com.meituan.retail.c.android.model.goods.GoodsData;
import com.meituan.retail.c.android.model.goods.GoodsDetailModel;
import com.meituan.retail.c.android.model.goods.GoodsRecommendModel;
import com.meituan.retail.c.android.ui.detail.content.GoodsDetailBinder;
import com.meituan.retail.c.android.ui.detail.servicedesc.ServiceDescBinder;
import com.meituan.retail.c.android.ui.detail.banner.BannerBinder;
import com.meituan.retail.c.android.ui.detail.banner.BannerData;
import com.meituan.retail.c.android.ui.detail.recommend.RecommendBinder;
import com.meituan.retail.c.android.ui.home.module.HomeModuleBinder;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 商品详情页的主体内容
 */
public class GoodsDetailContent extends RelativeLayout implements View.OnClickListener,
        GoodsDetailContract.DetailView {
    /**
     * Robust hook; a patch set here replaces any method of this view that checks it.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Log tag, used when scroll callbacks are skipped during a smooth scroll.
     */
    public static final String TAG = GoodsDetailContent.class.getSimpleName();

    /**
     * Filled by ResInjector in onFinishInflate from the view id in the annotation. It is null
     * until then, so setup cannot run earlier.
     */
    @ResInjector.From(R.id.ptr_goods_detail_list)
    private PullToRefreshRecyclerView refreshList;
    //返回顶部
    @ResInjector.From(R.id.iv_back_to_top)
    private View backToTopView;

    /**
     * Created in initRecyclerView. Every init*Binder method registers on it, so those must run
     * after initRecyclerView, as setup orders them.
     */
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the scroll listener can ask whether a smooth scroll is running and which
     * position is first visible.
     */
    private ScrollSpeedLinearLayoutManger layoutManager;
    //当前详情页的所有数据
    private DetailState currentDetail;

    //binders
    private BannerBinder bannerBinder;
    private ShopInfoBinder shopInfoBinder;
    private GoodsDetailBinder detailBinder;
    private ServiceDescBinder serviceDescBinder;
    private HomeModuleBinder homeModuleBinder;
    private RecommendBinder recommendBinder;
    private ValueAnimator scrollAnimator;
    /**
     * Pixel height of the screen, read in onFinishInflate. The first-screen scroll fraction is
     * measured against it.
     */
    private int screenHeight;
    /**
     * 46dp in pixels once inflated. scrollToPosition and isModuleVisible both treat this line as
     * the lower edge of the toolbar.
     */
    private int toolbarHeight = 0;
    /**
     * The single list of models. initItems fills it in index order: 0 banner, 1 shop info, 2
     * detail, 3 recommend, 4 service description. setGoodsData then edits it in place and hands it
     * to the adapter.
     */
    private Items items = new Items();
    /**
     * One request object reused for every report to the DetailState. onScrolled overwrites type
     * each time but sets value only in the first-screen step, so types 7, 8 and 9 go out carrying
     * the latest fraction.
     */
    private GoodsDetailContract.DetailRequest pageInfo = new GoodsDetailContract.DetailRequest();

    /**
     * Only this two-argument constructor exists, the form used when inflating from layout XML.
     * Child views are not yet available here; they are injected in onFinishInflate.
     */
    public GoodsDetailContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "f5568befc7965ab78c1c405cbd916cfe", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "f5568befc7965ab78c1c405cbd916cfe", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public void setupSpecEntrance(String entrance) {
        if (PatchProxy.isSupport(new Object[]{entrance}, this, patchRedirect, false, "7c76c81bb7a35c17a1dc2730db2d5ab9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{entrance}, this, patchRedirect, false, "7c76c81bb7a35c17a1dc2730db2d5ab9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Needs setup to have run first, since shopInfoBinder is created there.
        shopInfoBinder.setSpecEntrance(entrance);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51fa63a65f42b2a12c1ca830f036fb7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51fa63a65f42b2a12c1ca830f036fb7a", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Injection must follow super.onFinishInflate so the annotated children exist to be looked
        // up.
        ResInjector.ViewInjector.inject(this);
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        toolbarHeight = DisplayUtils.dp2px(getContext(), 46);
    }

    /**
     * 构建ui基本结构
     */
    public void setup(n fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, this, patchRedirect, false, "66027c814289bb5d2ac46e38fcb4c969", 4611686018427387904L, new Class[]{n.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, this, patchRedirect, false, "66027c814289bb5d2ac46e38fcb4c969", new Class[]{n.class}, Void.TYPE);
            return;
        }
        backToTopView.setOnClickListener(new BackClickListener(this));
        // The recycler setup must come first, because it creates the adapter on which the next
        // three calls register their binders.
        initRecyclerView();
        initBannerBinder(fragmentManager);
        initShopInfoBinder();
        initDetailBinders();
    }

    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "616dd94cd76633bdfe2025db187cfad6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "616dd94cd76633bdfe2025db187cfad6", new Class[0], Void.TYPE);
            return;
        }
        // Pull gestures are turned off; the wrapper here only supplies the RecyclerView.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshList.getRefreshableView();
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        layoutManager.setSlowScrollSpeed();
        recyclerView.setLayoutManager(layoutManager);
        // The listener reads currentDetail on every scroll event, so setDetail must be called
        // before the list can scroll.
        recyclerView.addOnScrollListener(scrollListener);
        // The items are built here, but the adapter does not receive them until setGoodsData.
        initItems();
    }

    private void initItems() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0b9c96d474961edc186e71141b53127b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0b9c96d474961edc186e71141b53127b", new Class[0], Void.TYPE);
            return;
        }
        // Empty placeholders whose positions fix the list layout. setGoodsData and updateItem
        // later fill or replace them in place rather than inserting new rows.
        final BannerData bannerData = new BannerData();
        final ShopInfoBinder.ShopInfoModel shopInfoModel = new ShopInfoBinder.ShopInfoModel();
        items.add(bannerData);
        items.add(shopInfoModel);
        final GoodsDetailModel goodsDetailModel = new GoodsDetailModel();
        items.add(goodsDetailModel);
        final GoodsRecommendModel recommendModel = new GoodsRecommendModel();
        items.add(recommendModel);
        final GoodsData.GoodsServiceDesc serviceDesc = new GoodsData.GoodsServiceDesc();
        items.add(serviceDesc);
    }

    private void initBannerBinder(n fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, this, patchRedirect, false, "250e7d9b4e1e721c6943f659cfcee7db", 4611686018427387904L, new Class[]{n.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, this, patchRedirect, false, "250e7d9b4e1e721c6943f659cfcee7db", new Class[]{n.class}, Void.TYPE);
            return;
        }
        // The banner binder is the only one that needs the fragment manager passed to setup.
        this.bannerBinder = new BannerBinder(fragmentManager);
        adapter.register(BannerData.class, bannerBinder);
    }

    private void initShopInfoBinder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7de04a4178c846364f749820a490dae4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7de04a4178c846364f749820a490dae4", new Class[0], Void.TYPE);
            return;
        }
        shopInfoBinder = new ShopInfoBinder();
        adapter.register(ShopInfoBinder.ShopInfoModel.class, shopInfoBinder);
    }

    private void initDetailBinders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f616ffafc530d3687e504007a52a508", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f616ffafc530d3687e504007a52a508", new Class[0], Void.TYPE);
            return;
        }
        detailBinder = new GoodsDetailBinder();
        adapter.register(GoodsDetailModel.class, detailBinder);
        serviceDescBinder = new ServiceDescBinder();
        adapter.register(GoodsData.GoodsServiceDesc.class, serviceDescBinder);
        recommendBinder = new RecommendBinder();
        adapter.register(GoodsRecommendModel.class, recommendBinder);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "17fe9b2d48462d4587aab9b749d1ad31", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "17fe9b2d48462d4587aab9b749d1ad31", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the back-to-top view triggers the scroll. During that smooth scroll onScrolled
        // returns early, so no reports are sent and the button keeps its visibility until a later
        // ordinary scroll event.
        if (backToTopView == v) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void scrollToPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "1a71d0a8fff033ac094b58e186e0c84e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "1a71d0a8fff033ac094b58e186e0c84e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        //让目标条目停在toolbar下方
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, toolbarHeight - 1);
    }

    /**
     * Created by a field initializer, so it exists before setup adds it to the list. Inside it,
     * this refers to the listener, not the view.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "ba7c5931e11841767ff391d4620dd590", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "ba7c5931e11841767ff391d4620dd590", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING: {
                    //拖着滑动
                    break;
                }
                case RecyclerView.SCROLL_STATE_SETTLING: {
                    break;
                }
                case RecyclerView.SCROLL_STATE_IDLE: {
                    //什么都不做
                    break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "9299e6544038fcd6dbb22dafa29c92f1", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "9299e6544038fcd6dbb22dafa29c92f1", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Smooth scrolls, such as back-to-top, are skipped entirely: no fraction, region or
            // button update happens while one runs.
            if (layoutManager.isSmoothScrolling()) {
                Log.i(TAG, "isSmoothScrolling");
                return;
            }

            //首屏滑动比例
            View view = layoutManager.findViewByPosition(0);
            if (view != null) {
                int top = Math.abs(view.getTop());

                // Example: screenHeight 1920 and a banner top of -480 give top 480 and percent
                // 0.25, sent as "0.25". A top at or past 1920 is clamped, so the fraction never
                // exceeds 1.0, and a top of 0 is sent as "0.0".
                top = top >= screenHeight ? screenHeight : top;
                float percent = top == 0 ? 0 : (float) top / (float) screenHeight;
                pageInfo.type = 13;
                pageInfo.value = "" + percent;
                currentDetail.handleRequest(pageInfo);
            } else {
                // With no view at position 0 the banner counts as fully scrolled past, and the
                // value is the text "1" rather than a float string.
                pageInfo.type = 13;
                pageInfo.value = "1";
                currentDetail.handleRequest(pageInfo);
            }

            int pos = layoutManager.findFirstVisibleItemPosition();

            // Only the first matching region is reported. If neither the header nor the detail or
            // recommend module passes its test, no region request is sent for this event.
            if (refreshList.isHeaderVisible()) {
                //刷新头区域
                pageInfo.type = 7;
                currentDetail.handleRequest(pageInfo);
            } else if (isModuleVisible(ModulePositionManager.getModulePosition("module_detail"))) {
                //商品详情区域
                pageInfo.type = 8;
                currentDetail.handleRequest(pageInfo);
            } else if (isModuleVisible(ModulePositionManager.getModulePosition("module_recommend"))) {
                //推荐区域
                pageInfo.type = 9;
                currentDetail.handleRequest(pageInfo);
            }

            //让回到顶部按钮可见(图文详情区，或者往上看)
            if (pos == 2 || pos == 3 || pos == 4) {
                // Comparing first avoids calling setVisibility on every scroll event; INVISIBLE
                // keeps the button's layout space.
                if (backToTopView.getVisibility() != View.VISIBLE) {
                    backToTopView.setVisibility(View.VISIBLE);
                }
            } else {
                if (backToTopView.getVisibility() != View.INVISIBLE) {
                    backToTopView.setVisibility(View.INVISIBLE);
                }
            }


        }


        /**
         * 判断某个模块对于ui是否可见
         */
        private boolean isModuleVisible(final int modulePosition) {
            if (PatchProxy.isSupport(new Object[]{new Integer(modulePosition)}, this, patchRedirect, false, "2216e0b9fc0236fa180356a49df9bf7d", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(modulePosition)}, this, patchRedirect, false, "2216e0b9fc0236fa180356a49df9bf7d", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // A module that is not laid out has no view, and the test returns false.
            final View moduleView = layoutManager.findViewByPosition(modulePosition);
            //如果bottom比toolbar高度大，说明模块呈现在屏幕中
            //bottom比toolbar高度+内容高度大，说明模块消失
            if (moduleView != null &&
                    toolbarHeight <= moduleView.getBottom() &&
                    moduleView.getBottom() < moduleView.getMeasuredHeight() + toolbarHeight) {
                return true;
            }
            return false;
        }
    };

    /**
     * 属性设置
     */
    @Override
    public void setDetail(final DetailState detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "338e9453d0f19a73b5341a1f450b27d6", 4611686018427387904L, new Class[]{DetailState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "338e9453d0f19a73b5341a1f450b27d6", new Class[]{DetailState.class}, Void.TYPE);
            return;
        }
        // The same DetailState goes to all five binders and is kept for the scroll listener. setup
        // must have run first, or the binder fields are null.
        this.currentDetail = detail;
        bannerBinder.setDetail(currentDetail);
        shopInfoBinder.setDetail(currentDetail);
        detailBinder.setDetail(currentDetail);
        serviceDescBinder.setDetail(currentDetail);
        recommendBinder.setDetail(currentDetail);
    }

    /**
     * 更新某项item
     */
    @Override
    public void updateItem(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "b685cf6d939c5a88885281830c3aabfb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "b685cf6d939c5a88885281830c3aabfb", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        int pos = -1;
        Items items = (Items) adapter.getItems();
        // Each model class maps to a module position looked up by key. The placeholder at that
        // index is replaced and only that row is rebound. Banner and shop info models are not
        // handled here, and any other object leaves pos at -1, so nothing is notified.
        if (object instanceof GoodsData.GoodsServiceDesc) {
            int position = ModulePositionManager.getModulePosition("module_service_desc");
            items.set(position, ((GoodsData.GoodsServiceDesc) object));
            pos = position;
        } else if (object instanceof GoodsDetailModel) {
            int position = ModulePositionManager.getModulePosition("module_detail");
            items.set(position, ((GoodsDetailModel) object));
            pos = position;
        } else if (object instanceof GoodsRecommendModel) {
            int position = ModulePositionManager.getModulePosition("module_recommend");
            items.set(position, ((GoodsRecommendModel) object));
            pos = position;
        }
        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }

    }

    @Override
    public void setGoodsData(GoodsData goodsData) {
        if (PatchProxy.isSupport(new Object[]{goodsData}, this, patchRedirect, false, "6f6020e385e414ae6ad5c462b2143d0d", 4611686018427387904L, new Class[]{GoodsData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsData}, this, patchRedirect, false, "6f6020e385e414ae6ad5c462b2143d0d", new Class[]{GoodsData.class}, Void.TYPE);
            return;
        }
        // Only the banner and shop info placeholders are filled here. The detail, recommend and
        // service description entries are left for updateItem.
        for (Object object : items) {
            if (object instanceof BannerData) {
                ((BannerData) object).picUrls = goodsData.picUrls;
                ((BannerData) object).loaded = true;
                // Without a video, the banner keeps its previous index, url and iconUrl, which are
                // the placeholder values on the first load.
                if (goodsData.video != null) {
                    ((BannerData) object).index = goodsData.video.index;
                    ((BannerData) object).url = goodsData.video.url;
                    ((BannerData) object).iconUrl = goodsData.video.iconUrl;
                }
            } else if (object instanceof ShopInfoBinder.ShopInfoModel) {
                ((ShopInfoBinder.ShopInfoModel) object).goodsData = goodsData;
            }
        }
        // Handing over the list and calling notifyDataSetChanged rebinds every row. This is the
        // first point at which the adapter shows the five items.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
