/*
 * The binder turns each StoreyFloor into a holder made up of a banner image sized to the screen
 * width and a three-column goods grid. onCreateViewHolder inflates the layout, sizes the banner,
 * registers StoreyGoodsBinder on the shared type pool, and gives the holder its own adapter on
 * that pool. onBindViewHolder fills the banner and the grid through the holder, then registers the
 * whole floor with GAExposeTracker. A banner click goes through StoreyBannerClickListener to
 * onBannerClick, which reports the click and opens the banner link.
 */
package com.meituan.retail.customer.android.ui.home.storey;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valritor.widget.view.GAExposeTracker;
import com.valritor.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypePool;

/**
 * Binds one home-page storey floor: an optional full-width banner above a three-column grid of
 * goods. Each holder it creates gets its own Items list and goods adapter (on the shared type
 * pool), so a floor keeps its own goods when another floor is bound.
 */
public class StoreyViewBinder extends ItemViewBinder<StoreyFloor, StoreyViewBinder.StoreyViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten by each onCreateViewHolder call, so it always refers to the most recently
     * inflated floor. adjustBannerSize works on this view.
     */
    private View storeyView;

    private RecyclerView.RecycledViewPool recycledViewPool;
    private Items items;
    private MultiTypeAdapter adapter;
    /**
     * The overlap in pixels between the banner and the goods block, computed from 14.5dp at
     * creation time.
     */
    private int overlapOffset;

    // banner 图片的高宽比
    private double bannerRatio = 0.32;

    public StoreyViewBinder(@NonNull RecyclerView.RecycledViewPool recycledViewPool,
                            @NonNull TypePool typePool) {
        if (PatchProxy.isSupport(new Object[]{recycledViewPool, typePool}, this, changeQuickRedirect, false, "527fc2499fa4d5d22f448fb07ebfb39a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recycledViewPool, typePool}, this, changeQuickRedirect, false, "527fc2499fa4d5d22f448fb07ebfb39a");
            return;
        }
        items = new Items();
        adapter = new MultiTypeAdapter();
        // The type pool passed in here is later shared by every per-holder adapter, so goods types
        // registered on it apply to all floors.
        adapter.setTypePool(typePool);
        this.recycledViewPool = recycledViewPool;
    }

    @NonNull
    @Override
    public StoreyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "954f7216e0571a3e7fc04611f723e2ad", 4611686018427387904L)) {
            return (StoreyViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "954f7216e0571a3e7fc04611f723e2ad");
        }
        storeyView = inflater.inflate(HomeResources.LayoutRes2.view_storey_goods_items, parent, false);
        // Must run after storeyView is assigned above, because adjustBannerSize reads that view.
        adjustBannerSize();
        overlapOffset = ScreenUtils.dpToPx(storeyView.getContext(), 14.5f);
        adapter.register(StoreyGoodsItem.class, new StoreyGoodsBinder());
        // Each holder gets its own adapter on the same type pool. A floor's grid therefore keeps
        // its items when another floor is bound.
        MultiTypeAdapter floorAdapter = new MultiTypeAdapter();
        floorAdapter.setTypePool(adapter.getTypePool());
        return new StoreyViewHolder(storeyView, new Items(), recycledViewPool, floorAdapter, overlapOffset);
    }

    private void adjustBannerSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c106ddb1dd10b37a2e670b693f5fc065", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c106ddb1dd10b37a2e670b693f5fc065");
            return;
        }
        View sdvBanner = storeyView.findViewById(HomeResources.IdRes2.sdv_home_page_story_banner);
        // The banner spans the full screen width and its height comes from bannerRatio. With a
        // screen width of 1080, the height is (int)(1080 × 0.32) = 345, since 345.6 is truncated.
        int width = ScreenUtils.getScreenWidth(sdvBanner.getContext());
        ViewGroup.LayoutParams layoutParams = sdvBanner.getLayoutParams();
        if (layoutParams == null) {
            // If the image has no layout params yet, fresh ones are created so width and height
            // can still be set.
            layoutParams = new ViewGroup.LayoutParams(0, 0);
        }
        layoutParams.width = width;
        layoutParams.height = (int) (width * bannerRatio);
        sdvBanner.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreyViewHolder holder, @NonNull StoreyFloor item) {
        if (PatchProxy.isSupport(new Object[]{holder, item}, this, changeQuickRedirect, false, "dc5a8103d5619757009e70302830717e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, item}, this, changeQuickRedirect, false, "dc5a8103d5619757009e70302830717e");
            return;
        }
        // This binds the banner and the goods grid.
        holder.setLongClickListener(item);
        Map<String, Object> moduleKV = new HashMap<>();
        moduleKV.put("floor_id", item.getStoreyId());
        moduleKV.put("floor_number", item.getPosition());
        moduleKV.put("is_home", 1);
        // Note the key mapping: "floor_id" carries getStoreyId, while "front_cate_id" carries
        // getFloorId.
        moduleKV.put("front_cate_id", item.getFloorId());
        // Exposure is tied to the holder's current layout position, so the same view tracked again
        // at another position reports that new position.
        GAExposeTracker.getInstance().addExposeViewWithLab(holder.itemView, moduleKV, holder.getLayoutPosition());
    }

    public static class StoreyViewHolder extends ClickViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NovaLinearLayout bannerItemLayout;
        private SimpleDraweeView bannerImage;
        private RecyclerView goodsList;
        private FrameLayout goodsContainer;
        private RecyclerView.RecycledViewPool recycledViewPool;
        private Items items;
        private MultiTypeAdapter adapter;
        private int overlapOffset;

        public StoreyViewHolder(View view,
                                Items items,
                                RecyclerView.RecycledViewPool recycledViewPool,
                                MultiTypeAdapter adapter,
                                int overlapOffset) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view, items, recycledViewPool, adapter, new Integer(overlapOffset)}, this, changeQuickRedirect, false, "9919a297ea1a2239e64e02d74a37421e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, items, recycledViewPool, adapter, new Integer(overlapOffset)}, this, changeQuickRedirect, false, "9919a297ea1a2239e64e02d74a37421e");
                return;
            }
            this.items = items;
            this.recycledViewPool = recycledViewPool;
            this.adapter = adapter;
            this.overlapOffset = overlapOffset;
            bannerItemLayout = (NovaLinearLayout) itemView.findViewById(HomeResources.IdRes2.sdv_home_page_story_banner_item);
            bannerImage = (SimpleDraweeView) itemView.findViewById(HomeResources.IdRes2.sdv_home_page_story_banner);
            goodsContainer = (FrameLayout) itemView.findViewById(HomeResources.IdRes2.fl_goods_module);
            goodsList = (RecyclerView) itemView.findViewById(HomeResources.IdRes2.nrv_story);
            // The grid and its divider are set up once per holder in the constructor. Adding the
            // decoration on every bind would stack dividers.
            goodsList.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            goodsList.addItemDecoration(new GridDividerDecoration(view.getContext(), HomeResources.DrawableRes2.home_storey_divider));
        }

        /**
         * Binds the banner and then the goods. It sets no long-click listener itself.
         */
        public void setLongClickListener(@NonNull StoreyFloor item){
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f2ef02797d90b359b4992028a23a733d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f2ef02797d90b359b4992028a23a733d");
                return;
            }
            bindBanner(item);
            bindGoods(item);
        }

        /**
         * Rebuilds the holder's items list from the floor. Null goods are skipped, so a floor with
         * only nulls shows an empty grid. The floor's goods list must not be null, or the loop
         * throws.
         */
        private void bindGoods(StoreyFloor floor) {
            if (PatchProxy.isSupport(new Object[]{floor}, this, changeQuickRedirect, false, "2fe1b686ef668ce5e2f9f240e10d20ad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{floor}, this, changeQuickRedirect, false, "2fe1b686ef668ce5e2f9f240e10d20ad");
                return;
            }
            adjustGoodsMargin(floor);
            List<GoodsItem> list = floor.getGoods();
            items.clear();
            for (GoodsItem goodsItem : list) {
                if(goodsItem == null) continue;
                items.add(new StoreyGoodsItem(floor.getFloorId(), floor.getPosition(), goodsItem, floor.getStoreyId(), floor.getStyles()));
            }
            // The same per-holder list object is handed to the adapter on every bind.
            adapter.setItems(items);
            // Setting the adapter again on each bind makes the grid rebuild its item views from
            // the new list.
            goodsList.setAdapter(adapter);
            // Goods grids share one pool, so item views scrolled out of one floor can be reused by
            // another floor's grid.
            goodsList.setRecycledViewPool(recycledViewPool);
        }

        private void adjustGoodsMargin(StoreyFloor floor) {
            if (PatchProxy.isSupport(new Object[]{floor}, this, changeQuickRedirect, false, "221bc1db3574edff3ebb8d7a5bee5a2a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{floor}, this, changeQuickRedirect, false, "221bc1db3574edff3ebb8d7a5bee5a2a");
                return;
            }
            // The cast requires the goods container's parent to be a LinearLayout. Any other
            // parent layout would throw a ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)goodsContainer.getLayoutParams();
            if (floor.getBanner() == null) {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                // A negative top margin pulls the goods block up by overlapOffset so it overlaps
                // the bottom of the banner. With no banner, the top margin is reset to 0, because
                // a recycled holder may still carry the overlap from an earlier floor.
                layoutParams.setMargins(layoutParams.leftMargin, -overlapOffset, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            goodsContainer.setLayoutParams(layoutParams);
        }

        public void bindBanner(StoreyFloor floor) {
            if (PatchProxy.isSupport(new Object[]{floor}, this, changeQuickRedirect, false, "3339ec45e29a06c644a095eede19ef57", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{floor}, this, changeQuickRedirect, false, "3339ec45e29a06c644a095eede19ef57");
                return;
            }
            BannerItem bannerItem = floor.getBanner();
            if (bannerItem == null) {
                // Without a banner, only the image is hidden. The method returns before exposure
                // tracking, image loading and click setup.
                bannerImage.setVisibility(View.GONE);
                return;
            }
            bannerImage.setVisibility(View.VISIBLE);
            Map<String, Object> moduleKV = new HashMap<>();
            moduleKV.put("banner_id", bannerItem.id);
            moduleKV.put("link", bannerItem.targetUrl);
            moduleKV.put("floor_id", floor.getStoreyId());
            // Banner exposure is registered on the enclosing banner layout, not on the image
            // itself, keyed by banner id, link and floor id.
            GAExposeTracker.getInstance().addExposeViewWithLab(bannerItemLayout, moduleKV, getLayoutPosition());
            FrescoImageLoader.loadImage(bannerImage, bannerItem.picUrl);
            // A new listener is created on each bind, so the click always carries this bind's
            // banner and floor.
            bannerImage.setOnClickListener(StoreyBannerClickListener.create(StoreyViewHolder.this, bannerItem, floor));
        }

        public static void onBannerClick(final StoreyViewHolder holder, final BannerItem bannerItem, final StoreyFloor item, View v) {
            if (PatchProxy.isSupport(new Object[]{holder, bannerItem, item, v}, null, changeQuickRedirect, true, "395322e57f024a59933d0c0dc4ceedee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, bannerItem, item, v}, null, changeQuickRedirect, true, "395322e57f024a59933d0c0dc4ceedee");
                return;
            }
            // The click is reported before the link is checked, so clicks on banners without a
            // link are still counted. The reported link is read from the floor's current banner.
            HomeReporter.reportFloorBannerClick(bannerItem.id, item.getStoreyId(), PoiManager.getInstance().getPoiId2(), item.getBanner().targetUrl);
            if (TextUtils.isEmpty(bannerItem.targetUrl)) return;
            // Navigation uses the context of the holder's banner image and the clicked banner's
            // own targetUrl.
            NavigationHelper.openUrlDefault(holder.bannerImage.getContext(), bannerItem.targetUrl);
        }
    }
}
