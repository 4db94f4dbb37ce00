/*
 * Binds each goods floor of the home page: a StoreyGoodsModel becomes a row with an optional
 * banner image and a horizontally scrolling goods list, and the row is registered for exposure
 * tracking. createViewHolder inflates the row, sizes the banner from the screen width, and builds
 * a StoreyViewHolder whose inner list uses the binder's shared TypePool and RecycledViewPool.
 * bindFloor calls StoreyViewHolder.bind, which fills the banner and then the goods list, and wires
 * banner clicks through BannerClickListener and the more action through HomeStoreyGoodsModule.
 * Navigation happens only for non-empty URLs, while click reports are sent in either case.
 */
package com.meituan.retail.c.android.ui.home.storey.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import com.meituan.retail.android.common.log.Logger2;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.customer.android.ui.home.storey.StoreyGoodsItem;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.valritor.widget.view.GAExposeTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypePool;

@LogComponent(clazz = "HomePageStoreyItemsDataViewBinderB", module = "home")
public class StoreyGoodsViewBinder extends ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger2 logger;
    /**
     * Shared by every holder's inner goods list, so goods item views can be reused across floors.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Banner height per pixel of banner width, applied in adjustBannerHeight.
     */
    private double widthToHeightRatio;
    private TypePool typePool;

    /**
     * Holds one floor row. Its Items list and MultiTypeAdapter belong to this holder alone and are
     * reused on every bind.
     */
    public static class StoreyViewHolder extends ClickViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View bannerContainer;
        private SimpleDraweeView bannerImage;
        private MultiTypeAdapter goodsAdapter;
        private HomeStoreyGoodsModule goodsModule;
        private Items itemsList;
        private int itemWidth;

        public StoreyViewHolder(View itemView, TypePool typePool, RecyclerView.RecycledViewPool recycledViewPool, int itemWidth2) {
            super(itemView);
            if (!PatchProxy.isSupport(new Object[]{itemView, typePool, recycledViewPool, new Integer(itemWidth2)}, this, changeQuickRedirect, false, "b1552164e2e74d50d3e10ed2df36d9c2", 4611686018427387904L)) {
                this.itemsList = new Items();
                this.goodsAdapter = new MultiTypeAdapter();
                this.bannerContainer = itemView.findViewById(R.id.sdv_home_page_story_banner_item_b);
                this.bannerImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_home_page_story_banner_b);
                this.goodsModule = (HomeStoreyGoodsModule) itemView.findViewById(R.id.fl_goods_module_b);
                this.itemWidth = itemWidth2;
                // The pool is set before register, so the StoreyGoodsAdapter registration below is
                // made on the passed-in TypePool.
                this.goodsAdapter.setTypePool(typePool);
                this.goodsAdapter.register(StoreyGoodsItem.class, new StoreyGoodsAdapter());
                // The inner goods lists of all rows share the one view pool given to the binder's
                // constructor.
                this.goodsModule.getRefreshableView().setRecycledViewPool(recycledViewPool);
                this.goodsModule.setBackgroundResource(R.drawable.bg_home_storey_b);
                return;
            }
            PatchProxy.accessDispatch(new Object[]{itemView, typePool, recycledViewPool, new Integer(itemWidth2)}, this, changeQuickRedirect, false, "b1552164e2e74d50d3e10ed2df36d9c2");
        }

        public void bind(@NonNull StoreyGoodsModel model) {
            if (!PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "6d4c6c9752e574e735a0af295237fe9b", 4611686018427387904L)) {
                // The banner is bound before the goods list; the two steps touch separate views.
                bindBanner(model);
                bindGoods(model);
                return;
            }
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "6d4c6c9752e574e735a0af295237fe9b");
        }

        private void bindGoods(final StoreyGoodsModel model) {
            if (!PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "74b508a5192ac5701b80de0d05e1fc36", 4611686018427387904L)) {
                List<GoodsItem> goodsList = model.getGoodsItems();
                // itemsList is reused across binds, so it is cleared before it is refilled.
                this.itemsList.clear();
                int n = goodsList.size();
                for (int i = 0; i < n; i++) {
                    GoodsItem goods = goodsList.get(i);
                    // Null entries are skipped, but each item keeps its index in the source list:
                    // for [a, null, b] the items get indices 0 and 2.
                    if (goods != null) {
                        this.itemsList.add(new StoreyGoodsItem(i, model.getFrontCateId(), model.getFloorNumber(), goods, model.getFloorId(), model.getStyleMap()));
                    }
                }
                this.goodsModule.setMoreModuleBg(null);
                // A new listener is set on each bind and captures this model, so the more action
                // always follows the floor the row currently shows.
                this.goodsModule.setMoreClickListener(new HomeStoreyGoodsModule.MoreClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMoreClick() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76a73b0b340ac788275d49a6e8d736c2", 4611686018427387904L)) {
                            if (!TextUtils.isEmpty(model.getMoreUrl())) {
                                NavigationHelper.openUrlDefault(getGoodsModule(StoreyViewHolder.this).getContext(), model.getMoreUrl());
                            }
                            // The floor event is reported even when there is no URL to open.
                            HomeReporter.reportFloorEvent(model.getFloorId(), PoiManager.getInstance().getPoiId2());
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76a73b0b340ac788275d49a6e8d736c2");
                    }
                });
                // Swiping toward the more action is enabled only when the floor has a non-empty
                // more URL.
                this.goodsModule.getRefreshableView().setCanSwipe(!TextUtils.isEmpty(model.getMoreUrl()));
                // The adapter is set again and fully refreshed on each bind, because the same
                // holder may now show a different floor.
                this.goodsModule.getRefreshableView().setAdapter(this.goodsAdapter);
                this.goodsAdapter.setItems(this.itemsList);
                this.goodsAdapter.notifyDataSetChanged();
                return;
            }
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "74b508a5192ac5701b80de0d05e1fc36");
        }

        private void bindBanner(StoreyGoodsModel model) {
            if (!PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "c3f25b4427419094919b9c30199ca987", 4611686018427387904L)) {
                BannerItem bannerItem = model.getBannerItem();
                // With no banner the image is hidden and the rest of the banner setup is skipped.
                if (bannerItem == null) {
                    this.bannerImage.setVisibility(View.GONE);
                    return;
                }
                this.bannerImage.setVisibility(View.VISIBLE);
                Map<String, Object> param = new HashMap<>();
                param.put("banner_id", bannerItem.id);
                param.put("link", bannerItem.targetUrl);
                param.put("floor_id", model.getFloorId());
                FrescoImageLoader.loadImageWithAnimation(this.bannerImage, bannerItem.picUrl);
                // The listener carries this holder, banner and model, so a click uses the values
                // from this bind.
                this.bannerImage.setOnClickListener(BannerClickListener.create(this, bannerItem, model));
                return;
            }
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "c3f25b4427419094919b9c30199ca987");
        }

        public static void onBannerClick(StoreyViewHolder holder, BannerItem bannerItem, StoreyGoodsModel model, View v) {
            if (!PatchProxy.isSupport(new Object[]{holder, bannerItem, model, v}, (Object) null, changeQuickRedirect, true, "1580a15d5e56651ede537b9c44c07b20", 4611686018427387904L)) {
                // The click is reported before the URL check, so clicks with an empty target URL
                // are still reported.
                HomeReporter.reportFloorBannerClick(bannerItem.id, model.getFloorId(), PoiManager.getInstance().getPoiId2(), model.getBannerItem().targetUrl);
                if (!TextUtils.isEmpty(bannerItem.targetUrl)) {
                    NavigationHelper.openUrlDefault(holder.bannerImage.getContext(), bannerItem.targetUrl);
                    return;
                }
                return;
            }
            PatchProxy.accessDispatch(new Object[]{holder, bannerItem, model, v}, (Object) null, changeQuickRedirect, true, "1580a15d5e56651ede537b9c44c07b20");
        }

        /**
         * Static accessor the more-click listener uses to reach this holder's goods module for a
         * context.
         */
        public static HomeStoreyGoodsModule getGoodsModule(StoreyViewHolder holder) {
            return holder.goodsModule;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFloor((StoreyViewHolder) holder, (StoreyGoodsModel) item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public StoreyGoodsViewBinder(RecyclerView.RecycledViewPool recycledViewPool2, TypePool typePool2) {
        if (!PatchProxy.isSupport(new Object[]{recycledViewPool2, typePool2}, this, changeQuickRedirect, false, "60fa5d216c7d55aa33e6bcbad20b62ab", 4611686018427387904L)) {
            this.logger = Logger2.LoggerFactory.getLogger(StoreyGoodsViewBinder.class);
            // Fixed height-to-width factor for the banner: a 1000 px wide banner gets a height of
            // (int) 239.43 = 239 px.
            this.widthToHeightRatio = 0.23943661971830985d;
            this.recycledViewPool = recycledViewPool2;
            this.typePool = typePool2;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{recycledViewPool2, typePool2}, this, changeQuickRedirect, false, "60fa5d216c7d55aa33e6bcbad20b62ab");
    }

    @NonNull
    public StoreyViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "4e8824dac999d9f7721784edf717bac9", 4611686018427387904L)) {
            return (StoreyViewHolder) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this, changeQuickRedirect, false, "4e8824dac999d9f7721784edf717bac9");
        }
        View itemView = inflater.inflate(R.layout.view_storey_goods_items_b, parent, false);
        // Banner size is set once for each inflated row here, not on each bind.
        adjustBannerHeight(itemView);
        // The item width given to the holder is 14.5 dp converted to pixels for this view's
        // context.
        return new StoreyViewHolder(itemView, this.typePool, this.recycledViewPool, ScreenUtils.dpToPx(itemView.getContext(), 14.5f));
    }

    // Banner spans the screen width minus margins; its height follows the fixed ratio.
    private void adjustBannerHeight(View itemView) {
        if (!PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "4d51a3746448df31187078f4a2a5fc98", 4611686018427387904L)) {
            View bannerView = itemView.findViewById(R.id.sdv_home_page_story_banner_item_b);
            LinearLayout.LayoutParams bannerLp = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            // A view without layout params gets a zero-sized LinearLayout one, whose margins are
            // all 0.
            if (bannerLp == null) {
                bannerLp = new LinearLayout.LayoutParams(0, 0);
            }
            bannerLp.width = ScreenUtils.getScreenWidth(bannerView.getContext()) - bannerLp.leftMargin - bannerLp.leftMargin;
            bannerLp.height = (int) (((double) bannerLp.width) * this.widthToHeightRatio);
            this.logger.debug("layout width:" + bannerLp.width + " height:" + bannerLp.height, new Object[0]);
            // Setting the params back covers the case where fresh ones were created above and also
            // requests a new layout.
            bannerView.setLayoutParams(bannerLp);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "4d51a3746448df31187078f4a2a5fc98");
    }

    public void bindFloor(@NonNull StoreyViewHolder holder, @NonNull StoreyGoodsModel floor) {
        if (!PatchProxy.isSupport(new Object[]{holder, floor}, this, changeQuickRedirect, false, "7854bb30db5476017d870b14d8557e9a", 4611686018427387904L)) {
            // Content is bound first. The row is then registered for exposure with floor ids,
            // floor number and a fixed is_home of 1, keyed by the holder's layout position at bind
            // time.
            holder.bind(floor);
            Map<String, Object> param = new HashMap<>();
            param.put("floor_id", floor.getFloorId());
            param.put("floor_number", Integer.valueOf(floor.getFloorNumber()));
            param.put("is_home", 1);
            param.put("front_cate_id", Long.valueOf(floor.getFrontCateId()));
            GAExposeTracker.getInstance().addExposeViewWithLab(holder.itemView, param, holder.getLayoutPosition());
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder, floor}, this, changeQuickRedirect, false, "7854bb30db5476017d870b14d8557e9a");
    }
}
