/*
 * Binds the home promotion section. createViewHolder inflates the section layout into a
 * PromotionViewHolder that carries the TypePool and RecycledViewPool given to the binder's
 * constructor, and bind fills that holder and registers the section for exposure tracking. Inside
 * the holder, bindHeader sets the background, icon and title. bindGoodsModule rebuilds a list of
 * PromotionItem values from the area's sku list and shows it through a per-holder MultiTypeAdapter
 * that maps PromotionItem to GoodsItemBinder. Filling depends on a non-null PopularArea, which
 * only the outer bind checks.
 */
package com.meituan.retail.android.ui.home.promotion;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritor.widget.view.GAExposeTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.model.home.PopularArea;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.c.android.ui.home.storey.goods.HomeStoreyGoodsModule;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.TypePool;

public class PromotionViewBinder extends me.drakeet.multitype.ItemViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both come from the constructor and are passed unchanged to every holder this binder creates,
     * so all inner goods lists share one view pool and one type pool.
     */
    private TypePool typePool;
    private RecyclerView.RecycledViewPool recycledViewPool;

    // Forwards the untyped binder callbacks to the typed methods below.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bind((PromotionViewHolder) holder, (PromotionData) item);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Neither argument is checked for null; both are only stored and later handed to each new
     * holder.
     */
    public PromotionViewBinder(RecyclerView.RecycledViewPool recycledViewPool, TypePool typePool) {
        Object[] args = {recycledViewPool, typePool};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6f8804b232c08ce70635ff584af3c697", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6f8804b232c08ce70635ff584af3c697");
            return;
        }
        this.recycledViewPool = recycledViewPool;
        this.typePool = typePool;
    }

    @NonNull
    public PromotionViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Object[] args = {inflater, parent};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e837eb0151fdab84aa19c5686f7148c2", 4611686018427387904L)) {
            return (PromotionViewHolder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e837eb0151fdab84aa19c5686f7148c2");
        }
        // Unlike GoodsItemBinder, this uses the inflater it is given. attachToRoot is false so
        // that RecyclerView can attach the view.
        View v = inflater.inflate(HomeResources.LayoutRes2.home_fragment_promotion_layout_new, parent, false);
        return new PromotionViewHolder(v, typePool, recycledViewPool);
    }

    public void bind(@NonNull PromotionViewHolder holder, @NonNull PromotionData item) {
        Object[] args = {holder, item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6b4dad151261d12155ae7705c1e872cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6b4dad151261d12155ae7705c1e872cc");
            return;
        }
        // The holder dereferences item.getPopularArea() without a check, so it is bound only when
        // the popular area is present. The null check below guards the exposure labels.
        if (item.getPopularArea() != null) {
            holder.bind(item);
        }
        // A fresh map is built on each bind: with an area the labels are sceneId and is_home=1,
        // and without one only is_home=1.
        Map<String, Object> labInfo = new HashMap<>();
        if (item != null && item.getPopularArea() != null) {
            labInfo.put("sceneId", item.getPopularArea().sceneId);
            labInfo.put("is_home", 1);
        } else {
            labInfo.put("is_home", 1);
        }
        // Section exposure is keyed by the holder's adapter position, whereas each goods cell
        // inside is keyed by its sku id.
        GAExposeTracker.getInstance().addExposeViewWithLab(holder.itemView, labInfo, holder.getAdapterPosition());
    }

    /**
     * Caches the section's child views and owns its own Items list and MultiTypeAdapter, so each
     * section holder drives its inner list independently while sharing the pools passed in.
     */
    public static class PromotionViewHolder extends ClickViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleDraweeView backgroundImage;
        private SimpleDraweeView iconImage;
        private TextView titleView;
        private HomeStoreyGoodsModule goodsModule;
        private float aspectRatio;

        private Items items;
        private MultiTypeAdapter adapter;

        public PromotionViewHolder(View itemView, TypePool typePool, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            Object[] args = {itemView, typePool, recycledViewPool};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9125e8d4c9f25f1677e101f2b69246ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9125e8d4c9f25f1677e101f2b69246ae");
                return;
            }
            aspectRatio = 1.744f;
            items = new Items();
            adapter = new MultiTypeAdapter();
            backgroundImage = (SimpleDraweeView) itemView.findViewById(HomeResources.IdRes2.sdv_bg);
            iconImage = (SimpleDraweeView) itemView.findViewById(HomeResources.IdRes2.sdv_icon);
            titleView = (TextView) itemView.findViewById(HomeResources.IdRes2.tv_title);
            goodsModule = (HomeStoreyGoodsModule) itemView.findViewById(HomeResources.IdRes2.promotion_detail_module);
            // setTypePool runs before register, so the PromotionItem to GoodsItemBinder mapping is
            // written into the supplied pool rather than into the adapter's own.
            adapter.setTypePool(typePool);
            adapter.register(PromotionItem.class, new GoodsItemBinder());
            // Giving the inner list the shared RecycledViewPool lets goods cell views be reused
            // across different section holders.
            goodsModule.getRefreshableView().setRecycledViewPool(recycledViewPool);
        }

        public void bind(@NonNull PromotionData item) {
            Object[] args = {item};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e17e9824d8e35d43e35c5c405611160a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e17e9824d8e35d43e35c5c405611160a");
                return;
            }
            // The header is bound before the goods list. Both read item.getPopularArea() without a
            // null check and rely on the caller to have made one.
            bindHeader(item);
            bindGoodsModule(item);
        }

        private void bindGoodsModule(PromotionData item) {
            Object[] args = {item};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8c848d2105b6ab749e6cf9be45fead4a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8c848d2105b6ab749e6cf9be45fead4a");
                return;
            }
            final PopularArea popularArea = item.getPopularArea();
            List<GoodsItem> goodsList = popularArea.styleSkuList.skuList;
            // Cleared first because a reused holder still holds the previous section's items.
            items.clear();
            for (int i = 0, size = goodsList.size(); i < size; i++) {
                GoodsItem goodsItem = goodsList.get(i);
                // Null entries are skipped but i still advances, so each PromotionItem keeps its
                // index in the raw sku list. An empty list leaves the row empty.
                if (goodsItem == null) {
                    continue;
                }
                // The style map is looked up with the same key for every item.
                PromotionItem promotionItem = new PromotionItem(i, goodsItem, popularArea.sceneId, Styles.getStyles("style_module_homepage_promotion"));
                items.add(promotionItem);
            }
            // Each bind passes a new listener that captures this bind's popularArea, so a click
            // acts on the area bound at that time.
            goodsModule.setMoreClickListener(new HomeStoreyGoodsModule.MoreClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMoreClick() {
                    Object[] clickArgs = new Object[0];
                    if (PatchProxy.isSupport(clickArgs, this, changeQuickRedirect, false, "cfc65ea3f64a304c111f46b4bb347986",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(clickArgs, this, changeQuickRedirect, false, "cfc65ea3f64a304c111f46b4bb347986");
                        return;
                    }
                    // Navigation needs a non-empty jumpUrl, but the scene report below is sent on
                    // every click either way.
                    if (!TextUtils.isEmpty(popularArea.jumpUrl)) {
                        NavigationHelper.openUrlDefault(goodsModule.getContext(), popularArea.jumpUrl);
                    }
                    HomeReporter.reportHomeScene(popularArea.sceneId);
                }
            });

            // Swiping is allowed only when the area asks for a see-more entry and also has
            // somewhere to go. For example, showSeeMore true with jumpUrl "" gives false.
            goodsModule.getRefreshableView().setCanSwipe(popularArea.showSeeMore && !TextUtils.isEmpty(popularArea.jumpUrl));
            // The adapter is set again on each bind and then given the rebuilt list.
            // notifyDataSetChanged redraws every cell because the whole list was replaced.
            goodsModule.getRefreshableView().setAdapter(adapter);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        private void bindHeader(@NonNull PromotionData item) {
            Object[] args = {item};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a1118887fb5217b12a1498257f123e49", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a1118887fb5217b12a1498257f123e49");
                return;
            }
            PopularArea promotionData = item.getPopularArea();
            // INVISIBLE rather than GONE keeps the background's layout space when there is no
            // image.
            if (promotionData.sceneImg == null) {
                backgroundImage.setVisibility(View.INVISIBLE);
            } else {
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageURI(promotionData.sceneImg);
            }

            iconImage.setImageURI(promotionData.sceneIcon);
            titleView.setText(promotionData.title);
            // The color changes only for a non-empty string that Color.parseColor accepts. An
            // empty or unparsable value leaves the title's current color, and the parse exception
            // is caught and printed.
            try {
                if (!TextUtils.isEmpty(promotionData.titleColor)) {
                    titleView.setTextColor(Color.parseColor(promotionData.titleColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
