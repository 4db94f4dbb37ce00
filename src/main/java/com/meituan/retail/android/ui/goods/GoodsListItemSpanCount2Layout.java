/*
 * Shows one goods card in a list of goods and handles taps on it, with static helpers on the outer
 * layout that send click and exposure reports. The nested view holder looks up its child views
 * once in its constructor; each bindItem call then resets and refills them from a GoodsItem in a
 * fixed order, ending with the sell button, whose status is stored as the cart area's view tag. A
 * tap reads that tag back in onClick to add to cart, send an arrival-notice request, open a
 * similar-goods page or open goods detail; adding to cart and opening detail each follow a report
 * chosen by moduleKey. While the bound item's button status is 1 the holder listens to
 * SkuQuantityRegistry for quantity text; unbind drops that listener and any pending arrival
 * request, and registerSubscription restores the listener. Most methods first offer the call to
 * PatchProxy and skip their own body when it takes it.
 */
package com.meituan.retail.android.ui.goods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valritor.widget.view.GAExposeTracker;
import com.valritor.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.ISearchGoodsService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.func.StringConsumer;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartReport;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.RecReasonViewBinder;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.common.android.utils.TagDisplayHelper;
import com.meituan.retail.common.android.utils.ViewUtils;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.android.widget.AddToShoppingCartButton;
import com.meituan.retail.android.widget.TagLinearLayout;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailParams;
import com.meituan.retail.shop.android.widget.recycleview.ClickViewHolder;
import com.meituan.retail.c.android.widget.richtext.HeadIconTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Root view of the goods card; both constructors only hand their arguments to NovaLinearLayout,
 * and the binding and tap handling sit in GoodsListItemViewHolder.
 */
public class GoodsListItemSpanCount2Layout extends NovaLinearLayout {

    /**
     * Static hook read by the PatchProxy guard at the top of each method in the outer class; the
     * guard passes it along with the method's boxed arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsListItemSpanCount2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy.isSupport accepts the call, accessDispatch runs it with the boxed
        // arguments and the method returns at once; methods with a result return what
        // accessDispatch gives, cast to their type. In a constructor super has already run by
        // then, so only the body after the guard is skipped. The same guard opens the methods
        // below.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "48e3b7c110f70a220cf17583c5321cc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "48e3b7c110f70a220cf17583c5321cc8");
            return;
        }
    }

    public GoodsListItemSpanCount2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "242f10f79221744414e4feeacb44a5e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "242f10f79221744414e4feeacb44a5e1");
            return;
        }
    }

    /**
     * Sends a click report under this method's event id with the four fields from
     * buildReportParams. Within this file dispatchSubAction calls it for the coupon add-on module,
     * passing recSource as the strategy and the tapped view's tag value as the type.
     */
    public static void reportClick(long skuId, int index, String strategy, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "644af17b3e5d0b2b5fb9bdc285130723", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "644af17b3e5d0b2b5fb9bdc285130723");
            return;
        }
        Reporter2.reportDefault("b_mnskp12a", buildReportParams(skuId, index, strategy, type));
    }

    /**
     * Same fields as reportClick but under a different event id; within this file
     * dispatchClickAction calls it for the coupon add-on module when a cart-status tap arrives.
     */
    public static void reportExposure(long skuId, int index, String strategy, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "cb35ecc5f8a820725b0e148e24d7a07e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "cb35ecc5f8a820725b0e148e24d7a07e");
            return;
        }
        Reporter2.reportDefault("b_igx5z6n5", buildReportParams(skuId, index, strategy, type));
    }

    /**
     * Returns a new mutable map on every call. Primitives are boxed on insert, and a null strategy
     * is stored as a null value because HashMap accepts it. Example: skuId 1001, index 3, strategy
     * "", type 1 gives sku_id=1001L, index_id=3, strategy="", type=1.
     */
    private static Map<String, Object> buildReportParams(long skuId, int index, String strategy, int type) {
        if (PatchProxy.isSupport(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "27de674c75403e359422a73b5add2269", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{new Long(skuId), new Integer(index), strategy, new Integer(type)}, null, changeQuickRedirect, true, "27de674c75403e359422a73b5add2269");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sku_id", skuId);
        params.put("index_id", index);
        params.put("strategy", strategy);
        params.put("type", type);
        return params;
    }

    /**
     * Holds and fills the views of one goods card. It implements StringConsumer so that it can
     * register itself with SkuQuantityRegistry by sku id and receive quantity text through accept;
     * registration follows the bound item and is undone by unbind.
     */
    public static class GoodsListItemViewHolder extends ClickViewHolder implements StringConsumer {

        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleDraweeView picView;
        private HeadIconTextView titleView;
        private TextView priceView;
        private TextView unitView;
        private TextView originalPriceView;
        private TextView recReasonView;
        /**
         * Null-checked before use; bindBasicInfo shows it whenever the item has limit tags.
         */
        private TextView nextDayTempView;
        private SimpleDraweeView videoIconView;

        /**
         * May be missing from the inflated layout; bindSubTitle does nothing when it is null.
         */
        @Nullable
        private TextView subtitleView;
        /**
         * Clickable cart area; its tag carries the sell-button status that onClick switches on.
         */
        private View addCartLayout;
        private AddToShoppingCartButton addCartButton;
        private TextView addCartText;

        /**
         * May be missing from the layout; bindTags then returns early, which also leaves hasTag10
         * as it was.
         */
        @Nullable
        private TagLinearLayout tagsContainer;

        /**
         * Built once in the constructor from tagsContainer and the atmosphere image view, and
         * reused for every binding.
         */
        private TagDisplayHelper tagLayoutHelper;

        /**
         * Optional sold-out overlay, shown by bindBasicInfo for button statuses 3 and 4.
         */
        @Nullable
        private SimpleDraweeView soldOutPicView;

        /**
         * Besides showing the first limit tag, its presence decides whether applyPadding changes
         * the item padding at all; bindLimitTags needs both limit views to be present.
         */
        private TextView buyMaxLimitView;
        private TextView buyMaxLimitView2;
        /**
         * Exposure view registered with GAExposeTracker when the title renders with a tag.
         */
        private NovaLinearLayout categoryTitleLayout;

        /**
         * Module identifier passed in by the creator; it selects the report branch in both
         * dispatch methods, the page source in getRecSource and the style set handed to Styles.
         */
        public String moduleKey;

        /**
         * Last bound goods, null until the first bindItem; onClick and requestArrival read
         * item.skuId without a null check. bindItem assigns it last so the previous item is still
         * reachable while the quantity listener is moved.
         */
        private GoodsItem item;
        /**
         * Adapter position from bindWithPosition, used in reports, in the title exposure and for
         * the padding parity.
         */
        private int position;
        /**
         * True when the last bound item's sell button had status 1, which is when bindItem
         * registers this holder with SkuQuantityRegistry; it is separate from item.subStatus,
         * which tracks the arrival-notice subscription.
         */
        private boolean subscribed;
        /**
         * Set by updateTagFlag when any v2 tag has type 10; bindBasicInfo reads it to hide the
         * recommend reason.
         */
        private boolean hasTag10;
        /**
         * Only bindWithSource sets these; binding through bindWithPosition or bindItem keeps
         * whatever an earlier bindWithSource left, or the empty strings from the constructor.
         */
        private String recStrategy;
        private String recSource;

        /**
         * Side length for resized picture loads; zero or negative loads the picture at its own
         * size.
         */
        private int imageSize;

        /**
         * Pending arrival-notice request, kept so cancelArrivalRequest can unsubscribe it.
         */
        private Subscription arrivalSubscription;

        /**
         * Receives code 3 for cart taps and code 1 for detail taps in list-style modules; every
         * call is null-checked, so with no listener those modules report nothing from here.
         */
        private GoodsItemActionListener itemListener;

        public GoodsListItemViewHolder(View itemView, String key, int imgSize) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, key, new Integer(imgSize)}, this, changeQuickRedirect, false, "8e741b7d4b2a1c08a8397d3e69f3625d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView, key, new Integer(imgSize)}, this, changeQuickRedirect, false, "8e741b7d4b2a1c08a8397d3e69f3625d");
                return;
            }
            // Start empty rather than null so reports and detail parameters get a string even when
            // the holder is bound without bindWithSource.
            recStrategy = "";
            recSource = "";
            picView = itemView.findViewById(R.id.sdv_goods_pic);
            // Kept only as the tag helper's center image; the holder does not touch it again.
            SimpleDraweeView atmosphereView = itemView.findViewById(R.id.sdv_atmosphere);
            titleView = itemView.findViewById(R.id.tv_goods_title);
            categoryTitleLayout = itemView.findViewById(R.id.ll_goods_category_title);
            priceView = itemView.findViewById(R.id.tv_goods_price);
            unitView = itemView.findViewById(R.id.tv_goods_unit);
            addCartLayout = itemView.findViewById(R.id.btn_add_to_shopping_cart_layout);
            addCartButton = itemView.findViewById(R.id.btn_add_to_shopping_cart);
            addCartText = itemView.findViewById(R.id.tv_add_to_shopping_cart);
            originalPriceView = itemView.findViewById(R.id.tv_original_price);
            videoIconView = itemView.findViewById(R.id.video_icon);
            buyMaxLimitView = itemView.findViewById(R.id.tv_goods_buy_max_limit);
            buyMaxLimitView2 = itemView.findViewById(R.id.tv_goods_buy_max_limit_2);
            soldOutPicView = itemView.findViewById(R.id.sdv_goods_sold_out_pic);
            tagsContainer = itemView.findViewById(R.id.tags_container);
            subtitleView = itemView.findViewById(R.id.tv_goods_subtitle);
            nextDayTempView = itemView.findViewById(R.id.next_day_temp);
            imageSize = imgSize;
            moduleKey = key;

            // The debounced wrapper calls back into onClick, which reads the status tag that
            // bindButton sets on this layout.
            addCartLayout.setOnClickListener(new DebouncedClickListener(this));

            recReasonView = itemView.findViewById(R.id.tv_goods_recommend_reason);
            tagLayoutHelper = new TagDisplayHelper.Builder()
                    .setBottomTagLayout(tagsContainer)
                    .setCenterImage(atmosphereView)
                    .build();
        }

        /**
         * Routes a tap by the integer tag of the clicked view; for the cart area this is the
         * sell-button status written by bindButton. Statuses 1 and 2 report and add to cart, 3
         * does nothing, 4 sends an arrival-notice request after a login check, 6 opens similar
         * goods, and any other value reports and opens goods detail. super.onClick runs first for
         * every tap.
         */
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ec7e8830fbafa255dfd100a3bacde5cc", 4611686018427387906L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ec7e8830fbafa255dfd100a3bacde5cc");
                return;
            }
            super.onClick(view);
            int action = ViewUtils.getViewTag(view);
            // item must already be bound; skuId feeds the similar-goods link and the detail page.
            long skuId = item.skuId;
            switch (action) {
                case 1:
                case 2:
                    dispatchClickAction(action);
                    GoodsCartAdder.addToCart(item, GoodsSpanCount2CartAction.create(view));
                    break;
                // Status 3 shows a disabled cart button, and a tap on it is ignored.
                case 3:
                    break;
                case 4:
                    RetailAccountManager manager = RetailAccountManager.getInstance();
                    if (!manager.isLogin()) {
                        // Without a login the request is not sent; login starts and the tap ends
                        // here, so the user taps again afterwards.
                        manager.login();
                        return;
                    }
                    requestArrival();
                    break;
                case 6:
                    // Example: sku 1001 at poi 7 opens
                    // /normal_cart/similar_goods?sku_id=1001&poi_id=7&source=category in the
                    // activity found from the view.
                    NavigationHelper.openUrl(NavigationHelper.findActivityFromView(view), "/normal_cart/similar_goods?sku_id=" + skuId
                            + "&poi_id=" + PoiManager.getInstance().getPoiId2() + "&source=category");
                    break;
                default: {
                    // The report goes first, then the detail page opens with the page source
                    // mapped from moduleKey plus the stored strategy and source.
                    dispatchSubAction(action);
                    Context context = view.getContext();
                    openGoodsDetail(context, skuId, getRecSource(moduleKey), recStrategy, recSource);
                    break;
                }
            }
        }

        /**
         * Static helper that posts an AddToCartEvent wrapping the given view to the shared event
         * bus; it touches no holder state.
         */
        public static void postAddToCartEvent(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "0438d68b92ae97ce42f22e3979aaa505", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "0438d68b92ae97ce42f22e3979aaa505");
                return;
            }
            EventBus.getInstance().postToBus(new AddToCartEvent(view));
        }

        /**
         * Sends the arrival-notice request for the bound item at the current poi, then applies the
         * server's reply to item.subStatus and the button text.
         */
        private void requestArrival() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "102e50a3956b2d2b24a0df574e13167b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "102e50a3956b2d2b24a0df574e13167b");
                return;
            }
            long poiId = PoiManager.getInstance().getPoiId2();
            long skuId = item.skuId;
            // Request code 2 when the item is already subscribed and 1 when not; the reply, not
            // this code, decides the state shown afterwards.
            int status = item.subStatus ? 2 : 1;

            ResponseSubscriber subscriber = new ResponseSubscriber() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(@Nullable Object response) {
                    // The reply is cast directly; handleSubscribeStatus copes with a null body.
                    SubscribeStatus subscribeStatus = (SubscribeStatus) response;
                    handleSubscribeStatus(subscribeStatus);
                }

                public void handleSubscribeStatus(@Nullable SubscribeStatus status) {
                    if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "d51afd873d94575fde82e596a8f9fb4a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "d51afd873d94575fde82e596a8f9fb4a");
                        return;
                    }
                    // A missing reply or one without a message changes nothing: no state, no
                    // button update and no toast.
                    if (status == null || TextUtils.isEmpty(status.message)) {
                        return;
                    }
                    // Only status 1 counts as subscribed; any other value clears the flag. Writing
                    // item.subStatus lets the next bindButton with status 4 show the same state.
                    boolean subscribed = status.status == 1;
                    item.subStatus = subscribed;
                    // Empty text makes updateSubscribeButton pick the default subscribed or
                    // unsubscribed string instead of the server's button text.
                    updateSubscribeButton(subscribed, "");
                    ToastUtils2.showToastMessage(status.message);
                }

                // Failures leave item.subStatus and the button untouched and show nothing.
                @Override
                public void onFailed(@NonNull NetworkResult result) {

                }
            };

            // The subscription is stored for cancelArrivalRequest, which unbind calls.
            arrivalSubscription = Networks.getService(ISearchGoodsService.class)
                    .getGoodsArrival(poiId, skuId, status)
                    .subscribe(subscriber);
        }

        /**
         * Opens goods detail for the sku at the current poi; the strategy, the source as referring
         * module and the page source are set on the params builder.
         */
        private static void openGoodsDetail(Context context, long skuId, String pageSource, String strategy, String source) {
            if (PatchProxy.isSupport(new Object[]{context, new Long(skuId), pageSource, strategy, source}, null, changeQuickRedirect, true, "34f96ac9e93739e0709e68dbbdc1abc9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, new Long(skuId), pageSource, strategy, source}, null, changeQuickRedirect, true, "34f96ac9e93739e0709e68dbbdc1abc9");
                return;
            }
            GoodsDetailOpener.openGoodsDetail(context, GoodsDetailParams.builder(PoiManager.getInstance().getPoiId2(), skuId).withStrategy(strategy).withReferPageModule(source).pageSource(pageSource).build());
        }

        /**
         * Maps moduleKey to a page source: homepage hot-sell gives "home_guess"; shopping-cart
         * popular gives "cart_skurec" when ShoppingCartManager has server data and "cart_emprec"
         * when it has none; every other key, null included, gives "".
         */
        @NonNull
        private static String getRecSource(String moduleKey) {
            if (PatchProxy.isSupport(new Object[]{moduleKey}, null, changeQuickRedirect, true, "5c9ce4bc9299ced94ad24e82e1964787", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{moduleKey}, null, changeQuickRedirect, true, "5c9ce4bc9299ced94ad24e82e1964787");
            }
            String source = "";
            if ("style_module_homepage_hotsell".equals(moduleKey)) {
                source = "home_guess";
            } else if ("style_module_shopping_cart_popular".equals(moduleKey)) {
                source = ShoppingCartManager.getInstance().getServerData() != null ? "cart_skurec" : "cart_emprec";
            }
            return source;
        }

        /**
         * Sends the report for a cart tap (statuses 1 and 2) according to moduleKey. List-style
         * modules hand code 3 to the listener; the homepage, discount, coupon add-on and cart
         * modules call their reporters directly; an unknown key reports nothing, and the add to
         * cart still follows in onClick.
         */
        private void dispatchClickAction(int action) {
            if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "bcb4e54cee86687c43141a5dcda576cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "bcb4e54cee86687c43141a5dcda576cc");
                return;
            }
            if ("style_module_homepage_hotsell".equals(moduleKey)) {
                HomeReporter.reportGoodsTap(item, position, recStrategy, recSource);
            } else if ("style_module_list_discount_goods".equals(moduleKey)) {
                GoodsReportHelper.reportRecReasonClick(item.skuId, position, 0, item.sellButton.status, item.recReason, item.getGoodsItemSellType());
            } else if ("style_module_list_goods".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_list_coupon_add_on".equals(moduleKey)) {
                GoodsListItemSpanCount2Layout.reportExposure(item.skuId, position, recSource, action);
            } else if ("style_module_list_add_on".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_list_search_result".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_shopping_cart_popular".equals(moduleKey)) {
                // Same server-data test as getRecSource, so the report chosen here agrees with the
                // cart_skurec or cart_emprec page source.
                if (ShoppingCartManager.getInstance().getServerData() != null) {
                    ShoppingCartReport.reportOrderStatus(item.skuId, recStrategy, recSource);
                } else {
                    ShoppingCartReport.reportOrderResult(item.skuId, recStrategy, recSource);
                }
            } else if ("style_module_common_add_on".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_similar_good".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_cookbook_detail".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            } else if ("style_module_label_goods_list_page".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(3, item, position);
            }
        }

        /**
         * Records whether any tag in the list has type 10.
         */
        private void updateTagFlag(List<StyleTag> tags) {
            if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "7bbf8b8b021e21fe5580ee8c4d7c707c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "7bbf8b8b021e21fe5580ee8c4d7c707c");
                return;
            }
            // Cleared first so a recycled holder does not carry the flag over from its previous
            // item; a null or empty list leaves it false.
            hasTag10 = false;
            if (CollectionUtils.isEmpty(tags)) return;
            for (StyleTag tag : tags) {
                if (tag.type == 10) {
                    hasTag10 = true;
                    break;
                }
            }
        }

        /**
         * Drops type-4 tags and returns the rest in a new list. Example: types [1, 4, 10] give [1,
         * 10]. A null or empty input gives a new empty list.
         */
        private List<StyleTag> removeType4Tags(List<StyleTag> origin) {
            if (PatchProxy.isSupport(new Object[]{origin}, this, changeQuickRedirect, false, "2cece23ba6b12686abb248a5006f64dc", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[]{origin}, this, changeQuickRedirect, false, "2cece23ba6b12686abb248a5006f64dc");
            }
            List<StyleTag> result = new ArrayList<>();
            if (CollectionUtils.isEmpty(origin)) return result;
            Iterator<StyleTag> itr = origin.iterator();
            while (itr.hasNext()) {
                StyleTag tag = itr.next();
                if (tag.type == 4) {
                    // Removal goes through the iterator of the passed list itself, so item.v2Tags
                    // loses its type-4 tags too, and a later bind of the same item finds none.
                    itr.remove();
                }
            }
            result.addAll(origin);
            return result;
        }

        /**
         * Sends the report for a tap that opens goods detail, keyed on moduleKey like
         * dispatchClickAction but with listener code 1 and the detail-tap reporters; an unknown
         * key reports nothing and the detail page still opens.
         */
        private void dispatchSubAction(int action) {
            if (PatchProxy.isSupport(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "16bc264d2300377c7c7575c9df9274a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, "16bc264d2300377c7c7575c9df9274a9");
                return;
            }
            if ("style_module_homepage_hotsell".equals(moduleKey)) {
                HomeReporter.reportGoodsClick(item, position, recStrategy, recSource);
            } else if ("style_module_list_discount_goods".equals(moduleKey)) {
                GoodsReportHelper.reportRecReasonExpose(item.skuId, position, 0, item.recReason, item.getGoodsItemSellType());
            } else if ("style_module_list_goods".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_label_goods_list_page".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_list_coupon_add_on".equals(moduleKey)) {
                GoodsListItemSpanCount2Layout.reportClick(item.skuId, position, recSource, action);
            } else if ("style_module_list_add_on".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_list_search_result".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_shopping_cart_popular".equals(moduleKey)) {
                if (ShoppingCartManager.getInstance().getServerData() != null) {
                    ShoppingCartReport.reportOrderEvent(item.skuId, recStrategy, recSource);
                } else {
                    ShoppingCartReport.reportOrderAction(item.skuId, recStrategy, recSource);
                }
            } else if ("style_module_common_add_on".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_similar_good".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            } else if ("style_module_cookbook_detail".equals(moduleKey)) {
                if (itemListener != null) itemListener.onItemAction(1, item, position);
            }
        }

        /**
         * Stores the recommendation strategy and source before binding so later taps report them
         * and pass them to the detail page.
         */
        public void bindWithSource(@NonNull GoodsItem item, int position, String recStrategy, String recSource) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position), recStrategy, recSource}, this, changeQuickRedirect, false, "5c864d8980b772bab22c21f6f04429bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(position), recStrategy, recSource}, this, changeQuickRedirect, false, "5c864d8980b772bab22c21f6f04429bc");
                return;
            }
            this.recStrategy = recStrategy;
            this.recSource = recSource;
            bindWithPosition(item, position);
        }

        /**
         * Stores the position and sets the side padding before binding, since bindBasicInfo uses
         * position for the title exposure.
         */
        public void bindWithPosition(@NonNull GoodsItem item, int position) {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "8b4060ed425d2562eb7f596beb2e6a7a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "8b4060ed425d2562eb7f596beb2e6a7a");
                return;
            }
            this.position = position;
            applyPadding(position);
            bindItem(item);
        }

        /**
         * Rebinds every part of the card for a possibly recycled holder. Order matters: limit
         * views are hidden before bindLimitTags shows the ones the item needs, bindTags sets
         * hasTag10 before bindBasicInfo reads it, and this.item still holds the previous goods
         * until updateStockSubscription has dropped its listener.
         */
        public void bindItem(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4d963a20ebb39ead82be3ce92358704f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4d963a20ebb39ead82be3ce92358704f");
                return;
            }

            hideLimitTags();

            bindTags(item);

            bindBasicInfo(item);

            bindLimitTags(item);

            bindDashPrice(item);

            // bindButton reports whether the status is 1, the one state that registers for
            // quantity updates.
            subscribed = bindButton(item);
            updateStockSubscription(this.item, item, subscribed);

            this.item = item;
        }

        /**
         * Moves the quantity listener from the old sku to the new one. Example: old sku 11 and new
         * sku 22 with status 1 remove the listener for 11 and add one for 22; with another status
         * only the removal happens.
         */
        private void updateStockSubscription(@Nullable GoodsItem oldItem, @NonNull GoodsItem newItem, boolean subscribed) {
            if (PatchProxy.isSupport(new Object[]{oldItem, newItem, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bd240c1fd9084e213b0671b193155f46", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{oldItem, newItem, new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bd240c1fd9084e213b0671b193155f46");
                return;
            }
            if (oldItem != null) {
                // Removal runs even if the old item was never registered; the registry then gets a
                // remove for a listener it may not hold.
                SkuQuantityRegistry.getInstance().removeListener(oldItem.skuId, this);
            }
            if (subscribed) {
                SkuQuantityRegistry.getInstance().addListener(newItem.skuId, this);
            }
        }

        /**
         * Re-adds the quantity listener for the bound item after unbind, provided its button
         * status was 1; before any bind it does nothing.
         */
        public void registerSubscription() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef91c1da8a7746ccd87a9202cabd2cd2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef91c1da8a7746ccd87a9202cabd2cd2");
                return;
            }
            registerIfSubscribed();
        }

        private void registerIfSubscribed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11766aa6f3ba79c44367e1f860be1ea5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11766aa6f3ba79c44367e1f860be1ea5");
                return;
            }
            if (item != null && subscribed) {
                SkuQuantityRegistry.getInstance().addListener(item.skuId, this);
            }
        }

        /**
         * Releases what the holder keeps outside itself: the registry listener and the pending
         * arrival request. item and subscribed are kept, so registerSubscription can restore the
         * listener later.
         */
        public void unbind() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cbb8996d0bf6e9cc6030f1c458cd049", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cbb8996d0bf6e9cc6030f1c458cd049");
                return;
            }
            unregisterSubscription();
            cancelArrivalRequest();
        }

        private void cancelArrivalRequest() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66613425a9251ff17d9458e1f3c06283", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66613425a9251ff17d9458e1f3c06283");
                return;
            }
            // Unsubscribes only a live subscription, then clears the field either way, so a second
            // call finds nothing to do.
            if (arrivalSubscription != null && !arrivalSubscription.isUnsubscribed()) {
                arrivalSubscription.unsubscribe();
            }
            arrivalSubscription = null;
        }

        private void unregisterSubscription() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1cb88216f85f2667c736662c058fa80", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1cb88216f85f2667c736662c058fa80");
                return;
            }

            if (item != null && subscribed) {
                SkuQuantityRegistry.getInstance().removeListener(item.skuId, this);
            }
        }

        /**
         * Fills everything on the card except tags, limit texts, dash price and the cart area,
         * using hasTag10 from bindTags and position from bindWithPosition.
         */
        private void bindBasicInfo(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f2a0f49aec751b90703c104a28ee4eeb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f2a0f49aec751b90703c104a28ee4eeb");
                return;
            }
            String pic = item.picUrl;
            String gif = item.gifPicUrl;
            // An animated picture takes priority; otherwise the static picture loads at imageSize
            // by imageSize when imageSize is positive, and at its own size when not.
            if (!TextUtils.isEmpty(gif)) {
                FrescoImageLoader.loadImageWithAnimation(picView, gif);
            } else if (imageSize > 0) {
                FrescoImageLoader.loadResizedImage(picView, pic, imageSize, imageSize);
            } else {
                FrescoImageLoader.loadImage(picView, pic);
            }

            StyleButton button = item.sellButton;
            // A missing sell button counts as status 1, the normal state, matching bindButton.
            int buttonStatus = button != null ? button.status : 1;
            // Statuses 3 and 4 dim the picture to 30% opacity and show the sold-out overlay; every
            // other status restores full opacity, which a recycled holder needs.
            if (buttonStatus != 3 && buttonStatus != 4) {
                picView.setAlpha(1.0F);
                if (soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.GONE);
                }
            } else {
                picView.setAlpha(0.3F);
                if (soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.VISIBLE);
                    // With an empty sold-out url the overlay is shown without a new load, keeping
                    // whatever image it had.
                    if (!TextUtils.isEmpty(item.soldOutUrl)) {
                        FrescoImageLoader.loadImage(soldOutPicView, item.soldOutUrl);
                    }
                }
            }

            boolean tryLoadAtmosphereImg;
            // A type-10 tag hides the recommend reason
            if (hasTag10) {
                recReasonView.setVisibility(View.GONE);
                tryLoadAtmosphereImg = false;
            } else {
                // bindRecReason both binds the reason and returns a flag that suppresses the video
                // icon below.
                tryLoadAtmosphereImg = RecReasonViewBinder.bindRecReason(recReasonView, item.recReason);
            }

            final GoodsItem.Video video = item.video;
            // Example: a false result with a video present shows the icon; a true result, or no
            // video, hides it. With a type-10 tag the flag is false, so a video still shows.
            if (!tryLoadAtmosphereImg && video != null) {
                videoIconView.setVisibility(View.VISIBLE);
                videoIconView.setImageResource(R.drawable.maicai_controls_ic_common_video_icon);
            } else {
                videoIconView.setVisibility(View.GONE);
            }

            if (nextDayTempView != null) {
                ArrayList<StyleText> limitTags = item.limitTags;
                // Visible for any non-empty limitTags list, whether or not the limit text views
                // exist.
                if (limitTags != null && !limitTags.isEmpty()) {
                    nextDayTempView.setVisibility(View.VISIBLE);
                } else {
                    nextDayTempView.setVisibility(View.GONE);
                }
            }

            StyleText traceText = item.skuTitle;
            titleView.setRichTextWithStyles(item.titleTags, traceText, moduleKey);
            // Only a title that rendered with a tag is registered for exposure, with its title
            // text and the holder's position.
            if (titleView.isTagApplied()) {
                Map<String, Object> val = new HashMap<>();
                val.put("bid", "b_zup290b7");
                val.put("title", Styles.getTextOrEmpty(traceText));
                GAExposeTracker.getInstance().addExposeViewWithLab(categoryTitleLayout, val, position);
            }

            bindSubTitle(item);

            StyleText sellPrice = item.sellPrice;
            // The default money color is set first; applyStyleById then applies the item's style.
            priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), R.color.maicai_controls_colorMoneyPrimary));
            Styles.applyStyleById(priceView, sellPrice, moduleKey);

            StyleText sellUnit = item.sellUnit;
            if (Styles.isTextEmpty(sellUnit)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setTextColor(ContextCompat.getColor(unitView.getContext(), R.color.textColorTertiary));

                // The unit text is formatted through the goods_text_unit string resource before
                // styling, keeping the original style id.
                sellUnit = new StyleText(unitView.getContext().getString(R.string.goods_text_unit, sellUnit.text), sellUnit.styleId);
                Styles.applyStyleById(unitView, sellUnit, moduleKey);
                unitView.setVisibility(View.VISIBLE);
            }
        }

        private void bindSubTitle(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "489bc0907f52207b52d6a9965103abca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "489bc0907f52207b52d6a9965103abca");
                return;
            }
            if (subtitleView == null) return;
            StyleText subTitle = item.skuSubTitle;
            if (Styles.isTextEmpty(subTitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R.color.textColorTertiary));
                Styles.applyStyleById(subtitleView, subTitle, moduleKey);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides both limit views at the start of bindItem so a recycled holder does not show the
         * previous item's limits; bindLimitTags only turns views on.
         */
        private void hideLimitTags() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b15d0a8cdb79ef07604b9cd8978d8375", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b15d0a8cdb79ef07604b9cd8978d8375");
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
         * Shows at most two limit tags, the first in buyMaxLimitView and the second in
         * buyMaxLimitView2; later tags are ignored. Example: three tags fill both views and drop
         * the third; one tag leaves the second view hidden by hideLimitTags.
         */
        private void bindLimitTags(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "6d1a5de8b89286be1380567a96d05117", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "6d1a5de8b89286be1380567a96d05117");
                return;
            }

            ArrayList<StyleText> tags = item.limitTags;
            if (tags == null || tags.size() == 0) {
                return;
            }

            // If either view is missing, neither is filled.
            if (buyMaxLimitView == null || buyMaxLimitView2 == null) {
                return;
            }

            bindLimitText(buyMaxLimitView, tags.get(0));
            if (tags.size() >= 2) {
                bindLimitText(buyMaxLimitView2, tags.get(1));
            }
        }

        /**
         * An empty tag hides its view and stops; otherwise the view is shown with the default
         * limit color, then styled.
         */
        private void bindLimitText(TextView textView, StyleText tagText) {
            if (PatchProxy.isSupport(new Object[]{textView, tagText}, this, changeQuickRedirect, false, "e33b0ad299c6c17f050080d05aee832b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{textView, tagText}, this, changeQuickRedirect, false, "e33b0ad299c6c17f050080d05aee832b");
                return;
            }
            if (Styles.isTextEmpty(tagText)) {
                textView.setVisibility(View.GONE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.RGB_CB7C00));
            Styles.applyStyleById(textView, tagText, moduleKey);
        }

        /**
         * Sets up the cart area for the sell-button status and returns true only for status 1.
         * Status 1 shows the add button, 3 shows it disabled, 2 and 6 show styled text, 4 shows
         * the arrival-notice text, and other values keep the reset state.
         */
        private boolean bindButton(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "f30db00592c2594b7889143f318636ae", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "f30db00592c2594b7889143f318636ae")).booleanValue();
            }
            StyleButton button = item.sellButton;
            String text = button != null ? button.text : "";
            int status = button != null ? button.status : 1;
            // Reset on every bind because holders are reused: the button hidden but still taking
            // space, enabled, the text shown and its side drawable removed.
            addCartButton.setVisibility(View.INVISIBLE);
            addCartButton.setEnabled(true);
            addCartText.setVisibility(View.VISIBLE);
            addCartText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // onClick later reads this tag to choose the tap action; a missing button stores 1.
            addCartLayout.setTag(status);
            final Context context = addCartLayout.getContext();
            switch (status) {
                case 1:
                    addCartButton.setVisibility(View.VISIBLE);
                    addCartText.setVisibility(View.GONE);
                    break;
                case 2:
                    addCartText.setText(text);
                    addCartText.setTextColor(ContextCompat.getColor(context, R.color.textColorOrderPrimary));
                    addCartText.setBackgroundResource(R.drawable.maicai_controls_bg_goods_will_sell);
                    break;
                case 6:
                    addCartText.setText(text);
                    addCartText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                    addCartText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.maicai_controls_ic_arrow_right_little, 0);
                    addCartText.setBackgroundResource(R.drawable.maicai_controls_bg_goods_sold_out_reminder);
                    break;
                case 3:
                    addCartButton.setVisibility(View.VISIBLE);
                    addCartButton.setEnabled(false);
                    addCartText.setVisibility(View.GONE);
                    break;
                case 4:
                    // Uses item.subStatus and the server's text; an empty text falls back to the
                    // default strings.
                    updateSubscribeButton(item.subStatus, text);
                    break;
                default:
                    break;
            }
            return status == 1;
        }

        /**
         * Writes the arrival-notice text with its fixed color and background. Example: subscribed
         * true with empty text shows the goods_list_done_subscribe_good string; a non-empty text
         * is shown as given whatever the flag.
         */
        private void updateSubscribeButton(boolean subscribed, @Nullable String buttonText) {
            if (PatchProxy.isSupport(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0), buttonText}, this, changeQuickRedirect, false, "e9d26e7994b28ad823b668743a3db733", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0), buttonText}, this, changeQuickRedirect, false, "e9d26e7994b28ad823b668743a3db733");
                return;
            }
            if (TextUtils.isEmpty(buttonText)) {
                addCartText.setText(subscribed ? R.string.goods_list_done_subscribe_good : R.string.goods_list_to_subscribe_good);
            } else {
                addCartText.setText(buttonText);
            }
            addCartText.setTextColor(ContextCompat.getColor(addCartText.getContext(), R.color.RGB_333333));
            addCartText.setBackgroundResource(R.drawable.maicai_controls_bg_goods_sold_out_reminder);
        }

        /**
         * Takes hasTag10 from the raw v2Tags, then binds the tags left after type-4 tags are
         * removed from that list.
         */
        private void bindTags(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "0691c66eac0a48556a74e344bbfa4ca8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "0691c66eac0a48556a74e344bbfa4ca8");
                return;
            }
            if (tagsContainer == null) return;

            updateTagFlag(item.v2Tags);
            List<StyleTag> tags = removeType4Tags(item.v2Tags);
            if (CollectionUtils.isEmpty(tags)) {
                // INVISIBLE keeps the space the container takes when no tags remain.
                tagsContainer.setVisibility(View.INVISIBLE);
            } else {
                tagLayoutHelper.bindTags(tags, Styles.getStyles(moduleKey));
            }
        }

        /**
         * Shows the dash price unless it is empty or the sell price text is long, then queues a
         * check that hides it if it is ellipsized.
         */
        private void bindDashPrice(@NonNull GoodsItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3112b260b813062939572a4e828b3612", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3112b260b813062939572a4e828b3612");
                return;
            }
            StyleText dashPrice = item.dashPrice;
            StyleText sellPrice = item.sellPrice;

            // Example: a sell price text "12.90" has 5 characters and the dash price shows;
            // "128.90" has 6 and hides it. INVISIBLE keeps its space.
            if (Styles.isTextEmpty(dashPrice) || (!Styles.isTextEmpty(sellPrice) && sellPrice.text.length() >= 6)) {
                originalPriceView.setVisibility(View.INVISIBLE);
            } else {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setTextColor(ContextCompat.getColor(originalPriceView.getContext(), R.color.textColorTertiary));
                Styles.applyStyleById(originalPriceView, dashPrice, moduleKey);
            }

            // Registered on every bind because the new text may or may not fit; each registration
            // removes itself after one pass.
            addEllipsisCheck(originalPriceView);
        }

        // Hides the view once before drawing if its last line is ellipsized
        private void addEllipsisCheck(TextView view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fd39f3fee047c45c297eb872697f4384", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fd39f3fee047c45c297eb872697f4384");
                return;
            }
            // Runs before the next draw, by which time the text has a layout to inspect.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c641c879df46a3ecd9203824573af596", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c641c879df46a3ecd9203824573af596")).booleanValue();
                    }
                    Logger2.debugFormat("GoodsListItemSpanCount2Layout_fresh", "onPreDraw", new Object[0]);
                    Layout layout = view.getLayout();
                    // No layout yet, or no lines, leaves visibility unchanged.
                    if (layout != null) {
                        int lineCount = layout.getLineCount();
                        if (lineCount > 0) {
                            // Only the last line is checked: ellipsized characters there mean the
                            // text does not fit, and GONE frees its space.
                            if (layout.getEllipsisCount(lineCount - 1) > 0) {
                                Logger2.debugFormat("GoodsListItemSpanCount2Layout_fresh", view.getText() + " Text is ellipsized", new Object[0]);
                                view.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Removed after the first pass so it does not run on every frame; returning
                    // true lets this draw proceed.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        /**
         * Pads even positions on the left and odd positions on the right by 7.5dp converted with
         * ScreenUtils.dpToPx, zeroing the other sides. Example: position 4 gets left padding,
         * position 5 right padding. Layouts without buyMaxLimitView keep their padding.
         */
        private void applyPadding(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "58d859070fcf683a8cc53b937e112a1f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "58d859070fcf683a8cc53b937e112a1f");
                return;
            }
            if (buyMaxLimitView == null) return;

            int padding = ScreenUtils.dpToPx(itemView.getContext(), 7.5f);

            if (position % 2 == 0) {
                itemView.setPadding(padding, 0, 0, 0);
            } else {
                itemView.setPadding(0, 0, padding, 0);
            }
        }

        /**
         * Called by SkuQuantityRegistry with quantity text for the bound sku while registered; the
         * text goes to the add button unchanged, null included.
         */
        @Override
        public void accept(@Nullable String skuQuantity) {
            if (PatchProxy.isSupport(new Object[]{skuQuantity}, this, changeQuickRedirect, false, "4f763712eb63c75e2927fd1cc9eed7c6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{skuQuantity}, this, changeQuickRedirect, false, "4f763712eb63c75e2927fd1cc9eed7c6");
                return;
            }
            addCartButton.setSkuQuantity(skuQuantity);
        }
    }
}
