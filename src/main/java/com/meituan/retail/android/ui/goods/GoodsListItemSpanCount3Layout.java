/*
 * Fills one product card in a RecyclerView grid from a GoodsItem: picture, title, prices, tags,
 * recommend reason, video icon, and either an add-to-cart button or a sold-out label.
 * bindPromotionItem and bindStorey each set the style map and layout for their context, call
 * bindItem, then move the SKU quantity listener from the previously bound item to the new one
 * before storing it as currentItem. bindButton tags the add-to-cart area with 1 or 2, and onClick
 * uses that tag plus the constructor's source string to add to cart, ignore the click, or open the
 * detail page, reporting through HomeReporter. Quantity updates come back from SkuQuantityRegistry
 * through accept, and onAttach/onDetach add or remove that registration for the current item.
 */
package com.meituan.retail.android.ui.goods;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valritor.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.func.StringConsumer;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.android.ui.home.promotion.PromotionItem;
import com.meituan.retail.customer.android.ui.home.storey.StoreyGoodsItem;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.RecReasonViewBinder;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.common.android.utils.TagDisplayHelper;
import com.meituan.retail.common.android.utils.ViewUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.android.widget.AddToShoppingCartButton;
import com.meituan.retail.android.widget.TagLinearLayout;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailParams;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.retail.c.android.widget.richtext.HeadIconTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * View container whose (Context, AttributeSet) constructor only forwards to NovaLinearLayout,
 * which is the signature the layout inflater calls; all card logic lives in the nested view
 * holder.
 */
public class GoodsListItemSpanCount3Layout extends NovaLinearLayout {

    public GoodsListItemSpanCount3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Implements StringConsumer so that it can be registered with SkuQuantityRegistry and receive
     * quantity strings in accept.
     */
    public static class GoodsItemViewHolder extends ClickViewHolder implements
            StringConsumer {

        /**
         * Static handle passed to the PatchProxy.isSupport check at the top of every method; when
         * a check succeeds, the method returns after PatchProxy.accessDispatch and skips its own
         * body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private HeadIconTextView titleView;
        private TextView priceView;
        private TextView originalPriceView;
        private View addToCartLayout;
        private AddToShoppingCartButton addToCartButton;
        private TextView soldOutTextView;
        private SimpleDraweeView picView;
        private SimpleDraweeView videoIconView;
        /**
         * Style map of the last bound item, used to render the title, prices and tags; both bind
         * paths set it before bindItem so those renderers see the new map.
         */
        private Map<String, Style> styles;
        /**
         * Item bound last; it is replaced only after updateSkuListener so the old SKU's listener
         * can still be removed, and it is read by the click handlers and attach/detach.
         */
        private GoodsItem currentItem;
        /**
         * Set in bindStorey from getFloorId, while channelId comes from getStoreyId and sortIndex
         * from getIndex; all three feed reportFloorRecReasonTap.
         */
        private long storeyId;
        /**
         * Width and height in pixels used to resize static pictures; animated pictures are loaded
         * without it.
         */
        private int imageSize;
        /**
         * True when the item's sell button is null or enabled; it decides whether this holder is
         * registered as a quantity listener.
         */
        private boolean canAddToCart;
        private TagDisplayHelper tagsBinder;
        private int layoutType;
        private String source;
        /**
         * Scene id of the promotion item, reported only on "from_home_dis" clicks.
         */
        private int rowIndex;
        /**
         * Recomputed on each bind by updateHiddenTagFlag and read by bindGoodsInfo, so it must be
         * refreshed before goods info is bound.
         */
        private boolean hasHiddenTag;
        private TextView recReasonView;
        private int sortIndex;
        private long channelId;

        public GoodsItemViewHolder(View itemView, String source, int imageSize) {
            super(itemView);
            Object[] objArr = {itemView, source, new Integer(imageSize)};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the
            // constructor returns with no views looked up and no fields set.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e9db045b4a9d98c4d04f9e92fe62487", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e9db045b4a9d98c4d04f9e92fe62487");
                return;
            }
            // Views are looked up before imageSize and source are stored; findViews reads only
            // itemView, so the order has no effect on it.
            findViews();
            this.imageSize = imageSize;
            this.source = source;
        }

        /**
         * The three-argument constructor runs first, so views, imageSize and source are already
         * set; only layoutType is added here, and it stays 0 if the dispatch branch is taken.
         */
        public GoodsItemViewHolder(View itemView, String source, int imageSize, int layoutType) {
            this(itemView, source, imageSize);
            Object[] objArr = {itemView, source, new Integer(imageSize), new Integer(layoutType)};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3acf709bc446b636ee716a63a0cdfae1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3acf709bc446b636ee716a63a0cdfae1");
            } else {
                this.layoutType = layoutType;
            }
        }

        /**
         * Looks up the card's child views once per holder; the atmosphere image and tag layout are
         * not kept as fields but handed to TagDisplayHelper, which draws tags into them through
         * tagsBinder.
         */
        private void findViews() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8d2815c3f4ff47ddd0ba59c171eba28", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8d2815c3f4ff47ddd0ba59c171eba28");
                return;
            }
            this.picView = (SimpleDraweeView) this.itemView.findViewById(R.id.sdv_goods_pic);
            SimpleDraweeView atmosphereView = (SimpleDraweeView) this.itemView.findViewById(R.id.sdv_atmosphere);
            this.titleView = (HeadIconTextView) this.itemView.findViewById(R.id.tv_goods_title);
            this.priceView = (TextView) this.itemView.findViewById(R.id.tv_goods_price);
            this.addToCartLayout = this.itemView.findViewById(R.id.btn_add_to_shopping_cart_layout);
            // Clicks on the add-to-cart area go through DebouncedClickListener to this holder's
            // onClick, which tells them apart by the tag bindButton sets on this layout.
            this.addToCartLayout.setOnClickListener(new DebouncedClickListener(this));
            this.addToCartButton = (AddToShoppingCartButton) this.itemView.findViewById(R.id.btn_add_to_shopping_cart);
            this.soldOutTextView = (TextView) this.itemView.findViewById(R.id.tv_add_to_shopping_cart);
            this.originalPriceView = (TextView) this.itemView.findViewById(R.id.tv_goods_original_price);
            this.videoIconView = (SimpleDraweeView) this.itemView.findViewById(R.id.video_icon);
            TagLinearLayout tagsLayout = (TagLinearLayout) this.itemView.findViewById(R.id.tv_goods_tags);
            this.recReasonView = (TextView) this.itemView.findViewById(R.id.tv_storey_recommend_reason);
            this.tagsBinder = new TagDisplayHelper.Builder().setBottomTagLayout(tagsLayout).setCenterImage(atmosphereView).build();
        }

        /**
         * Binds a card in a promotion row: position 0 gets the left background and a left margin,
         * and every other position gets the right background and no left margin.
         */
        public void bindPromotionItem(@NonNull PromotionItem promotionItem) {
            Object[] objArr = {promotionItem};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97fcf16e28d8e992b9c585d39a457c7f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97fcf16e28d8e992b9c585d39a457c7f");
                return;
            }
            this.styles = promotionItem.getStyles();
            this.rowIndex = promotionItem.getSceneId();
            applyPadding();
            int currentPosition = promotionItem.getPosition();
            boolean isFirstColumn = currentPosition == 0;
            this.itemView.setBackgroundResource(isFirstColumn ? R.drawable.good_item_left_bg_b : R.drawable.good_item_right_bg_b);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the card's width follows its content.
            layoutParams.width = -2;
            // Top and bottom margins are forced to 0 and the right margin is kept; e.g. position 0
            // gets the home_storey_b_layout_marginLeft_for_dis pixel size on the left, position 1
            // gets 0.
            layoutParams.setMargins(isFirstColumn ? this.itemView.getResources().getDimensionPixelSize(R.dimen.home_storey_b_layout_marginLeft_for_dis) : 0, 0, layoutParams.rightMargin, 0);
            GoodsItem goodsItem = promotionItem.getGoodsItem();
            bindItem(goodsItem);
            StyleButton sellButton = goodsItem.sellButton;
            // A missing sell button counts as sellable: null gives true, and a button with enable
            // false gives false.
            this.canAddToCart = sellButton == null || sellButton.enable;
            // Runs before currentItem is replaced, so the previous item's SKU is still known for
            // listener removal.
            updateSkuListener(this.currentItem, goodsItem, this.canAddToCart);
            this.currentItem = goodsItem;
        }

        /**
         * Clears left, top and right padding and sets only the bottom padding from a dimension
         * resource; bindPromotionItem always calls it, bindStorey only for layout "b".
         */
        private void applyPadding() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "342fd7b75f24339a01713ac7ccc13418", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "342fd7b75f24339a01713ac7ccc13418");
                return;
            }
            int padding = this.itemView.getResources().getDimensionPixelSize(R.dimen.home_storey_b_layout_padding_bottom);
            this.itemView.setPadding(0, 0, 0, padding);
        }

        /**
         * Binds a card inside a floor and stores the ids used in click reports. Only layout type
         * "b" changes padding, background, width and margins; any other value, null included,
         * leaves whatever a previous bind set on this reused view.
         */
        public void bindStorey(@NonNull StoreyGoodsItem item, String layoutType) {
            Object[] objArr = {item, layoutType};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "faed11e9fbc30fddc954ca48712cb5a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "faed11e9fbc30fddc954ca48712cb5a2");
                return;
            }
            this.styles = item.getStyles();
            this.storeyId = item.getFloorId();
            this.sortIndex = item.getIndex();
            this.channelId = item.getStoreyId();
            if ("b".equals(layoutType)) {
                applyPadding();
                // Layout "b" removes the background, unlike the promotion path, which sets one per
                // column.
                this.itemView.setBackground(null);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
                layoutParams.width = -2;
                // Unlike the promotion path, this keeps the existing top margin and uses
                // getDimensionPixelOffset, which truncates instead of rounding.
                layoutParams.setMargins(item.getPosition() == 0 ? this.itemView.getResources().getDimensionPixelOffset(R.dimen.home_storey_b_layout_marginLeft_for_home) : 0, layoutParams.topMargin, layoutParams.rightMargin, 0);
            }
            GoodsItem goodsItem = item.getGoods();
            bindItem(goodsItem);
            StyleButton sellButton = goodsItem.sellButton;
            this.canAddToCart = sellButton == null || sellButton.enable;
            // Same order as in bindPromotionItem: swap the listener first, then replace
            // currentItem.
            updateSkuListener(this.currentItem, goodsItem, this.canAddToCart);
            this.currentItem = goodsItem;
        }

        /**
         * Moves the quantity listener from the previous SKU to the new one. Removal is attempted
         * whenever a previous item exists; adding happens only when the new item can be added to
         * cart, so a sold-out item leaves the holder unregistered.
         */
        private void updateSkuListener(@Nullable GoodsItem prevItem, @NonNull GoodsItem currItem, boolean canAddToCart) {
            Object[] objArr = {prevItem, currItem, new Byte(canAddToCart ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6f4332d3ee9217297d27dbdacfc846d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6f4332d3ee9217297d27dbdacfc846d");
                return;
            }
            if (prevItem != null) {
                SkuQuantityRegistry.getInstance().removeListener(prevItem.skuId, this);
            }
            if (canAddToCart) {
                SkuQuantityRegistry.getInstance().addListener(currItem.skuId, this);
            }
        }

        /**
         * Re-adds this holder as quantity listener for the bound item under the same conditions as
         * the bind paths; onDetach undoes it, so calls to the two should alternate.
         */
        public void onAttach() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "689e7fdca5d1e965451a90f8fbc1e2eb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "689e7fdca5d1e965451a90f8fbc1e2eb");
                return;
            }
            addSkuListener();
        }

        /**
         * Does nothing before the first bind, when currentItem is null, or when the bound item's
         * sell button is disabled.
         */
        private void addSkuListener() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c62949a122d499d6a0ad0f6397e6097", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c62949a122d499d6a0ad0f6397e6097");
            } else if (this.currentItem != null && this.canAddToCart) {
                SkuQuantityRegistry.getInstance().addListener(this.currentItem.skuId, this);
            }
        }

        /**
         * Removes the listener for the bound item but keeps currentItem, so a later onAttach can
         * register again for the same item.
         */
        public void onDetach() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6cc99cd82caa27e966e475ebddf6e407", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6cc99cd82caa27e966e475ebddf6e407");
                return;
            }
            removeSkuListener();
        }

        /**
         * Checks the same two conditions as addSkuListener, so it only removes a registration that
         * addSkuListener could have made.
         */
        private void removeSkuListener() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "36364344b9b0387dc39acfff616ce15f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "36364344b9b0387dc39acfff616ce15f");
            } else if (this.currentItem != null && this.canAddToCart) {
                SkuQuantityRegistry.getInstance().removeListener(this.currentItem.skuId, this);
            }
        }

        /**
         * Order matters: bindTags computes hasHiddenTag, which bindGoodsInfo reads to decide on
         * the recommend reason; bindButton then sets the click tag.
         */
        private void bindItem(@NonNull GoodsItem goodsItem) {
            Object[] objArr = {goodsItem};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7883927210e2d8f37549c13cf5220f04", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7883927210e2d8f37549c13cf5220f04");
                return;
            }
            bindTags(goodsItem);
            bindGoodsInfo(goodsItem);
            bindButton(goodsItem.sellButton);
        }

        private void bindGoodsInfo(@NonNull GoodsItem item) {
            Object[] objArr = {item};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4cdf288a6df4b91892079a3b4758812c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4cdf288a6df4b91892079a3b4758812c");
                return;
            }
            // An animated URL takes priority over the static picture; only the static picture is
            // resized, to imageSize by imageSize pixels.
            if (!TextUtils.isEmpty(item.gifPicUrl)) {
                FrescoImageLoader.loadImageWithAnimation(this.picView, item.gifPicUrl);
            } else {
                FrescoImageLoader.loadResizedImage(this.picView, item.picUrl, this.imageSize, this.imageSize);
            }
            boolean hasRecReason = false;
            // After a type-10 tag the reason view is hidden and hasRecReason stays false;
            // otherwise RecReasonViewBinder binds the view and returns whether a reason is shown.
            if (this.hasHiddenTag) {
                this.recReasonView.setVisibility(View.GONE);
            } else {
                hasRecReason = RecReasonViewBinder.bindRecReason(this.recReasonView, item.recReason);
            }
            // The video icon is only shown when no recommend reason is displayed.
            GoodsItem.Video video = item.video;
            if (hasRecReason || video == null) {
                this.videoIconView.setVisibility(View.GONE);
            } else {
                this.videoIconView.setVisibility(View.VISIBLE);
                this.videoIconView.setImageResource(R.drawable.maicai_controls_ic_common_video_icon);
            }
            Context context = this.itemView.getContext();
            // Colors are set on every bind, so values left by earlier content on this reused
            // holder are overwritten.
            this.titleView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
            // The title is drawn from titleTags and skuTitle using the current style map.
            this.titleView.setRichText(item.titleTags, item.skuTitle, this.styles);
            this.priceView.setTextColor(ContextCompat.getColor(this.priceView.getContext(), R.color.maicai_controls_colorMoneyPrimary));
            Styles.applyStyleMap(this.priceView, item.sellPrice, this.styles);
            StyleText dashPrice = item.dashPrice;
            // With no struck-through price the view becomes INVISIBLE, not GONE, so it keeps its
            // space and the card layout does not shift; the method returns early here.
            if (Styles.isTextEmpty(dashPrice)) {
                this.originalPriceView.setVisibility(View.INVISIBLE);
                return;
            }
            this.originalPriceView.setVisibility(View.VISIBLE);
            this.originalPriceView.setTextColor(ContextCompat.getColor(context, R.color.textColorTertiary));
            // setFlags replaces all paint flags with strike-through plus anti-aliasing rather than
            // adding to the existing ones.
            this.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Styles.applyStyleMap(this.originalPriceView, dashPrice, this.styles);
        }

        /**
         * Computes hasHiddenTag from the full list before filterTags strips type-4 tags from
         * goods.v2Tags itself; e.g. types [4, 10, 2] set the flag and leave [10, 2] both in the
         * item and in what TagDisplayHelper draws.
         */
        private void bindTags(GoodsItem goods) {
            Object[] objArr = {goods};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "038ac088f184cb98f4635322c2bc7a91", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "038ac088f184cb98f4635322c2bc7a91");
                return;
            }
            updateHiddenTagFlag(goods.v2Tags);
            this.tagsBinder.bindTags(filterTags(goods.v2Tags), this.styles);
        }

        // A tag of type 10 hides the recommend reason.
        private void updateHiddenTagFlag(List<StyleTag> tags) {
            Object[] objArr = {tags};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "093ae903a13b67f6b190d55f2be7e1b8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "093ae903a13b67f6b190d55f2be7e1b8");
                return;
            }
            // Reset first so the flag from the previously bound item never carries over, including
            // when the new list is empty.
            this.hasHiddenTag = false;
            if (CollectionUtils.isEmpty((Collection) tags)) {
                return;
            }
            // Stops at the first type-10 tag; e.g. [2, 10, 10] sets the flag on the second element
            // and ignores the rest.
            Iterator<StyleTag> it = tags.iterator();
            while (true) {
                if (it.hasNext()) {
                    StyleTag styleTag = it.next();
                    if (styleTag.type != 10) {
                        continue;
                    } else {
                        this.hasHiddenTag = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        // Removes tags of type 4 from the given list itself and returns a copy of what is left.
        private List<StyleTag> filterTags(List<StyleTag> tags) {
            Object[] objArr = {tags};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "74561fd87ee1d9b955d4c99ca7a52780", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "74561fd87ee1d9b955d4c99ca7a52780");
            }
            List<StyleTag> newTags = new ArrayList<>();
            // When CollectionUtils.isEmpty reports no tags, a fresh empty list is returned and the
            // argument is left untouched.
            if (CollectionUtils.isEmpty((Collection) tags)) {
                return newTags;
            }
            Iterator<StyleTag> iterator = tags.iterator();
            while (iterator.hasNext()) {
                StyleTag tag = iterator.next();
                if (tag.type == 4) {
                    // Removes through the iterator, since removing through the list during
                    // iteration would throw ConcurrentModificationException; the list must support
                    // removal.
                    iterator.remove();
                }
            }
            // Because removal changed the item's own list, binding the same item again finds no
            // type-4 tags left.
            newTags.addAll(tags);
            return newTags;
        }

        /**
         * Shows either the add-to-cart button or the sold-out label, and tags the clickable layout
         * with 1 or 2 for onClick; a null button counts as enabled.
         */
        private void bindButton(@Nullable StyleButton button) {
            Object[] objArr = {button};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48e1af0a9335e5784e0fbc411d843572", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48e1af0a9335e5784e0fbc411d843572");
                return;
            }
            boolean enable = button == null || button.enable;
            if (enable) {
                this.addToCartButton.setVisibility(View.VISIBLE);
                this.soldOutTextView.setVisibility(View.GONE);
                this.addToCartLayout.setTag(1);
                return;
            }
            // Here button is non-null, since enable can only be false for a non-null button; the
            // cart button becomes INVISIBLE so its space is kept for the label.
            this.addToCartButton.setVisibility(View.INVISIBLE);
            this.soldOutTextView.setVisibility(View.VISIBLE);
            this.soldOutTextView.setBackgroundResource(R.drawable.bg_goods_sold_out);
            this.soldOutTextView.setText(FormatUtils.nullToEmpty(button.text));
            // Tag 2 makes both click handlers return without any action.
            this.addToCartLayout.setTag(2);
        }

        /**
         * After ClickViewHolder's own handling, routes by the source given to the constructor:
         * "from_home" goes to the floor handler and "from_home_dis" to the popular handler; any
         * other source gets no further handling here.
         */
        @Override
        public void onClick(View v) {
            Object[] objArr = {v};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "efad655f39b7e0c44dc7395a573326db", 4611686018427387906L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "efad655f39b7e0c44dc7395a573326db");
                return;
            }
            super.onClick(v);
            if ("from_home".equals(this.source)) {
                handleHomeClick(v);
            } else if ("from_home_dis".equals(this.source)) {
                handlePopularClick(v);
            }
        }

        /**
         * Reads currentItem without a null check, so clicks must come after a bind. Tag 1 adds to
         * cart with GoodsSpanCount3AltCartAction and reports a floor tap, tag 2 does nothing, and
         * any other tag reports the tap and opens the detail page with module "home_floor".
         */
        private void handleHomeClick(View v) {
            Object[] objArr = {v};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f810dfe2a93d5d2111a86fc42eb9b2fb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f810dfe2a93d5d2111a86fc42eb9b2fb");
                return;
            }
            long skuId = this.currentItem.skuId;
            switch (ViewUtils.getViewTag(v)) {
                case 1:
                    GoodsCartAdder.addToCart(this.currentItem, GoodsSpanCount3AltCartAction.create(v));
                    HomeReporter.reportFloorRecReasonTap(this.channelId, this.sortIndex, this.storeyId, skuId, getAdapterPosition(), this.currentItem.recReason, this.currentItem.getGoodsItemSellType());
                    return;
                case 2:
                    return;
                default:
                    HomeReporter.reportFloorRecReasonTap(this.channelId, this.sortIndex, this.storeyId, skuId, getAdapterPosition(), this.currentItem.recReason, this.currentItem.getGoodsItemSellType());
                    openDetail(v.getContext(), skuId, "home_floor");
                    return;
            }
        }

        /**
         * Posts an AddToCartEvent carrying the given view to the shared EventBus; being static, it
         * uses no holder state.
         */
        public static void postClickEvent(View v) {
            Object[] objArr = {v};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "566df0be1d7e7d24ea236dfc36094d19", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "566df0be1d7e7d24ea236dfc36094d19");
            } else {
                EventBus.getInstance().postToBus(new AddToCartEvent(v));
            }
        }

        /**
         * Uses the same tag routing as handleHomeClick but with GoodsSpanCount3CartAction,
         * rowIndex in reports and module "home_popular"; a cart add reports through
         * reportRecReasonShow, and the detail page opens before the tap report, the reverse of the
         * home path.
         */
        private void handlePopularClick(View v) {
            Object[] objArr = {v};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "871acf0b6fd16886777cd9a6e2194fb7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "871acf0b6fd16886777cd9a6e2194fb7");
                return;
            }
            long skuId = this.currentItem.skuId;
            switch (ViewUtils.getViewTag(v)) {
                case 1:
                    GoodsCartAdder.addToCart(this.currentItem, GoodsSpanCount3CartAction.create(v));
                    HomeReporter.reportRecReasonShow(skuId, getAdapterPosition(), this.rowIndex, 1, this.currentItem.recReason, this.currentItem.getGoodsItemSellType());
                    return;
                case 2:
                    return;
                default:
                    openDetail(v.getContext(), skuId, "home_popular");
                    HomeReporter.reportRecReasonTap(skuId, getAdapterPosition(), this.rowIndex, 1, this.currentItem.recReason, this.currentItem.getGoodsItemSellType());
                    return;
            }
        }

        /**
         * Does the same as postClickEvent, posting an AddToCartEvent for the given view; it
         * registers no listener on the view.
         */
        public static void initListeners(View addToCartBtn) {
            Object[] objArr = {addToCartBtn};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "526f3fca0c595b8f64592d8231f7126b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "526f3fca0c595b8f64592d8231f7126b");
            } else {
                EventBus.getInstance().postToBus(new AddToCartEvent(addToCartBtn));
            }
        }

        /**
         * Builds detail parameters from the current POI id in PoiManager and the SKU id, marks
         * sourceType as the referring page module, and opens the detail page.
         */
        private static void openDetail(Context context, long skuId, String sourceType) {
            Object[] objArr = {context, new Long(skuId), sourceType};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e20d26ff34b57d5eedd2dfbeabbd41e7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e20d26ff34b57d5eedd2dfbeabbd41e7");
                return;
            }
            GoodsDetailOpener.openGoodsDetail(context,
                    GoodsDetailParams.builder(PoiManager.getInstance().getPoiId(), skuId).withReferPageModule(sourceType).build());
        }

        /**
         * Receives quantity strings as the StringConsumer given to
         * SkuQuantityRegistry.addListener; the string, which may be null, goes straight to the
         * cart button's quantity display.
         */
        @Override
        public void accept(@Nullable String count) {
            Object[] objArr = {count};
            ChangeQuickRedirect changeQuickRedirect = GoodsItemViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1c67606838f3b3116b3581623200c16", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1c67606838f3b3116b3581623200c16");
            } else {
                this.addToCartButton.setSkuQuantity(count);
            }
        }
    }
}
