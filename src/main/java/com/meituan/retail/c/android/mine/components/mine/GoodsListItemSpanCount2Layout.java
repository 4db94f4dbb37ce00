/*
 * Binds one goods card (picture, title, price, limit texts, tags, crossed-out price, cart button)
 * and reacts to taps on it. bindWithScene, bindWithPosition and bindWithPositionAndSide set
 * position and side padding, then bindGoodsItem stores the item and refreshes each part in a fixed
 * order. bindCartButton writes a TAG_* code onto the cart button and its layout, and onClick reads
 * it back to add to cart, toggle a restock reminder via SubscribeService, open similar goods or
 * open detail. These actions use the item, position and scene values of the last bind. Most
 * methods first ask PatchProxy for a registered replacement and forward the call to it if there is
 * one.
 */
package com.meituan.retail.c.android.mine.components.mine;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.AppContextHolder;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.api.MineApiManager;
import com.meituan.retail.c.android.mine.api.SubscribeService;
import com.meituan.retail.c.android.mine.common.MineItemListener;
import com.meituan.retail.c.android.mine.common.OftenBuyReporter;
import com.meituan.retail.c.android.mine.common.cart.CartHelper;
import com.meituan.retail.c.android.mine.model.SubscribeResult;
import com.meituan.retail.store.android.mine.utils.Styles;
import com.meituan.retail.store.android.mine.utils.TagClickListener;
import com.meituan.retail.store.android.mine.utils.ViewUtils;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.CartAddEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.EventBus;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.c.android.widget.ToastUtils;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailParams;
import com.meituan.retail.android.widget.recycleview.BaseRecyclerViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The outer layout adds nothing to NovaLinearLayout beyond the XML-inflation constructor; the log
 * tag and the click codes below are shared with the nested holder.
 */
public class GoodsListItemSpanCount2Layout extends NovaLinearLayout {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Log tag used when a cart click is logged in onClick.
     */
    public static final String CLASS_NAME = "GoodsListItemSpanCount2Layout_mine";
    /**
     * Click codes that bindCartButton stores as view tags and onClick switches on. Each follows
     * one sellButton.status: 1 gives TAG_ADD_CART, 2 gives TAG_SUBSCRIBE, 3 gives TAG_SOLD_OUT, 4
     * gives TAG_NO_ACTION and 6 gives TAG_SIMILAR_GOODS.
     */
    private static final int TAG_ADD_CART = 0x01;
    private static final int TAG_SUBSCRIBE = 0x02;
    private static final int TAG_SOLD_OUT = 0x03;
    private static final int TAG_NO_ACTION = 0x04;
    private static final int TAG_SIMILAR_GOODS = 0x06;

    public GoodsListItemSpanCount2Layout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Holds the card's views and the currently bound item. Because the holder is recycled, each
     * bind must overwrite every visibility, text and tag that an earlier item may have set.
     */
    public static class GoodsListItemViewHolder extends BaseRecyclerViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Cap on the number of tag views bindTags creates; with 2, a third or later tag in
         * goodsItem.tags is never shown.
         */
        private static final int SPAN_TAG_DEFAULT = 2;

        private SimpleDraweeView picView;
        private SimpleDraweeView videoIconView;
        private TextView priceView;
        private TextView originalPriceView;
        private TextView titleView;
        @Nullable
        private TextView subtitleView;
        private NovaLinearLayout categoryTitleLayout;
        private SimpleDraweeView categoryIconView;
        private com.meituan.retail.c.android.model.goods.GoodsItem goodsItem;
        private TextView unitView;
        private View cartLayout;
        private Button cartButton;
        @Nullable
        private TextView buyLimitView;
        @Nullable
        private TextView buyLimitView2;
        @Nullable
        private SimpleDraweeView soldOutPicView;
        /**
         * Edge length in pixels for the square resized picture load in bindViews; zero or less
         * means the picture is loaded without resizing.
         */
        private int imageSize;
        /**
         * Style key passed to Styles.setTextWithStyleKey for every text. The value
         * "style_module_mine_often_buy" also turns on the often-buy reports.
         */
        public String styleType;
        private GoodsItemCallback callback;
        /**
         * Adapter position from the last bindWithPosition or bindWithPositionAndSide;
         * bindGoodsItem alone does not change it. It drives side padding, the title-tag report and
         * often-buy reports.
         */
        private int position;
        @Nullable
        private LinearLayout tagsContainer;
        private MineItemListener itemListener;
        private LinearLayout hotSaleLayout;
        private TextView nextDayTempView;

        /**
         * Scene values default to empty strings and change only in bindWithScene. The other bind
         * methods keep whatever an earlier bindWithScene set, and openGoodsDetail and the reports
         * send them.
         */
        private String sceneName = "";
        private String sceneParam = "";

        /**
         * Static accessor that the subscribe callback uses to read the holder's current item and
         * compare it with the item the request was made for.
         */
        public static GoodsItem getGoodsItem(GoodsListItemViewHolder goodsListItemViewHolder) {
            return goodsListItemViewHolder.goodsItem;
        }

        /**
         * Delegates with a null callback.
         */
        public GoodsListItemViewHolder(@NonNull View itemView, String styleType, int imageSize) {
            this(itemView, styleType, imageSize, null);
            if (PatchProxy.isSupport(new Object[]{itemView, styleType, new Integer(imageSize)}, this, quickRedirect, false, "16429d8452402d91bda33bc5d65f3cbc", 4611686018427387904L, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, styleType, new Integer(imageSize)}, this, quickRedirect, false, "16429d8452402d91bda33bc5d65f3cbc", new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE);
            }
        }

        public GoodsListItemViewHolder(@NonNull View itemView, String styleType, int imageSize, GoodsItemCallback callback) {
            super(itemView);
            // When PatchProxy reports a replacement, the call goes there and the lookups below are
            // skipped, leaving every view field null.
            if (PatchProxy.isSupport(new Object[]{itemView, styleType, new Integer(imageSize), callback}, this, quickRedirect, false, "db9c271d0ce9b9e0a6d8141d473db221", 4611686018427387904L, new Class[]{View.class, String.class, Integer.TYPE, GoodsItemCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, styleType, new Integer(imageSize), callback}, this, quickRedirect, false, "db9c271d0ce9b9e0a6d8141d473db221", new Class[]{View.class, String.class, Integer.TYPE, GoodsItemCallback.class}, Void.TYPE);
                return;
            }
            // Ids read through findView are expected in every layout: later code uses these views
            // without null checks.
            hotSaleLayout = findView(itemView, R.id.home_page_hot_sale);
            picView = findView(itemView, R.id.sdv_goods_pic);
            categoryIconView = findView(itemView, R.id.sdv_goods_category_title_icon);
            titleView = findView(itemView, R.id.tv_goods_title);
            categoryTitleLayout = findView(itemView, R.id.ll_goods_category_title);
            priceView = findView(itemView, R.id.tv_goods_price);
            unitView = findView(itemView, R.id.tv_goods_unit);
            cartLayout = findView(itemView, R.id.btn_add_to_shopping_cart_layout);
            cartButton = findView(itemView, R.id.btn_add_to_shopping_cart);
            originalPriceView = findView(itemView, R.id.tv_original_price);
            videoIconView = findView(itemView, R.id.video_icon);

            // Optional views, read without findView; bindBuyLimits only fills them when both limit
            // views exist.
            buyLimitView = (TextView) itemView.findViewById(R.id.tv_goods_buy_max_limit);
            buyLimitView2 = (TextView) itemView.findViewById(R.id.tv_goods_buy_max_limit_2);
            soldOutPicView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_sold_out_pic);

            tagsContainer = (LinearLayout) itemView.findViewById(R.id.tags_container);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_goods_subtitle);
            nextDayTempView = (TextView) itemView.findViewById(R.id.next_day_temp);
            this.imageSize = imageSize;
            this.styleType = styleType;
            this.callback = callback;
            // One listener instance serves both the cart button and the layout around it, and both
            // carry the same click code, so a tap on either leads to the same branch in onClick.
            TagClickListener tagClickListener = new TagClickListener(this);
            cartLayout.setOnClickListener(tagClickListener);
            cartButton.setOnClickListener(tagClickListener);
            LogUtils2.log("TAG", "ViewHolder#StyleType = " + this.styleType + "   position:" + position);
        }

        /**
         * Returns null for View.NO_ID and otherwise does an unchecked cast of findViewById, so
         * asking for the wrong view type only fails where the result is assigned.
         */
        public final <T extends View> T findView(View view, @IdRes int id) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(id)}, this, quickRedirect, false, "775245afcd16d3edcb48537de386f250", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, View.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{view, new Integer(id)}, this, quickRedirect, false, "775245afcd16d3edcb48537de386f250", new Class[]{View.class, Integer.TYPE}, View.class);
            }
            return id == View.NO_ID ? null : (T) view.findViewById(id);
        }

        /**
         * Removes the background of the hot-sale container only; nothing else on the card changes.
         */
        public void clearBackground() {
            if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1a7f7d689e9499ff8868665ee02adab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                hotSaleLayout.setBackground(null);
            } else {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1a7f7d689e9499ff8868665ee02adab3", new Class[0], Void.TYPE);
            }
        }

        public void setItemListener(MineItemListener itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "afde8b2701eda98ec79926fac410cb6e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                super.onClick(view);
                // The code was written by bindCartButton onto the cart views. Any other tag value,
                // for example from a view bindCartButton never tagged, falls to the default
                // branch.
                int tag = ViewTagUtils.getIntTag(view);
                LogUtils2.log("TAG", "Click#StyleType = " + styleType + "   position:" + position + " Tag = " + tag);
                switch (tag) {
                    // Status-4 button: toggles the restock reminder. A logged-out user is sent to
                    // login instead, and no request is made.
                    case TAG_NO_ACTION:
                        if (RetailAccountManager.getInstance().isLogin()) {
                            // The item is captured before the request because the holder may be
                            // rebound to another item before the response arrives on the main
                            // thread.
                            final GoodsItem requestItem = goodsItem;
                            // The operation sent is 2 when a reminder is already set (subStatus
                            // true) and 1 when it is not, so each tap asks for the opposite state.
                            MineApiManager.getInstance().create(SubscribeService.class)
                                    .subscribe(PoiManager.getInstance().getPoiId(), goodsItem.skuId, goodsItem.subStatus ? 2 : 1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new RequestCallback<SubscribeResult, BaseResponse>() {
                                        public static ChangeQuickRedirect quickRedirect;

                                        @Override
                                        public void onSuccess(@Nullable SubscribeResult result) {
                                            if (!PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "6edaae6abcaaf5a59973fde389decb24", 4611686018427387904L, new Class[]{SubscribeResult.class}, Void.TYPE)) {
                                                // A null result or an empty message leaves
                                                // everything unchanged: subStatus, button text and
                                                // the screen stay as they were, and no toast is
                                                // shown.
                                                if (result == null || TextUtils.isEmpty(result.message)) {
                                                    return;
                                                }
                                                // subStatus follows the server's answer: status 1
                                                // means a reminder is set, any other status means it
                                                // is not. The button text is changed only for
                                                // statuses 1, 2 and 3, and then the item is bound
                                                // again if this holder still shows it.
                                                requestItem.subStatus = result.status == 1;
                                                switch (result.status) {
                                                    case 1:
                                                        requestItem.sellButton.text = "已设提醒";
                                                        break;
                                                    case 2:
                                                    case 3:
                                                        requestItem.sellButton.text = "到货提醒";
                                                        break;
                                                }
                                                // Rebinding happens only if this holder still shows
                                                // the same item object. Otherwise the change stays
                                                // on the item and shows up when it is bound again.
                                                if (GoodsListItemViewHolder.getGoodsItem(GoodsListItemViewHolder.this) == requestItem) {
                                                    bindGoodsItem(requestItem);
                                                }
                                                // The server's message is shown whether or not the
                                                // card was rebound.
                                                ToastUtils.show(result.message);
                                            } else {
                                                PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "6edaae6abcaaf5a59973fde389decb24", new Class[]{SubscribeResult.class}, Void.TYPE);
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull ApiError<BaseResponse> error) {

                                        }
                                    });
                        } else {
                            RetailAccountManager.getInstance().login();
                        }
                        break;
                    // Status 1 and status 2 buttons both add to cart. The often-buy click is
                    // reported first, before it is known whether adding succeeds.
                    case TAG_ADD_CART:
                    case TAG_SUBSCRIBE:
                        reportOftenBuyClick();
                        LogUtils2.log(CLASS_NAME, "Add to shopping cart and process = " + goodsItem.process);
                        // Items flagged process go through CartHelper.addProcessGoods with the
                        // Activity found from the tapped view, instead of the plain sku add.
                        if (goodsItem.process) {
                            CartHelper.addProcessGoods(goodsItem, ActivityFinder.fromView(view));
                            return;
                        } else if (CartHelper.addToCart(goodsItem.skuId)) {
                            EventBus.getInstance().post(new CartAddEvent(view));
                            return;
                        } else {
                            return;
                        }
                    // Sold-out button: the tap is consumed with no action and no report.
                    case TAG_SOLD_OUT:
                        return;
                    // Opens the similar-goods route for this sku and the current poi. For sku 123
                    // and poi 456 the route is
                    // /normal_cart/similar_goods?sku_id=123&poi_id=456&source=mine.
                    case TAG_SIMILAR_GOODS:
                        RouterUtils.open(RouterUtils.getContext(view), "/normal_cart/similar_goods?sku_id=" + goodsItem.skuId + "&poi_id=" + PoiManager.getInstance().getPoiId() + "&source=mine");
                        return;
                    // Every other tap reports through reportOftenBuyExpose and then opens goods
                    // detail.
                    default:
                        reportOftenBuyExpose();
                        openGoodsDetail();
                        return;
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "afde8b2701eda98ec79926fac410cb6e", new Class[]{View.class}, Void.TYPE);
            }
        }

        /**
         * Static entry that posts a CartAddEvent for the given view without touching any holder
         * state.
         */
        public static void onCartClick(View view) {
            sendCartEvent(view);
        }

        private static void sendCartEvent(View view) {
            if (!PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true, "fa44fd4496bb4cf4d573a9fb54945dbb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                EventBus.getInstance().post(new CartAddEvent(view));
            } else {
                PatchProxy.accessDispatch(new Object[]{view}, null, quickRedirect, true, "fa44fd4496bb4cf4d573a9fb54945dbb", new Class[]{View.class}, Void.TYPE);
            }
        }

        /**
         * Builds detail parameters from the current poi id, the bound sku and the scene values
         * from the last bindWithScene, then opens detail in the item view's context.
         */
        private void openGoodsDetail() {
            if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "29003601246aa8256b9234a180d6ae67", 4611686018427387904L, new Class[0], Void.TYPE)) {
                GoodsDetailParams params = GoodsDetailParams.builder(PoiManager.getInstance().getPoiId(), goodsItem.skuId).sceneName(sceneName).sceneParam(sceneParam).build();
                GoodsDetailOpener.openGoodsDetail(itemView.getContext(), params);
            } else {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "29003601246aa8256b9234a180d6ae67", new Class[0], Void.TYPE);
            }
        }

        /**
         * Reports an add-to-cart for the bound sku with its position and scene values. It reports
         * only when styleType is the often-buy style; for any other style it does nothing.
         */
        private void reportOftenBuyClick() {
            if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "872b158700d84415fe671f1a6ae9a282", 4611686018427387904L, new Class[0], Void.TYPE)) {
                if ("style_module_mine_often_buy".equals(styleType)) {
                    OftenBuyReporter.reportAddToCart(goodsItem.skuId, position, sceneName, sceneParam);
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "872b158700d84415fe671f1a6ae9a282", new Class[0], Void.TYPE);
            }
        }

        /**
         * Reports through OftenBuyReporter.reportItemClick, not an exposure call. Like
         * reportOftenBuyClick, it runs only for the often-buy style.
         */
        private void reportOftenBuyExpose() {
            if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c35dc1835796e244a50e1939840ae344", 4611686018427387904L, new Class[0], Void.TYPE)) {
                if ("style_module_mine_often_buy".equals(styleType)) {
                    OftenBuyReporter.reportItemClick(goodsItem.skuId, position, sceneName, sceneParam);
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c35dc1835796e244a50e1939840ae344", new Class[0], Void.TYPE);
            }
        }

        /**
         * Scene values are stored before binding so that later clicks and reports on this item
         * send them.
         */
        public void bindWithScene(@NonNull GoodsItem goodsItem, int position, String sceneName, String sceneParam) {
            if (PatchProxy.isSupport(new Object[]{goodsItem, new Integer(position), sceneName, sceneParam}, this, quickRedirect, false, "7eb0087c42c33554deac690dff9cd1c8", 4611686018427387904L, new Class[]{GoodsItem.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(position), sceneName, sceneParam}, this, quickRedirect, false, "7eb0087c42c33554deac690dff9cd1c8", new Class[]{GoodsItem.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                return;
            }
            this.sceneName = sceneName;
            this.sceneParam = sceneParam;
            bindWithPosition(goodsItem, position);
        }

        /**
         * Stores the position, applies even/odd side padding, then binds the item.
         */
        public void bindWithPosition(@NonNull GoodsItem goodsItem, int position) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem, new Integer(position)}, this, quickRedirect, false, "e070384f13e8d25eefdd3bbe0f2f8490", 4611686018427387904L, new Class[]{GoodsItem.class, Integer.TYPE}, Void.TYPE)) {
                this.position = position;
                applyItemPadding(position);
                bindGoodsItem(goodsItem);
                return;
            }
            PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(position)}, this, quickRedirect, false, "e070384f13e8d25eefdd3bbe0f2f8490", new Class[]{GoodsItem.class, Integer.TYPE}, Void.TYPE);
        }

        /**
         * Same as bindWithPosition, but the flag can swap which side receives padding; see
         * applyItemPaddingWithSide.
         */
        public void bindWithPositionAndSide(@NonNull GoodsItem goodsItem, int position, boolean flag) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem, new Integer(position), Byte.valueOf(flag ? (byte) 1 : 0)}, this, quickRedirect, false, "4a8b4b54679d59f854014527e1eff9ef", 4611686018427387904L, new Class[]{GoodsItem.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                this.position = position;
                applyItemPaddingWithSide(position, flag);
                bindGoodsItem(goodsItem);
                return;
            }
            PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(position), Byte.valueOf(flag ? (byte) 1 : 0)}, this, quickRedirect, false, "4a8b4b54679d59f854014527e1eff9ef", new Class[]{GoodsItem.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        }

        /**
         * The order matters. The item is stored first so clicks see it. Limit views are hidden
         * before bindBuyLimits, which returns early on empty limits and fills the second view only
         * when there are two. Without that hiding, a recycled card could still show the previous
         * item's limits.
         */
        public void bindGoodsItem(@NonNull final GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "42b9f89de97d828f83d78cdf4017fd89", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                this.goodsItem = goodsItem;
                hideBuyLimits();
                bindViews(goodsItem);
                bindBuyLimits(goodsItem);
                bindTags(goodsItem);
                bindDashPrice(goodsItem);
                bindCartButton(goodsItem);
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "42b9f89de97d828f83d78cdf4017fd89", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * Refreshes picture, sold-out overlay, video icon, next-day view, title tag, title,
         * subtitle, price and unit. Every view gets a visibility on both branches, so nothing is
         * left over from a recycled item.
         */
        public void bindViews(@NonNull GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "bb2863d7d54cfcf7e92d243cb3b6bb6b", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                // A positive imageSize requests a square resized load; otherwise the picture loads
                // at its own size.
                if (imageSize > 0) {
                    ImageLoader.loadResized((com.facebook.drawee.view.d_2) picView, goodsItem.picUrl, imageSize, imageSize);
                } else {
                    ImageLoader.load(picView, goodsItem.picUrl);
                }
                int status = goodsItem.sellButton == null ? 0 : goodsItem.sellButton.status;
                // Statuses 3, 4 and 6 are the sold-out, restock-reminder and similar-goods buttons
                // set in bindCartButton. These items get a dimmed picture and the sold-out
                // overlay. Non-short-circuit | is used, so all three comparisons are always
                // evaluated. A missing sellButton counts as none of these statuses.
                if (status == 3 | status == 4 | status == 6) {
                    picView.setAlpha(0.3f);
                    if (soldOutPicView != null) {
                        soldOutPicView.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(goodsItem.soldOutUrl)) {
                            ImageLoader.load(soldOutPicView, goodsItem.soldOutUrl);
                        }
                    }
                } else {
                    picView.setAlpha(1f);
                    if (soldOutPicView != null) {
                        soldOutPicView.setVisibility(GONE);
                    }
                }

                // The video icon appears only when the item has a video, and its image comes from
                // the video's icon URL.
                if (goodsItem.video == null) {
                    videoIconView.setVisibility(GONE);
                } else {
                    videoIconView.setVisibility(VISIBLE);
                    ImageLoader.load(videoIconView, goodsItem.video.iconUrl);
                }

                // The next-day view shows exactly when there is at least one limit tag. An empty
                // or null list hides it.
                if (nextDayTempView != null) {
                    if (goodsItem.limitTags == null || goodsItem.limitTags.size() == 0) {
                        nextDayTempView.setVisibility(GONE);
                    } else {
                        nextDayTempView.setVisibility(VISIBLE);
                    }
                }

                // The category icon shows only when the title tag has a URL and the item has a
                // title, because the report below reads skuTitle.text.
                if (goodsItem.titleTag != null && !TextUtils.isEmpty(goodsItem.titleTag.url) && goodsItem.skuTitle != null) {
                    categoryIconView.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutParams = categoryIconView.getLayoutParams();
                    // The icon height is fixed at 14dp, and the width follows the tag's own
                    // width-to-height ratio.
                    layoutParams.height = ViewUtils.dp2px(categoryIconView.getContext(), 14.0f);
                    // The width is converted to whole dp and back to pixels. At density 2 with a
                    // 60x30 tag, the height is 28px, 28*60/30 is 56px, that becomes 28dp, and the
                    // final width is 56px.
                    int currentWidth = ViewUtils.px2dp(categoryIconView.getContext(), layoutParams.height * goodsItem.titleTag.width / goodsItem.titleTag.height);
                    layoutParams.width = ViewUtils.dp2px(categoryIconView.getContext(), (float) currentWidth);
                    categoryIconView.setLayoutParams(layoutParams);
                    ImageLoader.load(categoryIconView, goodsItem.titleTag.url);
                    // The report values hold a fixed bid and the title text, and are handed with
                    // the position to the categoryTitleLayout binding call below.
                    Map<String, Object> recommendReportValMap = new HashMap<>();
                    recommendReportValMap.put("bid", "b_zup290b7");
                    recommendReportValMap.put("title", goodsItem.skuTitle.text);
                    com.dianping.widget.view.a_2.a().a(categoryTitleLayout, recommendReportValMap, position);
                } else {
                    categoryIconView.setVisibility(GONE);
                }

                // Colours are reset on every bind before styling, so a colour set for an earlier
                // item does not carry over.
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.textColorPrimary));

                Styles.setTextWithStyleKey(titleView, goodsItem.skuTitle, styleType);

                // A subtitle with empty text hides the view. Otherwise it gets the tertiary
                // colour, styled text and visibility.
                if (subtitleView != null) {
                    if (Styles.isEmptyText(goodsItem.skuSubTitle)) {
                        subtitleView.setVisibility(GONE);
                    } else {
                        subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R.color.textColorTertiary));
                        Styles.setTextWithStyleKey(subtitleView, goodsItem.skuSubTitle, styleType);
                        subtitleView.setVisibility(VISIBLE);
                    }
                }

                // The price always shows. The unit view hides when the unit text is empty.
                priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), R.color.skin_money_text_color));
                Styles.setTextWithStyleKey(priceView, goodsItem.sellPrice, styleType);
                if (Styles.isEmptyText(goodsItem.sellUnit)) {
                    unitView.setVisibility(GONE);
                } else {
                    unitView.setTextColor(ContextCompat.getColor(unitView.getContext(), R.color.textColorTertiary));
                    // The unit text is wrapped by the goods_text_unit format string and keeps the
                    // unit's styleId.
                    StyleText newUnit = new StyleText(unitView.getContext().getString(R.string.goods_text_unit, goodsItem.sellUnit.text), goodsItem.sellUnit.styleId);
                    Styles.setTextWithStyleKey(unitView, newUnit, styleType);
                    unitView.setVisibility(VISIBLE);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "bb2863d7d54cfcf7e92d243cb3b6bb6b", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * Hides both limit views, skipping any that the layout lacks.
         */
        private void hideBuyLimits() {
            if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f4673bb20a11236ab7a88124b85823a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                if (buyLimitView != null) {
                    buyLimitView.setVisibility(GONE);
                }
                if (buyLimitView2 != null) {
                    buyLimitView2.setVisibility(GONE);
                }
            } else {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f4673bb20a11236ab7a88124b85823a2", new Class[0], Void.TYPE);
            }
        }

        /**
         * Shows up to two limit texts. Nothing is shown unless both limit views exist, and a third
         * or later limit tag is ignored.
         */
        private void bindBuyLimits(@NonNull GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "29723d16f43322a4c30b012aadf3086e", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                if (goodsItem.limitTags == null || goodsItem.limitTags.size() == 0) {
                    return;
                }
                if (buyLimitView != null && buyLimitView2 != null) {
                    bindLimitText(buyLimitView, goodsItem.limitTags.get(0));
                    // With one limit tag, the second view stays hidden from hideBuyLimits.
                    if (goodsItem.limitTags.size() >= 2) {
                        bindLimitText(buyLimitView2, goodsItem.limitTags.get(1));
                    }
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "29723d16f43322a4c30b012aadf3086e", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * An empty limit text hides its view. Otherwise the view is shown in the limit colour with
         * styled text.
         */
        private void bindLimitText(TextView limitTextView, StyleText limitText) {
            if (!PatchProxy.isSupport(new Object[]{limitTextView, limitText}, this, quickRedirect, false, "3cf14568b9165eb4d22c1c9646b8edee", 4611686018427387904L, new Class[]{TextView.class, StyleText.class}, Void.TYPE)) {
                if (Styles.isEmptyText(limitText)) {
                    limitTextView.setVisibility(GONE);
                    return;
                }
                limitTextView.setVisibility(VISIBLE);
                limitTextView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.mine_RGB_CB7C00));
                Styles.setTextWithStyleKey(limitTextView, limitText, styleType);
            } else {
                PatchProxy.accessDispatch(new Object[]{limitTextView, limitText}, this, quickRedirect, false, "3cf14568b9165eb4d22c1c9646b8edee", new Class[]{TextView.class, StyleText.class}, Void.TYPE);
            }
        }

        /**
         * Turns sellButton.status into the button's look and a click code on both cart views.
         * Statuses other than 1, 2, 3, 4 and 6 get only the reset below. A null sellButton leaves
         * the button untouched.
         */
        private void bindCartButton(@NonNull GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "df59c968e8cd81146062a4e5dec032c8", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                if (goodsItem.sellButton == null) {
                    return;
                }
                //重置按钮
                cartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                cartButton.setPadding(0, 0, 0, 0);
                switch (goodsItem.sellButton.status) {
                    case 1: // 可售，加购
                        cartButton.setText("");
                        // The same code goes on the button and its layout, since both share the
                        // click listener.
                        cartButton.setTag(TAG_ADD_CART);
                        cartLayout.setTag(TAG_ADD_CART);
                        cartButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_all);
                        break;
                    case 2: // 预售
                        cartButton.setText(goodsItem.sellButton.text);
                        cartButton.setTag(TAG_SUBSCRIBE);
                        cartLayout.setTag(TAG_SUBSCRIBE);
                        cartButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.mine_text_color_order_primary));
                        cartButton.setBackgroundResource(R.drawable.mine_bg_goods_will_sell);
                        break;
                    case 3: // 售罄
                        cartButton.setText("");
                        cartButton.setTag(TAG_SOLD_OUT);
                        cartLayout.setTag(TAG_SOLD_OUT);
                        cartButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_not_enable_all);
                        break;
                    case 4: // 到货提醒
                        // Empty server text falls back to the done or to-subscribe string, chosen
                        // by the item's subStatus.
                        if (TextUtils.isEmpty(goodsItem.sellButton.text)) {
                            cartButton.setText(goodsItem.subStatus ? cartButton.getContext().getString(R.string.goods_list_done_subscribe_good) : cartButton.getContext().getString(R.string.goods_list_to_subscribe_good));
                        } else {
                            cartButton.setText(goodsItem.sellButton.text);
                        }
                        cartButton.setTag(TAG_NO_ACTION);
                        cartLayout.setTag(TAG_NO_ACTION);
                        cartButton.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.mine_RGB_333333));
                        cartButton.setBackgroundResource(R.drawable.mine_bg_goods_sold_out_reminder);
                        break;
                    case 6: // 查看相似商品
                        cartButton.setText(goodsItem.sellButton.text);
                        cartButton.setTag(TAG_SIMILAR_GOODS);
                        cartLayout.setTag(TAG_SIMILAR_GOODS);
                        cartButton.setTextColor(ContextCompat.getColor(cartButton.getContext(), R.color.colorPrimary));
                        // Only this status adds a right arrow and custom padding (8dp left, 9dp
                        // right, 2dp top and bottom).
                        cartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cartButton.getResources().getDrawable(R.drawable.ic_arrow_right_little), null);
                        cartButton.setCompoundDrawablePadding(ViewUtils.dp2px(cartButton.getContext(), 1.0f));
                        cartButton.setPadding(ViewUtils.dp2px(cartButton.getContext(), 8.0f), ViewUtils.dp2px(cartButton.getContext(), 2.0f), ViewUtils.dp2px(cartButton.getContext(), 9.0f), ViewUtils.dp2px(cartButton.getContext(), 2.0f));
                        cartButton.setBackgroundResource(R.drawable.bg_goods_see_similar);
                        break;
                    default:
                        break;
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "df59c968e8cd81146062a4e5dec032c8", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * Rebuilds the tag row from scratch each bind.
         */
        private void bindTags(@NonNull GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "415d85432f74343be236cddeecf94be1", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                if (tagsContainer == null) {
                    return;
                }
                // The row is cleared and made INVISIBLE first. Without tags it keeps its space but
                // shows nothing; with tags it is made visible.
                tagsContainer.removeAllViews();
                tagsContainer.setVisibility(View.INVISIBLE);
                if (!CollectionUtils.isEmpty(goodsItem.tags)) {
                    tagsContainer.setVisibility(View.VISIBLE);
                    List<TextView> result = new ArrayList<>();
                    // The loop stops at SPAN_TAG_DEFAULT, so a list of five tags yields only two
                    // views.
                    for (int i = 0; i < goodsItem.tags.size() && i != SPAN_TAG_DEFAULT; i++) {
                        TextView tagView = new TextView(tagsContainer.getContext());
                        tagView.setTextSize(2, 10.0f);   //单位是SP
                        tagView.setGravity(Gravity.CENTER);
                        tagView.setBackgroundResource(R.drawable.skin_shape_tags_rounded_corners_all_bg);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tagView.setLayoutParams(layoutParams);
                        // Only tags after the first get a 5dp left margin, so the first starts
                        // flush.
                        if (i > 0) {
                            layoutParams.setMargins(ViewUtils.dp2px(tagsContainer.getContext(), 5.0f), 0, 0, 0);
                        }
                        // Padding is applied first and styled text second. A null tag gets no
                        // custom padding but is still styled.
                        bindTag(goodsItem, i, tagView);
                        Styles.setTextWithStyleKey(tagView, goodsItem.tags.get(i), styleType);
                        result.add(tagView);
                    }
                    // Views are added only after all have been built.
                    for (TextView tagView : result) {
                        tagsContainer.addView(tagView);
                    }
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "415d85432f74343be236cddeecf94be1", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * Skips padding for a null entry in the tag list.
         */
        private void bindTag(@NonNull GoodsItem goodsItem, int index, @NonNull TextView tagView) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem, new Integer(index), tagView}, this, quickRedirect, false, "06450902c06f7c4f3a4576862c903f4d", 4611686018427387904L, new Class[]{GoodsItem.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
                if (goodsItem.tags.get(index) != null) {
                    bindTagText(goodsItem.tags.get(index), tagView);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem, new Integer(index), tagView}, this, quickRedirect, false, "06450902c06f7c4f3a4576862c903f4d", new Class[]{GoodsItem.class, Integer.TYPE, TextView.class}, Void.TYPE);
            }
        }

        /**
         * Uses 1dp for the top and bottom padding of each tag.
         */
        private void bindTagText(@NonNull StyleText tagText, @NonNull TextView tagView) {
            if (!PatchProxy.isSupport(new Object[]{tagText, tagView}, this, quickRedirect, false, "6c370758a41d3d567f155395a033c09a", 4611686018427387904L, new Class[]{StyleText.class, TextView.class}, Void.TYPE)) {
                applyTagPadding(tagText, tagView, ViewUtils.dp2px(tagView.getContext(), 1.0f));
            } else {
                PatchProxy.accessDispatch(new Object[]{tagText, tagView}, this, quickRedirect, false, "6c370758a41d3d567f155395a033c09a", new Class[]{StyleText.class, TextView.class}, Void.TYPE);
            }
        }

        /**
         * Short texts get wider side padding: "AB" (two chars or fewer) gets 7dp on each side, and
         * longer or null text gets 5dp. Top and bottom use the padding argument.
         */
        public static void applyTagPadding(StyleText text, TextView tagView, int padding) {
            if (!PatchProxy.isSupport(new Object[]{text, tagView, new Integer(padding)}, null, quickRedirect, true, "cfa93a415ce45f96da705f634d0a26c4", 4611686018427387904L, new Class[]{StyleText.class, TextView.class, Integer.TYPE}, Void.TYPE)) {
                if (text.text != null && text.text.length() <= 2) {
                    int singleCharPadding = ViewUtils.dp2px(tagView.getContext(), 7.0f);
                    tagView.setPadding(singleCharPadding, padding, singleCharPadding, padding);
                } else {
                    int defaultPadding = ViewUtils.dp2px(tagView.getContext(), 5.0f);
                    tagView.setPadding(defaultPadding, padding, defaultPadding, padding);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{text, tagView, new Integer(padding)}, null, quickRedirect, true, "cfa93a415ce45f96da705f634d0a26c4", new Class[]{StyleText.class, TextView.class, Integer.TYPE}, Void.TYPE);
            }
        }

        /**
         * Shows the crossed-out price unless it is empty or the sell price is long.
         */
        private void bindDashPrice(@NonNull GoodsItem goodsItem) {
            if (!PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "577411efc513a66124a591eaa06878d5", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                // A sell price text of six or more characters, such as "129.90", hides the
                // original price. The view is made INVISIBLE so it keeps its space.
                if (Styles.isEmptyText(goodsItem.dashPrice) || (!Styles.isEmptyText(goodsItem.sellPrice) && goodsItem.sellPrice.text.length() >= 6)) {
                    originalPriceView.setVisibility(View.INVISIBLE);
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.textColorTertiary));
                    Styles.setTextWithStyleKey(originalPriceView, goodsItem.dashPrice, styleType);
                }
                // Runs on both branches. Even a visible original price is set GONE at the next
                // draw if its text ends up ellipsized.
                hideIfEllipsized(originalPriceView);
            } else {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "577411efc513a66124a591eaa06878d5", new Class[]{GoodsItem.class}, Void.TYPE);
            }
        }

        /**
         * Registers a one-shot pre-draw check, because a TextView's Layout and ellipsis counts
         * exist only after layout.
         */
        private void hideIfEllipsized(final TextView textView) {
            if (!PatchProxy.isSupport(new Object[]{textView}, this, quickRedirect, false, "727b56d7860ad86d426ab8cfbed844b7", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public boolean onPreDraw() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dcc70ff2b5926ec610f79f32bbd888fb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dcc70ff2b5926ec610f79f32bbd888fb", new Class[0], Boolean.TYPE)).booleanValue();
                        }
                        LogUtils2.log("GoodsListItemSpanCount2Layout_mine", "onPreDraw");
                        // If no Layout exists yet, nothing is hidden and the listener is still
                        // removed.
                        Layout layout = textView.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            // Only the last line's ellipsis count is checked. Any cut-off there
                            // hides the view as GONE, which also removes its space.
                            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                                LogUtils2.log("GoodsListItemSpanCount2Layout_mine", textView.getText() + " Text is ellipsized");
                                textView.setVisibility(View.GONE);
                            }
                        }

                        // Removing the listener makes the check run once per bind. Returning true
                        // lets the current frame draw.
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                PatchProxy.accessDispatch(new Object[]{textView}, this, quickRedirect, false, "727b56d7860ad86d426ab8cfbed844b7", new Class[]{TextView.class}, Void.TYPE);
            }
        }

        /**
         * Gives even positions 7.5dp left padding and odd positions 7.5dp right padding. Position
         * 4 pads left; position 5 pads right.
         */
        private void applyItemPadding(int position) {
            if (!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, "d0a775d1aac82802f98877fa7b86fcf6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                // Layouts without the buy-limit view get no side padding at all.
                if (buyLimitView == null) {
                    return;
                }
                int padding = ViewUtils.dp2px(itemView.getContext(), 7.5f);
                if (position % 2 == 0) {
                    itemView.setPadding(padding, 0, 0, 0);
                } else {
                    itemView.setPadding(0, 0, padding, 0);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, "d0a775d1aac82802f98877fa7b86fcf6", new Class[]{Integer.TYPE}, Void.TYPE);
            }
        }

        /**
         * With side false this matches applyItemPadding; with side true the sides are swapped.
         */
        private void applyItemPaddingWithSide(int position, boolean side) {
            if (!PatchProxy.isSupport(new Object[]{new Integer(position), Byte.valueOf(side ? (byte) 1 : 0)}, this, quickRedirect, false, "d43e911e8602ade69b3856092d078b9c", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                if (buyLimitView == null) {
                    return;
                }
                int padding = ViewUtils.dp2px(itemView.getContext(), 7.5f);
                // With side true, position 3 gets left padding and position 2 gets right padding.
                if (side) {
                    if (position % 2 == 0) {
                        itemView.setPadding(0, 0, padding, 0);
                    } else {
                        itemView.setPadding(padding, 0, 0, 0);
                    }
                } else if (position % 2 == 0) {
                    itemView.setPadding(padding, 0, 0, 0);
                } else {
                    itemView.setPadding(0, 0, padding, 0);
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), Byte.valueOf(side ? (byte) 1 : 0)}, this, quickRedirect, false, "d43e911e8602ade69b3856092d078b9c", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            }
        }

        /**
         * Type of the callback given to the four-argument constructor and stored in callback.
         */
        public interface GoodsItemCallback {
            void onItemUpdated(@NonNull GoodsItem item);
        }
    }

}
