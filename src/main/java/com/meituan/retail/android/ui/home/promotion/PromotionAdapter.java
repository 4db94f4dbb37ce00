/*
 * Turns a list of PromotionItem entries into RecyclerView rows, where each entry's type field
 * picks one of four layouts: a fixed-width promotion goods card, a half-screen goods card, a
 * full-height show-all cell, or an empty cell. RecyclerView callbacks are routed into public
 * methods (createPromotionViewHolder, bindViewHolder, onHolderAttached, onHolderDetached), and
 * these branch on the holder's class. Goods cards register exposure data with GAExposeTracker on
 * each bind. Promotion cards also keep a quantity listener in SkuQuantityRegistry for their sku,
 * added and removed on bind, attach and detach. The promotion card's pixel sizes are computed once
 * from the screen width and dimension resources and cached in adapter fields.
 */
package com.meituan.retail.android.ui.home.promotion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritor.widget.view.GAExposeTracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.RecReasonVO;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.report.RecReasonReporter;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.func.StringConsumer;
import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.common.android.utils.AddToCartClickListener;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.RecReasonViewBinder;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.common.android.utils.TextLayoutUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.android.widget.AddToShoppingCartButton;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.retail.shop.android.widget.recycleview.ListRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PromotionAdapter extends ListRecyclerAdapter<PromotionAdapter.PromotionItem, ClickViewHolder> {
    /**
     * These values are stored in PromotionItem.type and returned as view types; type 2, the
     * half-screen goods card, has no named constant.
     */
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_SHOW_ALL = 3;
    public static final int TYPE_EMPTY = 4;

    /**
     * Pixel sizes use -1 to mean not yet computed. computeItemWidth fills the last three, and the
     * first promotion card created stores its result in itemWidth; none of them is recomputed
     * afterwards.
     */
    private int itemWidth = -1;
    private int screenWidth = -1;
    private int marginLeft = -1;
    private int itemMarginLeft = -1;
    /**
     * Passed to bindWithSource for type 2 cards only; it stays empty until setSourceTag is called.
     */
    private String sourceTag = "";

    /**
     * Pairs a view type with its goods; for types 1 and 2 binding reads goodsItem's fields, so it
     * must be non-null there.
     */
    public static class PromotionItem {
        public int type;
        public GoodsItem goodsItem;

        public PromotionItem(int type, GoodsItem goodsItem) {
            this.type = type;
            this.goodsItem = goodsItem;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createPromotionViewHolder only builds ClickViewHolder instances
        // or subclasses.
        bindViewHolder((ClickViewHolder) viewHolder, i);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, so createPromotionViewHolder receives it as i.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createPromotionViewHolder(viewGroup, i);
    }

    @NonNull
    public ClickViewHolder createPromotionViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        ClickViewHolder holder;
        switch (i) {
            case TYPE_COMMON: {
                // The first promotion card runs computeItemWidth, which also fills itemMarginLeft;
                // the imageSize line below relies on that having happened.
                if (itemWidth == -1) {
                    itemWidth = computeItemWidth(viewGroup);
                }

                View itemView = inflater.inflate(HomeResources.LayoutRes.view_promotion_goods_item, viewGroup, false);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = itemWidth;
                // itemMarginLeft was read from resources as pixels; only the one extra unit is
                // converted from dp.
                int imageSize = itemWidth - itemMarginLeft - ScreenUtils.dpToPx(context, 1.0F);
                // Example: itemWidth 325 px, itemMarginLeft 24 px and density 3 give 325 - 24 - 3
                // = 298 px for the square image size.
                holder = new PromotionGoodsViewHolder(itemView, "style_module_homepage_promotion", imageSize);
                break;
            }
            case 2: {
                View itemView = inflater.inflate(HomeResources.LayoutRes.view_goods_item, viewGroup, false);
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int padding = ScreenUtils.dpToPx(context, 10.0F);
                // Half the screen less 10dp: a 1080 px screen at density 3 gives 540 - 30 = 510
                // px.
                int imageWidth = screenWidth / 2 - padding;
                holder = new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, "style_module_list_discount_goods", imageWidth);
                break;
            }
            case TYPE_SHOW_ALL: {
                View allItemView =  inflater.inflate(HomeResources.LayoutRes.view_promotion_show_all_item, viewGroup, false);
                ViewGroup.LayoutParams layoutParams = allItemView.getLayoutParams();
                // the parent passed in here is the RecyclerView itself
                layoutParams.height = viewGroup.getMeasuredHeight();
                allItemView.setLayoutParams(layoutParams);
                // Registers the cell for exposure tracking, passing the current item count as the
                // second argument.
                GAExposeTracker.getInstance().addExposeView(allItemView, items.size());
                return new ClickViewHolder(allItemView);
            }
            // Any unknown view type also falls through to the empty cell.
            case TYPE_EMPTY:
            default:
                View emptyView = inflater.inflate(HomeResources.LayoutRes.view_home_promotion_empty_item, viewGroup, false);
                return new ClickViewHolder(emptyView);
        }

        return holder;
    }

    private int computeItemWidth(ViewGroup viewGroup) {
        if (screenWidth == -1) {
            screenWidth = ScreenUtils.getScreenWidth(viewGroup.getContext());
        }
        if (marginLeft == -1) {
            marginLeft = viewGroup.getResources().getDimensionPixelSize(HomeResources.HomeDimenRes.home_recyclerview_layout_marginLeft);
        }
        if (itemMarginLeft == -1) {
            itemMarginLeft = viewGroup.getResources().getDimensionPixelSize(HomeResources.HomeDimenRes.home_promotion_recyclerview_item_layout_marginLeft);
        }
        // Multiplying before dividing keeps precision in integer math: (1080 - 40) * 5 / 16 = 5200
        // / 16 = 325 px per card.
        return (screenWidth - marginLeft) * 5 / 16;
    }

    @Override
    public void bindViewHolder(ClickViewHolder viewHolder, int position) {
        // The superclass bind runs for every holder first. Show-all and empty holders get only
        // that step; goods holders are then bound according to their class.
        super.bindViewHolder(viewHolder, position);
        PromotionItem promotionItem = items.get(position);
        if (viewHolder instanceof PromotionGoodsViewHolder) {
            ((PromotionGoodsViewHolder) viewHolder).bind(promotionItem, position);
        } else if (viewHolder instanceof GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) {
            GoodsItem goodsItem  = promotionItem.goodsItem;
            ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) viewHolder).bindWithSource(goodsItem, position, "", sourceTag);
            // Exposure is reported on every bind, so a recycled holder is registered again with
            // its new sku.
            reportExposure(viewHolder.itemView, goodsItem.skuId, position, goodsItem.recReason, goodsItem.getGoodsItemSellType());
        }
    }


    /**
     * Builds the exposure payload for half-screen cards: the sku, the list index, fixed cid and
     * bid strings, and recommendation fields added by RecReasonReporter. It then registers the
     * view keyed by skuId.
     */
    private static void reportExposure(View itemView, long skuId, int i, RecReasonVO recReason,
                                       String sellType) {
        Map<String, Object> labMap = new HashMap<>();
        labMap.put("sku_id", skuId);
        labMap.put("index_id", i);
        labMap.put("cid", "c_mmw48ne");
        labMap.put("bid", "b_tmuvuubj");
        RecReasonReporter.putRecReason(labMap, recReason, sellType);

        GAExposeTracker.getInstance().addExposeViewWithLab(itemView, labMap, skuId);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        onHolderAttached((ClickViewHolder) viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        onHolderDetached((ClickViewHolder) viewHolder);
    }

    public void onHolderAttached(ClickViewHolder viewHolder) {
        // The superclass attach step runs before the holder subscribes, mirroring
        // onHolderDetached.
        super.onViewAttachedToWindow(viewHolder);
        if (viewHolder instanceof PromotionGoodsViewHolder) {
            ((PromotionGoodsViewHolder) viewHolder).onAttach();
        } else if (viewHolder instanceof GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) {
            ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) viewHolder).registerSubscription();
        }
    }

    /**
     * Detached half-screen cards are unbound. Promotion cards drop their quantity listener but
     * keep currentItem, so the next attach can subscribe again.
     */
    public void onHolderDetached(ClickViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder instanceof PromotionGoodsViewHolder) {
            ((PromotionGoodsViewHolder) viewHolder).onDetach();
        } else if (viewHolder instanceof GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) {
            ((GoodsListItemSpanCount2Layout.GoodsListItemViewHolder) viewHolder).unbind();
        }
    }

    /**
     * Only affects type 2 cards bound after the call.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Holds one promotion goods card and acts as the StringConsumer that SkuQuantityRegistry calls
     * with quantity updates for the bound sku. currentItem and sellable record what was
     * subscribed, so rebinds and attach/detach can add or remove the right listener.
     */
    public static class PromotionGoodsViewHolder extends ClickViewHolder implements StringConsumer {
        private TextView promotionTagView;
        private SimpleDraweeView pictureView;
        private SimpleDraweeView atmosphereView;
        private TextView titleView;
        private TextView priceView;

        private View addToCartLayout;
        private AddToShoppingCartButton addToCartButton;
        private TextView addToCartTextView;
        private TextView operateView;

        private String source;
        private int imageSize;
        /**
         * True when the bound item's sell button is absent or enabled; only then is this holder
         * registered as a quantity listener.
         */
        private boolean sellable;

        private LinearLayout limitLayout;
        private TextView limitTagView;
        private TextView limitTagView1;

        private GoodsItem currentItem;
        private SimpleDraweeView videoIconView;
        private TextView recommendReasonView;

        public PromotionGoodsViewHolder(View itemView, String source, int imageSize) {
            super(itemView);
            promotionTagView = itemView.findViewById(HomeResources.IdRes.tv_promotion_tag);
            pictureView = itemView.findViewById(HomeResources.IdRes.sdv_image);
            atmosphereView = itemView.findViewById(HomeResources.IdRes.sdv_atmosphere);
            limitLayout = itemView.findViewById(HomeResources.IdRes.ll_limit);
            limitTagView = itemView.findViewById(HomeResources.IdRes.tv_limit);
            limitTagView1 = itemView.findViewById(HomeResources.IdRes.tv_limit1);
            titleView = itemView.findViewById(HomeResources.IdRes.tv_title);
            priceView = itemView.findViewById(HomeResources.IdRes.tv_goods_price);
            addToCartLayout = itemView.findViewById(HomeResources.IdRes.btn_add_to_shopping_cart_layout);
            addToCartButton = itemView.findViewById(HomeResources.IdRes.btn_add_to_shopping_cart);
            addToCartTextView = itemView.findViewById(HomeResources.IdRes.tv_add_to_shopping_cart);
            operateView = itemView.findViewById(HomeResources.IdRes.tv_promotion_operate);
            videoIconView = itemView.findViewById(HomeResources.IdRes.video_icon);
            this.source = source;
            this.imageSize = imageSize;
            // AddToCartClickListener receives this holder, and the goods it acts on come from
            // getGoodsItem.
            addToCartLayout.setOnClickListener(new AddToCartClickListener(this));

            recommendReasonView = itemView.findViewById(HomeResources.IdRes.tv_promotion_recommend_reason);
        }

        public void bind(PromotionItem promotionItem, int position) {
            GoodsItem goodsItem = promotionItem.goodsItem;

            // Order matters here: renderTags runs after renderGoods so it can hide a video icon
            // that renderGoods showed.
            applyItemMargin(position);
            renderGoods(goodsItem);
            renderLimitTags(goodsItem);
            renderTags(goodsItem);
            StyleButton styleButton = goodsItem.sellButton;
            renderButton(styleButton);
            reportSkuExposure(goodsItem, position);

            // currentItem is replaced only after updateSkuSubscription, which needs the previous
            // item to remove its listener before the new one is added.
            this.sellable = styleButton == null || styleButton.enable;
            updateSkuSubscription(this.currentItem, goodsItem, this.sellable);
            this.currentItem = goodsItem;
        }

        private void applyItemMargin(int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the first card gets the list's left margin. Every other card is set to 0,
            // because a recycled holder may still carry the first card's margin.
            layoutParams.setMargins(position == 0 ? itemView.getResources().getDimensionPixelSize(HomeResources.HomeDimenRes
                    .home_recyclerview_layout_marginLeft) : 0,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin);
        }

        private void updateSkuSubscription(@Nullable GoodsItem currentItem, @NonNull GoodsItem nextItem, boolean sellable) {
            // The old sku's listener is removed whether or not that item was sellable; on the
            // first bind there is no previous item, so nothing is removed.
            if (currentItem != null) {
                SkuQuantityRegistry.getInstance().removeListener(currentItem.skuId, this);
            }
            if (sellable) {
                SkuQuantityRegistry.getInstance().addListener(nextItem.skuId, this);
            }
        }

        /** The goods bound last (the add-to-cart listener's). */
        public GoodsItem getGoodsItem() {
            return currentItem;
        }

        public void onAttach() {
            this.subscribeSku();
        }

        private void subscribeSku() {
            // Attach and detach both check sellable, so a non-sellable item is never registered
            // here and the two calls stay balanced.
            if (currentItem != null && sellable) {
                SkuQuantityRegistry.getInstance().addListener(currentItem.skuId, this);
            }
        }

        public void onDetach() {
            this.unsubscribeSku();
        }

        private void unsubscribeSku() {
            if (currentItem != null && sellable) {
                SkuQuantityRegistry.getInstance().removeListener(currentItem.skuId, this);
            }
        }

        private void reportSkuExposure(GoodsItem goodsItem, int position) {
            Map<String, Object> labMap = new HashMap<>();
            labMap.put("sku_id", goodsItem.skuId);
            labMap.put("sku_index", position);
            // Unlike reportExposure, this passes the position, not the skuId, as the tracker's
            // last argument.
            GAExposeTracker.getInstance().addExposeViewWithLab(itemView, labMap, position);
        }

        private void renderGoods(@NonNull GoodsItem goodsItem) {
            // A non-empty animated picture URL takes precedence; otherwise the static picture is
            // loaded resized to the square imageSize.
            if (!TextUtils.isEmpty(goodsItem.gifPicUrl)) {
                FrescoImageLoader.loadImageWithAnimation(pictureView, goodsItem.gifPicUrl);
            } else {
                FrescoImageLoader.loadResizedImage(pictureView, goodsItem.picUrl, imageSize, imageSize);
            }

            GoodsItem.Image fImg = goodsItem.fImg;
            if (fImg == null || FormatUtils.isBlank(fImg.url)) {
                atmosphereView.setVisibility(View.GONE);
            } else {
                atmosphereView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = atmosphereView.getLayoutParams();
                // The width follows the image's aspect ratio at the view's fixed height, with 2.25
                // used when height is 0 to avoid dividing by zero. For example, a 90 x 40 image
                // gives 2.25, so a 40 px tall view becomes 90 px wide.
                float aspectRatio = fImg.height == 0
                        ?
                        2.25f
                        :
                        (fImg.width * 1.0f / fImg.height);
                layoutParams.width = (int) (layoutParams.height * aspectRatio);
                FrescoImageLoader.loadImage(atmosphereView, fImg.url);
            }

            Context context = itemView.getContext();
            // Default colors are set first, then the item's styled text is applied with
            // Styles.applyStyleById for this card's source.
            titleView.setTextColor(ContextCompat.getColor(context, HomeResources.ColorRes
                    .textColorPrimary));
            Styles.applyStyleById(titleView, goodsItem.skuTitle, source);

            priceView.setTextColor(ContextCompat.getColor(context, HomeResources.ColorRes
                    .maicai_controls_colorMoneyPrimary));
            Styles.applyStyleById(priceView, goodsItem.sellPrice, source);

            // 处理视频
            boolean isShowRecReason = RecReasonViewBinder.bindRecReason(recommendReasonView, goodsItem.recReason);
            GoodsItem.Video video = goodsItem.video;
            // The video icon shows only when no recommendation reason was bound and the item has a
            // video.
            if (!isShowRecReason && video != null) {
                videoIconView.setVisibility(View.VISIBLE);
                videoIconView.setImageResource(HomeResources.DrawableRes
                        .maicai_controls_ic_common_video_icon);
            } else {
                videoIconView.setVisibility(View.GONE);
            }
        }

        private void renderLimitTags(@NonNull GoodsItem goodsItem) {
            ArrayList<StyleText> limitTags = goodsItem.limitTags;
            if (CollectionUtils.isEmpty(limitTags)) {
                limitLayout.setVisibility(View.GONE);
                return;
            } else {
                limitLayout.setVisibility(View.VISIBLE);
            }

            // Only the first two limit tags are used; any beyond the second are ignored.
            StyleText limitText = limitTags.get(0);
            final Context context = limitLayout.getContext();

            // An empty first tag hides only its own view; the layout stays visible for a possible
            // second tag.
            if (Styles.isTextEmpty(limitText)) {
                limitTagView.setVisibility(View.GONE);
            } else {
                limitTagView.setTextColor(ContextCompat.getColor(context,HomeResources.ColorRes.colorWhite));
                Styles.setBackgroundColor(limitTagView, ContextCompat.getColor(context,HomeResources.ColorRes.maicai_controls_skin_tag_color_background));
                Styles.applyStyleById(limitTagView, limitText, source);
                limitTagView.setVisibility(View.VISIBLE);
            }

            // A second tag is shown only when there are at least two limit tags; with exactly one,
            // limitTagView1 is hidden.
            if (limitTags.size() > 1) {
                StyleText limitTexts1 = limitTags.get(1);
                if (Styles.isTextEmpty(limitTexts1)) {
                    limitTagView1.setVisibility(View.GONE);
                } else {
                    limitTagView1.setVisibility(View.VISIBLE);
                    limitTagView1.setTextColor(ContextCompat.getColor(context,HomeResources.ColorRes.colorWhite));
                    Styles.setBackgroundColor(limitTagView1, ContextCompat.getColor(context,HomeResources.ColorRes.maicai_controls_skin_tag_color_background));
                    Styles.applyStyleById(limitTagView1, limitTexts1, source);
                }
                // Posted so the check runs after the new text has been laid out.
                limitTagView1.post(() -> adjustTitleVisibility(this));

            } else {
                limitTagView1.setVisibility(View.GONE);
            }
        }

        public static void adjustTitleVisibility(PromotionGoodsViewHolder holder) {
            // The second limit tag is hidden if its first line is ellipsized. A null layout,
            // meaning not yet laid out, leaves its visibility unchanged.
            Layout layout = holder.limitTagView1.getLayout();
            if (layout != null) {
                holder.limitTagView1.setVisibility(layout.getEllipsisCount(0) == 0 ? View.VISIBLE : View.GONE);
            }
        }

        private void renderTags(@NonNull GoodsItem goodsItem) {
            // Both tag views are hidden first, so a recycled card shows neither unless a tag of
            // type 3 or 2 is present. When several tags share a type, the last one's style stays
            // on the view.
            promotionTagView.setVisibility(View.GONE);
            operateView.setVisibility(View.GONE);
            if (CollectionUtils.isEmpty(goodsItem.tags)) {
                return;
            }

            for (StyleText tag : goodsItem.tags) {
                if (tag.type == 3) {
                    operateView.setVisibility(View.VISIBLE);
                    Styles.applyStyleById(operateView, tag, source);
                } else if (tag.type == 2) {
                    promotionTagView.setVisibility(View.VISIBLE);
                    applyTagStyle(tag, promotionTagView);
                    Styles.applyStyleById(promotionTagView, tag, source);
                    // The tag text is measured against the image width less 39dp; if it wraps and
                    // the item has a video, the video icon is hidden, overriding what renderGoods
                    // set.
                    int padding = ScreenUtils.dpToPx(promotionTagView.getContext(), 39.0F);
                    if (TextLayoutUtils.isMultiLine(promotionTagView, tag.text, imageSize - padding)) {
                        if (goodsItem.video != null) {
                            videoIconView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        private void applyTagStyle(StyleText tag, TextView textView) {
            setTagPadding(tag, textView, ScreenUtils.dpToPx(textView.getContext(), 1.0F));
        }

        private static void setTagPadding(StyleText tag, TextView textView, int verticalPadding) {
            Context context = textView.getContext();
            // Text of at most two characters gets 7dp of side padding; longer or null text gets
            // 5dp. At density 3 that is 21 px versus 15 px.
            if (tag.text != null && tag.text.length() <= 2) {
                int horizontalPadding = ScreenUtils.dpToPx(context, 7.0F);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            } else {
                int horizontalPadding = ScreenUtils.dpToPx(context, 5.0F);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
        }

        private void renderButton(@Nullable StyleButton styleButton) {
            // A null button counts as enabled, so in the else branch styleButton is non-null and
            // its text can be read.
            boolean enabled = styleButton == null || styleButton.enable;
            if (enabled) {
                addToCartButton.setVisibility(View.VISIBLE);
                addToCartTextView.setVisibility(View.GONE);
                addToCartLayout.setTag(2);
            } else {
                addToCartButton.setVisibility(View.GONE);
                addToCartTextView.setVisibility(View.VISIBLE);
                addToCartTextView.setText(styleButton.text);
                addToCartLayout.setTag(1);
            }
        }

        @Override
        public void accept(@Nullable String quantity) {
            // Called by SkuQuantityRegistry for the sku this holder listens to; the quantity, even
            // if null, is passed straight to the add-to-cart button.
            addToCartButton.setSkuQuantity(quantity);
        }
    }
}
