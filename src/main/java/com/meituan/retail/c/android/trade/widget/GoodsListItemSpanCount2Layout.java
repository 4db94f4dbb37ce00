/*
 * Renders one product cell of a two-column goods list and turns taps on its sell button into cart,
 * subscription, similar-goods or detail actions. The nested holder finds its views once in the
 * constructor. bindWithSource, bindAtPosition or bindWithPaddingSide then set the tracking
 * strings, the list position and the side padding before calling bind. bind stores the item, hides
 * the limit labels and fills the picture, texts, tags, struck price and button. bindSellButton
 * writes an integer action tag onto the button and its layout, and onClick reads that tag back to
 * choose what to do, so both must agree on the ACTION_ codes. The styleType string fixed at
 * construction decides which report or actionListener callback each tap reaches.
 */
package com.meituan.retail.c.android.trade.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.CartAddEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsOperationResult;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.AddGoodsRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.core.android.trade.Styles;
import com.meituan.retail.c.android.trade.function.GoodsFunctionCallback;
import com.meituan.retail.c.android.trade.net.OrderRequestService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActions;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartFragment;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.EventBusHelper;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.WidgetDensityUtils;
import com.meituan.retail.android.widget.recycleview.BaseRecyclerViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Outer layout adds only the inflation constructor; the cell binding and click logic live in the
 * nested GoodsItemViewHolder.
 */
public class GoodsListItemSpanCount2Layout extends NovaLinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "GoodsListItemSpanCount2Layout_trade";

    /**
     * Action codes shared by bindSellButton, which stores them as view tags, and onClick, which
     * switches on them; ACTION_DETAIL and ACTION_ADD are also the codes handed to
     * actionListener.onGoodsAction.
     */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_CART = 2;
    private static final int ACTION_DETAIL = 3;
    private static final int ACTION_SUBSCRIBE = 4;
    private static final int ACTION_SIMILAR = 6;

    public GoodsListItemSpanCount2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the views of one goods cell. An instance is reused for different items, so each bind
     * step resets what an earlier item may have changed, such as picture alpha, overlay visibility
     * and tag views.
     */
    public static class GoodsItemViewHolder extends BaseRecyclerViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Module style key compared against fixed strings in onClick, dispatchDetailAction and
         * dispatchAddToCartAction, and passed to Styles.bindStyleModule for every styled text in
         * the cell.
         */
        public String styleType;
        @Nullable
        private TextView subTitleView;
        @Nullable
        private LinearLayout tagsContainer;
        private TextView limitTagsView;
        private SimpleDraweeView goodsPicView, videoIconView, categoryIconView;
        @Nullable
        private SimpleDraweeView soldOutPicView;
        private TextView titleView,
                buyMaxLimitView, buyMaxLimitView2, priceView, unitView, originalPriceView;
        private View addToCartLayout;
        private Button addToCartButton;
        private LinearLayout hotSaleContainer;
        /**
         * Item last passed to bind. Click handling reads its skuId, and the subscribe callback
         * compares it by identity with the item it sent, to learn whether the holder has since
         * been rebound.
         */
        private GoodsItem goodsItem;
        private GoodsFunctionCallback actionListener;
        /**
         * List position set by bindAtPosition or bindWithPaddingSide; its parity picks the padded
         * side, and it is passed to actionListener with each action.
         */
        private int position;
        //统计字段
        private String trackingFrom;
        private String trackingRef;
        /**
         * Edge length in pixels of the square picture request; zero or less loads the picture
         * without resizing.
         */
        private int imageSize;
        private NovaLinearLayout categoryTitleLayout;


        private static final int ACTION_CART_BUTTON = 2;

        private ItemClickListener clickListener;

        public GoodsItemViewHolder(View view, String styleType, int imageSize, ItemClickListener listener) {
            super(view);
            // When PatchProxy.isSupport reports a redirect for this constructor, accessDispatch
            // runs in its place and all the view lookups below are skipped; the same guard opens
            // every method in this class.
            if (PatchProxy.isSupport(new Object[]{view, styleType, new Integer(imageSize), listener}, this, changeQuickRedirect, false, "5217c00a8fc60043bd4ce4b0529a78c1", 4611686018427387904L, new Class[]{View.class, String.class, int.class, ItemClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, styleType, new Integer(imageSize), listener}, this, changeQuickRedirect, false, "5217c00a8fc60043bd4ce4b0529a78c1", new Class[]{View.class, String.class, int.class, ItemClickListener.class}, Void.TYPE);
                return;
            }
            // Empty rather than null until bindWithSource replaces them, so the
            // ShoppingCartActions reports and CartNavigator.openGoodsDetail receive strings even
            // for holders bound without a source.
            trackingFrom = "";
            trackingRef = "";
            // findViewSafe returns null only for View.NO_ID, so a layout without one of these ids
            // yields null here, and later code that calls these views directly would then fail.
            hotSaleContainer = findViewSafe(view, R.id.home_page_hot_sale);
            goodsPicView = findViewSafe(view, R.id.sdv_goods_pic);
            categoryIconView = findViewSafe(view, R.id.sdv_goods_category_title_icon);
            titleView = findViewSafe(view, R.id.tv_goods_title);
            categoryTitleLayout = findViewSafe(view, R.id.ll_goods_category_title);
            priceView = findViewSafe(view, R.id.tv_goods_price);
            unitView = findViewSafe(view, R.id.tv_goods_unit);
            addToCartLayout = findViewSafe(view, R.id.btn_add_to_shopping_cart_layout);
            addToCartButton = findViewSafe(view, R.id.btn_add_to_shopping_cart);
            originalPriceView = findViewSafe(view, R.id.tv_original_price);
            videoIconView = findViewSafe(view, R.id.video_icon);
            // These views are optional in the layout; findViewById gives null when absent, and
            // resetViews, bindContent, bindLimitTags, bindTags and applyItemPadding test them
            // before use.
            buyMaxLimitView = (TextView) view.findViewById(R.id.tv_goods_buy_max_limit);
            buyMaxLimitView2 = (TextView) view.findViewById(R.id.tv_goods_buy_max_limit_2);
            soldOutPicView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_sold_out_pic);
            tagsContainer = (LinearLayout) view.findViewById(R.id.tags_container);
            this.imageSize = imageSize;
            this.styleType = styleType;
            this.clickListener = listener;

            // One listener instance serves both the button and its surrounding layout;
            // bindSellButton tags both views with the same code, so either tap reaches the same
            // onClick branch.
            HolderClickListener onClickListener = new HolderClickListener(this);
            addToCartLayout.setOnClickListener(onClickListener);
            addToCartButton.setOnClickListener(onClickListener);

            LogUtils2.log("TAG", "ViewHolder#StyleType = " + this.styleType + "   position:" + position, new Object[0]);
        }

        /**
         * Delegates with a null ItemClickListener; the redirect check here runs only after the
         * delegated constructor has already found the views and attached the listener.
         */
        public GoodsItemViewHolder(@NonNull final View view, String styleType, int imageSize) {
            this(view, styleType, imageSize, null);
            if (PatchProxy.isSupport(new Object[]{view, styleType, new Integer(imageSize)}, this, changeQuickRedirect, false, "8022e3187c3e3ff986c481cfbdfa7775", 4611686018427387904L, new Class[]{View.class, String.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, styleType, new Integer(imageSize)}, this, changeQuickRedirect, false, "8022e3187c3e3ff986c481cfbdfa7775", new Class[]{View.class, String.class, int.class}, Void.TYPE);
                return;
            }


        }

        /**
         * Skips the search for View.NO_ID and returns null. Otherwise the result is cast unchecked
         * to the caller's field type, so a wrong id surfaces as a ClassCastException at the
         * assignment, not here.
         */
        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewSafe(View view, @IdRes int resId) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, "7e321d4a1f0f973b9d296928175cac00", 4611686018427387904L, new Class[]{View.class, int.class}, View.class)) {
                return (T) PatchProxy.accessDispatch(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, "7e321d4a1f0f973b9d296928175cac00", new Class[]{View.class, int.class}, View.class);
            }
            return resId == View.NO_ID ? null : (T) view.findViewById(resId);
        }

        /**
         * Removes the background of the hot-sale container; it assumes that container was found in
         * the constructor.
         */
        public void clearBackground() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a1b9b851fa6f05284df3401fcf9794d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a1b9b851fa6f05284df3401fcf9794d", new Class[0], Void.TYPE);
                return;
            }
            hotSaleContainer.setBackground(null);
        }

        /**
         * Receives ACTION_ADD or ACTION_DETAIL with the item and position from the two dispatch
         * methods; it may stay null, though two styles in dispatchDetailAction call it unchecked.
         */
        public void setActionListener(GoodsFunctionCallback actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8b557d2fbcdb32239af3c3f6629ea43e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8b557d2fbcdb32239af3c3f6629ea43e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            super.onClick(view);
            // The tag is the ACTION_ code that bindSellButton stored on the clicked view, so the
            // branch taken follows the sell-button status of the item bound last.
            int tag = ViewTagUtils.getIntTag(view);
            String cartTag = "";
            LogUtils2.log("TAG", "Click#StyleType = " + styleType + "   position:" + position + " Tag = " + tag, new Object[0]);
            switch (tag) {
                // Status 1 and 2 buttons both add one unit to the cart: first the style-specific
                // report runs, then an INCREASE request tagged with source ITEMLIST is built from
                // the current item.
                case ACTION_ADD:
                case ACTION_CART:
                    dispatchDetailAction();
                    // Only the shopping-cart popular module tags the request with the cart
                    // fragment's tag; every other style sends an empty page tag.
                    cartTag = "style_module_shopping_cart_popular".equals(styleType) ? ShoppingCartFragment.TAG : "";
                    AddGoodsRequest request = new AddGoodsRequest.Builder().setSource("ITEMLIST")
                            .setOperation("INCREASE").setGoodsItem(goodsItem).setPageTag(cartTag).build();
                    ICartManager cartManager = CartManagerProvider.getCartManager();
                    // Without a registered cart manager the tap is only logged as a warning, and
                    // no request is sent.
                    if (cartManager != null) {
                        cartManager.addGoods(request, SettingItemData.fromView(view));
                    } else {
                        LogUtils2.logWarning(TAG, "cartManager == null can not add goods item to shopping cart!!!");
                    }
                    break;
                // Status 3 items, which are sold out and drawn with the disabled icon, carry this
                // tag, so a tap on their button does nothing here.
                case ACTION_DETAIL:
                    break;
                case ACTION_SUBSCRIBE:
                    // A logged-out user is sent to login only; the subscription request is not
                    // queued and has to be tapped again afterwards.
                    if (!RetailAccountManager.getInstance().isLogin()) {
                        RetailAccountManager.getInstance().login();
                    } else {
                        // Keeps the tapped item so the callback updates that item even if the
                        // holder is rebound to another one before the response arrives.
                        final GoodsItem requestItem = goodsItem;
                        // The operation code is 2 when the item is already subscribed and 1
                        // otherwise, so each tap toggles the reminder; the request uses the
                        // current POI id and the item's skuId, and its result is observed on the
                        // main thread.
                        ServiceLocator.getInstance()
                                .create(OrderRequestService.class)
                                .subscribeGoods(PoiManager.getInstance().getPoiId(), goodsItem.skuId, goodsItem.subStatus ? 2 : 1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RequestCallback<GoodsOperationResult, BaseResponse>() {
                                    @Override
                                    public void onSuccess(@Nullable GoodsOperationResult result) {
                                        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "3d9a0920df35ad407fe90dbb0d472ac6", 4611686018427387904L, new Class[]{GoodsOperationResult.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "3d9a0920df35ad407fe90dbb0d472ac6", new Class[]{GoodsOperationResult.class}, Void.TYPE);
                                            return;
                                        }
                                        // A missing result or one with an empty message leaves the
                                        // item, button and screen unchanged and shows no toast.
                                        if (result == null || TextUtils.isEmpty(result.message)) {
                                            return;
                                        }
                                        // Only status 1 marks the item as subscribed. Status 2 or
                                        // 3 clears the mark and resets the text to the arrival
                                        // reminder; any other status clears the mark and keeps the
                                        // old button text.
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
                                        // Rebinding the whole holder, if it still shows the item,
                                        // redraws the button from the changed item.
                                        if (getGoodsItem(GoodsItemViewHolder.this) == requestItem) {
                                            GoodsItemViewHolder.this.bind(requestItem);
                                        }
                                        // The server message is shown even when the holder no
                                        // longer displays the item.
                                        ToastUtils2.show(result.message);

                                    }

                                    @Override
                                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {

                                    }
                                });
                    }
                    break;
                case ACTION_SIMILAR:
                    // Builds the similar-goods route from the item's skuId, the current POI id and
                    // the fixed source trade, and opens it from the activity that owns the clicked
                    // view.
                    RouterUtils.open(RouterUtils.getActivity(view), "/normal_cart/similar_goods?sku_id=" + goodsItem.skuId
                            + "&poi_id=" + PoiManager.getInstance().getPoiId() + "&source=trade");
                    break;
                default:
                    // Any other tag, including tags for codes no branch lists, first runs the
                    // style-specific report or listener and then opens the goods detail page with
                    // the tracking strings.
                    dispatchAddToCartAction();
                    CartNavigator.openGoodsDetail(view.getContext(), PoiManager.getInstance().getPoiId(), goodsItem.skuId, trackingFrom, trackingRef);
                    break;
            }
        }

        /**
         * Posts a CartAddEvent carrying the clicked view on the shared event bus; postItemClick is
         * its public entry.
         */
        private static void postViewEvent(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "17a5250a4ca502ad7f40fa9c814187d3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "17a5250a4ca502ad7f40fa9c814187d3", new Class[]{View.class}, Void.TYPE);
                return;
            }
            EventBusHelper.getInstance().post(new CartAddEvent(view));
        }


        /**
         * Used by the add and cart branch of onClick. Six listed styles forward ACTION_DETAIL to
         * actionListener; the shopping-cart popular style instead reports an add click, choosing
         * the with-cart variant when the cart manager already holds server data. Any unlisted
         * style does nothing.
         */
        private void dispatchDetailAction() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6764d1849edbe823e42722c98a901904", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6764d1849edbe823e42722c98a901904", new Class[0], Void.TYPE);
                return;
            }
            if ("style_module_list_goods".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
                }
            } else if ("style_module_list_add_on".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
                }
            } else if ("style_module_list_search_result".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
                }
            } else if ("style_module_shopping_cart_popular".equals(styleType)) {
                if (ShoppingCartManager.getInstance().getServerData() != null) {
                    ShoppingCartActions.reportAddClickWithCart(goodsItem.skuId, trackingFrom, trackingRef);
                } else {
                    ShoppingCartActions.reportAddClick(goodsItem.skuId, trackingFrom, trackingRef);
                }
            } else if ("style_module_common_add_on".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
                }
            } else if ("style_module_similar_good".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
                }
            } else if ("style_module_cookbook_detail".equals(styleType)) {
                // These two styles call actionListener without the null test the other styles use.
                actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
            } else if ("style_module_label_goods_list_page".equals(styleType)) {
                actionListener.onGoodsAction(ACTION_DETAIL, goodsItem, position);
            }
        }

        /**
         * Order matters: the item is stored first so later taps act on it, and resetViews hides
         * both limit labels before bindLimitTags shows only those it fills.
         */
        public void bind(@NonNull GoodsItem goodsItem) {
            if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "1f3cdb366f850dd3bd0bb0a01e30cd66", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "1f3cdb366f850dd3bd0bb0a01e30cd66", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            this.goodsItem = goodsItem;
            resetViews();
            bindContent(goodsItem);
            bindLimitTags(goodsItem);
            bindTags(goodsItem);
            bindDashPrice(goodsItem);
            bindSellButton(goodsItem);
        }

        /**
         * Used by the default branch of onClick, before the detail page opens. Listed styles
         * forward ACTION_ADD to actionListener when one is set; the shopping-cart popular style
         * reports an item click, with or without cart data as in dispatchDetailAction.
         */
        private void dispatchAddToCartAction() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f81c4ea3eeb781ec8fdaaca1614a7fa2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f81c4ea3eeb781ec8fdaaca1614a7fa2", new Class[0], Void.TYPE);
                return;
            }
            if ("style_module_list_goods".equals(styleType) || "style_module_label_goods_list_page".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            } else if ("style_module_list_add_on".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            } else if ("style_module_list_search_result".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            } else if ("style_module_shopping_cart_popular".equals(styleType)) {
                if (ShoppingCartManager.getInstance().getServerData() != null) {
                    ShoppingCartActions.reportItemClickWithCart(goodsItem.skuId, trackingFrom, trackingRef);
                } else {
                    ShoppingCartActions.reportItemClick(goodsItem.skuId, trackingFrom, trackingRef);
                }
            } else if ("style_module_common_add_on".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            } else if ("style_module_similar_good".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            } else if ("style_module_cookbook_detail".equals(styleType)) {
                if (actionListener != null) {
                    actionListener.onGoodsAction(ACTION_ADD, goodsItem, position);
                }
            }
        }

        /**
         * Hides both purchase-limit labels so a reused holder does not keep labels from an earlier
         * item that had more limit tags.
         */
        private void resetViews() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f063c231742d8ced662d3a475984d2c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f063c231742d8ced662d3a475984d2c9", new Class[0], Void.TYPE);
                return;
            }

            if (buyMaxLimitView != null) {
                buyMaxLimitView.setVisibility(View.GONE);
            }
            if (buyMaxLimitView2 != null) {
                buyMaxLimitView2.setVisibility(View.GONE);
            }

        }

        /**
         * Fills the picture, sold-out overlay, video badge, title icon, title, subtitle, price and
         * unit from the item. Each visual state is set in both branches, because the holder may
         * still show values from the previous item.
         */
        public void bindContent(@NonNull GoodsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "cbf0a809412d75e485aa116efb02e271", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "cbf0a809412d75e485aa116efb02e271", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            // A positive imageSize requests a square image of that size; otherwise the picture
            // loads at its own size.
            if (imageSize > 0) {
                ImageLoader.loadResized(goodsPicView, data.picUrl, imageSize, imageSize);
            } else {
                ImageLoader.load(goodsPicView, data.picUrl);
            }
            //已经售完、不可售或可看相似商品时,改变图片样式
            if (data.sellButton != null
                    && (data.sellButton.status == 3
                    | data.sellButton.status == 4
                    | data.sellButton.status == 6)) {
                // Sold-out, unsellable and similar-goods states dim the picture to 30 percent
                // opacity; the overlay is shown even when soldOutUrl is empty, then keeping
                // whatever image it last loaded.
                goodsPicView.setAlpha(0.3f);
                if (soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.soldOutUrl)) {
                        ImageLoader.load(soldOutPicView, data.soldOutUrl);
                    }
                }
            } else {
                // Restores full opacity and hides the overlay, undoing a dimmed state left by an
                // earlier item in this holder.
                goodsPicView.setAlpha(1.0f);
                if (soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.GONE);
                }
            }
            // The video badge is shown and loaded from the video's icon URL only when the item has
            // video data.
            if (data.video == null) {
                videoIconView.setVisibility(View.GONE);
            } else {
                videoIconView.setVisibility(View.VISIBLE);
                ImageLoader.load(videoIconView, data.video.iconUrl);
            }

            if (limitTagsView != null) {
                if (data.limitTags != null
                        && data.limitTags.size() != 0) {
                    limitTagsView.setVisibility(VISIBLE);
                } else {
                    limitTagsView.setVisibility(GONE);
                }
            }

            // The title icon needs a tag URL and a title; otherwise the icon is hidden so an
            // earlier item's icon does not stay visible.
            if (data.titleTag != null
                    && !TextUtils.isEmpty(data.titleTag.url)
                    && data.skuTitle != null) {
                categoryIconView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = categoryIconView.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(categoryIconView.getContext(), 14f);
                // The icon height is fixed at 14 dp and the width keeps the tag's aspect ratio; at
                // density 2 a 60 by 30 tag gives a height of 28 px and a width of 60 * 28 / 30 =
                // 56 px, converted to dp and back to px.
                layoutParams.width = DensityUtils.dip2px(categoryIconView.getContext(),
                        DensityUtils.px2dip(categoryIconView.getContext(), data.titleTag.width * layoutParams.height / data.titleTag.height));
                categoryIconView.setLayoutParams(layoutParams);
                ImageLoader.load(categoryIconView, data.titleTag.url);
                // The map carries a fixed bid string and the title text, and it is handed with the
                // title layout and the position to the call below.
                Map<String, Object> map = new HashMap<>();
                map.put("bid", "b_zup290b7");
                map.put("title", data.skuTitle.text);
                com.dianping.widget.view.a_2.a().a(categoryTitleLayout, map, position);
            } else {
                categoryIconView.setVisibility(GONE);
            }


            // The default title color is set before Styles.bindStyleModule applies the title's
            // style for this module.
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.trade_textColorPrimary));
            Styles.bindStyleModule(titleView, data.skuTitle, styleType);

            if (subTitleView != null) {
                if (Styles.isTextEmpty(data.skuSubTitle)) {
                    subTitleView.setVisibility(View.GONE);
                } else {
                    subTitleView.setTextColor(ContextCompat.getColor(subTitleView.getContext(), R.color.trade_textColorTertiary));
                    Styles.bindStyleModule(subTitleView, data.skuSubTitle, styleType);
                    subTitleView.setVisibility(View.VISIBLE);
                }
            }

            // Price and unit get their default colors before styling; the unit text is built from
            // the trade_goods_text_unit format with the unit's text and keeps the unit's styleId.
            priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), R.color.skin_money_text_color));
            Styles.bindStyleModule(priceView, data.sellPrice, styleType);
            if (Styles.isTextEmpty(data.sellUnit)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setTextColor(ContextCompat.getColor(unitView.getContext(), R.color.trade_textColorTertiary));
                StyleText textUnit = new StyleText(unitView.getContext().getString(R.string.trade_goods_text_unit, data.sellUnit.text), data.sellUnit.styleId);
                Styles.bindStyleModule(unitView, textUnit, styleType);
                unitView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows at most two purchase-limit labels from limitTags; a null or empty list, or a
         * layout lacking either label, leaves both hidden as resetViews set them.
         */
        private void bindLimitTags(@NonNull GoodsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "7503274edc07fcb8b98c6ccb10f231ab", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "7503274edc07fcb8b98c6ccb10f231ab", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }

            if (data.limitTags == null
                    || data.limitTags.size() == 0
                    || buyMaxLimitView == null
                    || buyMaxLimitView2 == null) {
                return;
            }
            // With one limit tag only the first label is bound and the second stays hidden; with
            // three or more tags the third and later are ignored.
            bindStyleText(buyMaxLimitView, data.limitTags.get(0));
            if (data.limitTags.size() >= 2) {
                bindStyleText(buyMaxLimitView2, data.limitTags.get(1));
            }

        }

        /**
         * Rebuilds the tag row from scratch on every bind by removing old views and creating new
         * TextViews for at most two tags.
         */
        private void bindTags(@NonNull GoodsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5d5dbde7011bc111cd78934109b2be3f", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5d5dbde7011bc111cd78934109b2be3f", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            if (tagsContainer == null) return;
            tagsContainer.removeAllViews();
            // Invisible rather than gone when the item has no tags, so the row keeps its height
            // and cells in the two columns stay aligned.
            tagsContainer.setVisibility(View.INVISIBLE);
            if (!CollectionUtils.isEmpty(data.tags)) {
                tagsContainer.setVisibility(View.VISIBLE);
                List<TextView> tagViews = new ArrayList<>();
                // 最多显示两个标签
                for (int i = 0; i < data.tags.size(); i++) {
                    // Stops after index 1, so only the first two tags are shown.
                    if (i == 2) {
                        break;
                    }
                    TextView view = new TextView(tagsContainer.getContext());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.skin_shape_tags_rounded_corners_all_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                    // The second tag gets a 5 dp left margin; the first sits flush with the
                    // container's start.
                    if (i > 0) {
                        params.setMargins(DensityUtils.dip2px(tagsContainer.getContext(), 5f), 0, 0, 0);
                    }
                    // Padding is set from the tag's text length first, then Styles.bindStyleModule
                    // applies the tag style; a null tag skips only the padding.
                    bindTag(data, i, view);
                    Styles.bindStyleModule(view, data.tags.get(i), styleType);
                    tagViews.add(view);
                }
                // Views are added only after all are built, so the container receives the full row
                // at once.
                for (TextView tagView : tagViews) {
                    tagsContainer.addView(tagView);
                }
            }


        }


        /**
         * Shows the struck original price only when it exists and the selling price is empty or
         * shorter than six characters; otherwise it is made invisible so the row keeps its space.
         */
        private void bindDashPrice(@NonNull GoodsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4d8e79dc1900552a61368611a1575985", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4d8e79dc1900552a61368611a1575985", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            // A selling price of "12.80" has 5 characters and lets the original price show;
            // "128.80" has 6 and hides it.
            if (!Styles.isTextEmpty(data.dashPrice) && (Styles.isTextEmpty(data.sellPrice) || data.sellPrice.text.length() < 6)) {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setTextColor(ContextCompat.getColor(AppContext.getApplicationContext(), R.color.trade_textColorTertiary));
                Styles.bindStyleModule(originalPriceView, data.dashPrice, styleType);
            } else {
                originalPriceView.setVisibility(View.INVISIBLE);
            }

            // Even a shown price is hidden later if its last line is ellipsized, which is only
            // known once the layout has been measured.
            hideIfEllipsized(originalPriceView);
        }

        /**
         * Sets the button's look and its action tag from sellButton.status; a null sellButton
         * returns early and leaves the tags and look of the previous item.
         */
        private void bindSellButton(@NonNull GoodsItem data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d8b79af252119c91722c289025427f3c", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d8b79af252119c91722c289025427f3c", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            if (data.sellButton == null) {
                return;
            }
            // Clears the right-hand arrow that status 6 adds, so a reused holder does not keep it
            // for other statuses.
            addToCartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            switch (data.sellButton.status) {
                case 1:
                    addToCartButton.setText("");
                    // The same code goes onto both button and layout because both share the click
                    // listener and onClick reads the tag from whichever view was tapped.
                    addToCartButton.setTag(ACTION_ADD);
                    addToCartLayout.setTag(ACTION_ADD);
                    addToCartButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_home);
                    break;
                case 2:
                    addToCartButton.setText(data.sellButton.text);
                    addToCartButton.setTag(ACTION_CART);
                    addToCartLayout.setTag(ACTION_CART);
                    addToCartButton.setTextColor(ContextCompat.getColor(AppContext.getApplicationContext(), R.color.trade_textColorOrderPrimary));
                    addToCartButton.setBackgroundResource(R.drawable.bg_goods_will_sell);
                    break;
                // Uses the disabled icon with the detail code, which onClick treats as a no-op.
                case 3:
                    addToCartButton.setText("");
                    addToCartButton.setTag(ACTION_DETAIL);
                    addToCartLayout.setTag(ACTION_DETAIL);
                    addToCartButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_not_enable_all);
                    break;
                case 4: //Subscribe - 订阅
                    // An empty server text falls back to local strings chosen by subStatus; the
                    // subscribe callback in onClick writes the new text into sellButton.text
                    // before rebinding.
                    if (TextUtils.isEmpty(data.sellButton.text)) {
                        addToCartButton.setText(data.subStatus ? addToCartButton.getContext().getString(R.string.trade_goods_list_done_subscribe_good)
                                        : addToCartButton.getContext().getString(R.string.trade_goods_list_to_subscribe_good)
                        );
                    } else {
                        addToCartButton.setText(data.sellButton.text);
                    }
                    addToCartButton.setTag(ACTION_SUBSCRIBE);
                    addToCartLayout.setTag(ACTION_SUBSCRIBE);
                    addToCartButton.setTextColor(ContextCompat.getColor(AppContext.getApplicationContext(), R.color.trade_RGB_333333));
                    addToCartButton.setBackgroundResource(R.drawable.bg_goods_sold_out_reminder);
                    break;
                // Shows the server text with a small right arrow, 1 dp of drawable padding and 8,
                // 2, 9 and 2 dp of left, top, right and bottom padding.
                case 6:
                    addToCartButton.setText(data.sellButton.text);
                    addToCartButton.setTag(ACTION_SIMILAR);
                    addToCartLayout.setTag(ACTION_SIMILAR);
                    addToCartButton.setTextColor(ContextCompat.getColor(addToCartButton.getContext(), R.color.colorPrimary));
                    addToCartButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            addToCartButton.getResources().getDrawable(R.drawable.ic_arrow_right_little), null);
                    addToCartButton.setCompoundDrawablePadding(WidgetDensityUtils.dip2px(addToCartButton.getContext(), 1.0f));
                    addToCartButton.setPadding(DensityUtils.dip2px(addToCartButton.getContext(), 8),
                            DensityUtils.dip2px(addToCartButton.getContext(), 2),
                            DensityUtils.dip2px(addToCartButton.getContext(), 9),
                            DensityUtils.dip2px(addToCartButton.getContext(), 2));
                    addToCartButton.setBackgroundResource(R.drawable.bg_goods_see_similar);
                    break;
                // Any other status, including 5, leaves text, tag and background as the previous
                // bind set them.
                default:
                    break;
            }
        }

        /**
         * Hides the label when the styled text is empty; otherwise it shows it in the limit color
         * before the module style is applied.
         */
        private void bindStyleText(TextView textView, StyleText styleText) {
            if (PatchProxy.isSupport(new Object[]{textView, styleText}, this, changeQuickRedirect, false, "f29bffcf2973b4e4fae5c7f9d1a94d45", 4611686018427387904L, new Class[]{TextView.class, StyleText.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{textView, styleText}, this, changeQuickRedirect, false, "f29bffcf2973b4e4fae5c7f9d1a94d45", new Class[]{TextView.class, StyleText.class}, Void.TYPE);
                return;
            }
            if (Styles.isTextEmpty(styleText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(AppContext.getApplicationContext(), R.color.trade_RGB_CB7C00));
                Styles.bindStyleModule(textView, styleText, styleType);
            }
        }

        /**
         * Pads the tag view at index pos; a null entry in the list skips padding, and the caller
         * styles the view afterwards.
         */
        private void bindTag(@NonNull GoodsItem data, int pos, @NonNull TextView tv) {
            if (PatchProxy.isSupport(new Object[]{data, new Integer(pos), tv}, this, changeQuickRedirect, false, "2e576078aec6fc838d55dfb2cea9e8e8", 4611686018427387904L, new Class[]{GoodsItem.class, int.class, TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, new Integer(pos), tv}, this, changeQuickRedirect, false, "2e576078aec6fc838d55dfb2cea9e8e8", new Class[]{GoodsItem.class, int.class, TextView.class}, Void.TYPE);
                return;
            }
            StyleText tagText = data.tags.get(pos);
            if (tagText == null) {
                return;
            }
            bindStyledText(tagText, tv);
        }

        /**
         * Registers a one-shot pre-draw listener that hides the view once it is laid out, if its
         * last line was ellipsized; each call adds a new listener.
         */
        private void hideIfEllipsized(TextView textView) {
            if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "8f1b204cb577a3091b0c92b169a89b3f", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "8f1b204cb577a3091b0c92b169a89b3f", new Class[]{TextView.class}, Void.TYPE);
                return;
            }
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3afc0437e01f89b19006b4e02bb52912", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3afc0437e01f89b19006b4e02bb52912", new Class[0], Boolean.TYPE);
                    }
                    LogUtils2.log(TAG, "onPreDraw", new Object[0]);

                    // A view not yet laid out, or one with no lines, is left as it is, but the
                    // listener is still removed below.
                    final Layout layout = textView.getLayout();
                    if (layout != null) {
                        final int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Only the last line is checked, since that is where the end ellipsis
                            // of a single-line or multi-line text appears.
                            if (layout.getEllipsisCount(lines - 1) > 0) {
                                LogUtils2.log(TAG, textView.getText() + " Text is ellipsized", new Object[0]);
                                textView.setVisibility(GONE);
                            }
                        }
                    }
                    // Should remove listener
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Returning true lets the current frame draw; the view is hidden only from the
                    // next frame.
                    return true;
                }
            });
        }

        /**
         * Sets a 1 dp vertical padding and leaves the horizontal padding to applyTagPadding.
         */
        private void bindStyledText(@NonNull StyleText styledText, @NonNull TextView tagView) {
            if (PatchProxy.isSupport(new Object[]{styledText, tagView}, this, changeQuickRedirect, false, "557493f96eb0f035244f3bec39b1432e", 4611686018427387904L, new Class[]{StyleText.class, TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{styledText, tagView}, this, changeQuickRedirect, false, "557493f96eb0f035244f3bec39b1432e", new Class[]{StyleText.class, TextView.class}, Void.TYPE);
                return;
            }
            int verticalPadding = DensityUtils.dip2px(tagView.getContext(), 1f);
            applyTagPadding(styledText, tagView, verticalPadding);
        }

        public static void applyTagPadding(StyleText styledText, TextView tagView, int verticalPadding) {
            if (PatchProxy.isSupport(new Object[]{styledText, tagView, new Integer(verticalPadding)}, null, changeQuickRedirect, true, "1f513388f96f3a10ae8ebb35f09bdb89", 4611686018427387904L, new Class[]{StyleText.class, TextView.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{styledText, tagView, new Integer(verticalPadding)}, null, changeQuickRedirect, true, "1f513388f96f3a10ae8ebb35f09bdb89", new Class[]{StyleText.class, TextView.class, int.class}, Void.TYPE);
                return;
            }
            // 短标签使用更宽的左右内边距
            if (styledText.text != null && styledText.text.length() <= 2) {
                int horizontalPadding = DensityUtils.dip2px(tagView.getContext(), 7f);
                tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            } else {
                int horizontalPadding = DensityUtils.dip2px(tagView.getContext(), 5f);
                tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            }
        }

        /**
         * Stores the tracking strings used by later reports and the detail page, then binds with
         * position-based padding.
         */
        public void bindWithSource(@NonNull GoodsItem data, int position, String fromWhere, String reference) {
            if (PatchProxy.isSupport(new Object[]{data, new Integer(position), fromWhere, reference}, this, changeQuickRedirect, false, "4df2f83d9cffd59df08ed2b0bfe1e6c7", 4611686018427387904L, new Class[]{GoodsItem.class, int.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, new Integer(position), fromWhere, reference}, this, changeQuickRedirect, false, "4df2f83d9cffd59df08ed2b0bfe1e6c7", new Class[]{GoodsItem.class, int.class, String.class, String.class}, Void.TYPE);
                return;
            }
            this.trackingFrom = fromWhere;
            this.trackingRef = reference;
            bindAtPosition(data, position);
        }

        /**
         * Stores the position before bind so later actions report it, and applies the parity
         * padding first.
         */
        public void bindAtPosition(@NonNull GoodsItem data, int position) {
            if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, "cd985320153fbd129f1b5a4b634edf25", 4611686018427387904L, new Class[]{GoodsItem.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, "cd985320153fbd129f1b5a4b634edf25", new Class[]{GoodsItem.class, int.class}, Void.TYPE);
                return;
            }
            this.position = position;
            applyItemPadding(position);
            bind(data);
        }

        /**
         * Splits the 7.5 dp gap by parity: even positions pad the left edge and odd positions the
         * right edge. Layouts without the first limit label are left unpadded.
         */
        private void applyItemPadding(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1255b5579e16b197d468a459b5c0deab", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "1255b5579e16b197d468a459b5c0deab", new Class[]{int.class}, Void.TYPE);
                return;
            }
            if (buyMaxLimitView == null) return;
            // 两列布局：按奇偶位置决定内边距所在的一侧
            int gap = DensityUtils.dip2px(itemView.getContext(), 7.5f);
            // Position 0 pads the left by 15 px at density 2, position 1 pads the right, position
            // 2 pads the left again, so each pair of neighbours shares one gap.
            if (position % 2 == 0) {
                itemView.setPadding(gap, 0, 0, 0);
            } else {
                itemView.setPadding(0, 0, gap, 0);
            }
        }

        /**
         * Same as bindAtPosition except that isRtl mirrors the side chosen for each parity; no
         * tracking strings are set here.
         */
        public void bindWithPaddingSide(@NonNull GoodsItem data, int position, boolean isRtl) {
            if (PatchProxy.isSupport(new Object[]{data, new Integer(position), new Byte(isRtl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c25907d500605836e28f30d605e30aeb", 4611686018427387904L, new Class[]{GoodsItem.class, int.class, boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, new Integer(position), new Byte(isRtl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c25907d500605836e28f30d605e30aeb", new Class[]{GoodsItem.class, int.class, boolean.class}, Void.TYPE);
                return;
            }

            this.position = position;
            applyPaddingWithSide(position, isRtl);
            bind(data);
        }

        private void applyPaddingWithSide(int position, boolean isRtl) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), new Byte(isRtl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87fa4253a5fa144666e2e206c46db408", 4611686018427387904L, new Class[]{int.class, boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), new Byte(isRtl ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87fa4253a5fa144666e2e206c46db408", new Class[]{int.class, boolean.class}, Void.TYPE);
                return;
            }
            if (buyMaxLimitView == null) return;
            int gap = DensityUtils.dip2px(itemView.getContext(), 7.5f);
            // With isRtl, even positions pad the right edge and odd positions the left edge, the
            // mirror of applyItemPadding.
            if (isRtl) {
                if (position % 2 == 0) {
                    itemView.setPadding(0, 0, gap, 0);
                } else {
                    itemView.setPadding(gap, 0, 0, 0);
                }
            } else {
                if (position % 2 == 0) {
                    itemView.setPadding(gap, 0, 0, 0);
                } else {
                    itemView.setPadding(0, 0, gap, 0);
                }
            }
        }

        /**
         * Static entry that posts a CartAddEvent for the given view through postViewEvent.
         */
        public static void postItemClick(View view) {
            postViewEvent(view);
        }

        /**
         * Static access to a holder's private item, used by the subscribe callback to compare
         * items by identity.
         */
        public static GoodsItem getGoodsItem(GoodsItemViewHolder viewHolder) {
            return viewHolder.goodsItem;
        }

        /**
         * Callback type accepted by the four-argument constructor and kept in clickListener.
         */
        public interface ItemClickListener {
            public void onGoodsItemClick(@NonNull GoodsItem item);
        }

    }
}
