/*
 * Renders one goods cell of a two-column list and handles taps on it. The nested ItemViewHolder
 * looks up its child views once in its constructor. Each bind call then stores the item and
 * position and fills in the image, sold-out overlay, title, subtitle, price, unit, tags, dash
 * price and sell button. The sell button's status decides which action tag goes on the button and
 * its layout. onClick reads that tag back to add to cart, open similar goods, send a subscribe
 * request or open goods detail, and tells the optional ListItemListener before acting.
 */
package com.meituan.retail.c.android.category.components.base.widget;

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

import com.dianping.widget.view.ExposeReporter;
import com.dianping.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.c.android.category.components.base.ListItemListener;
import com.meituan.retail.c.android.category.model.SubscribeResult;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.CartAddEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.EventBus;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailOpener;
import com.meituan.retail.c.android.widget.goodsitem.internal.GoodsDetailParams;
import com.meituan.retail.android.widget.recycleview.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Adds nothing beyond the two-argument constructor that layout inflation calls; all behaviour
 * lives in the nested ItemViewHolder.
 */
public class GoodsListItemSpanCount2Layout extends NovaLinearLayout {

    /**
     * Action codes stored as view tags by bindSellButton and matched in onClick. They are not the
     * codes sent to ListItemListener.onAction, which uses its own numbers: add to cart is tag 1
     * here but is reported as 3.
     */
    private static final int ACTION_ADD_TO_CART = 1;
    private static final int ACTION_ADD_SIMILAR = 2;
    private static final int ACTION_REMINDER = 3;
    private static final int ACTION_SUBSCRIBE = 4;
    private static final int ACTION_SIMILAR_GOODS = 6;
    /**
     * Log tag used for cart-add logging and for the ellipsis check on the dash price.
     */
    public static final String LOG_TAG = "GoodsListItemSpanCount2Layout_category";


    public GoodsListItemSpanCount2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Keeps the goods item and position from the last bind; click handling and the subscribe
     * callback read these fields, so a bind has to happen before any click is handled.
     */
    public static class ItemViewHolder extends BaseRecyclerViewHolder {

        /**
         * Used twice: as the most promo tags bindTags shows, and as the text length at or under
         * which applyTagPadding gives a tag the wider 7dp padding.
         */
        private static final int TAG_LIMIT = 2;

        private SimpleDraweeView picView;
        private SimpleDraweeView categoryIcon;
        private TextView titleView;
        private NovaLinearLayout categoryTitleLayout;
        private TextView priceView;
        private TextView unitView;
        private View addToCartLayout;
        private Button addButton;
        protected String styleType;
        private ListItemListener listener;
        private GoodsItem goodsItem;
        private TextView originalPriceView;
        private SimpleDraweeView videoIcon;
        /**
         * Set only by bindAtPosition and bindWithFlag, so bindItem alone leaves it unchanged; it
         * is passed to the listener and to the exposure report.
         */
        private int position;
        /**
         * With these empty defaults, openGoodsDetail sends an empty source page and action and
         * skips setSource until bindWithSource or setTrackingSource provide values.
         */
        private String trackingSource = "";
        private String sourcePage = "";
        private String sourceAction = "";
        /**
         * These optional views are looked up with findViewById and may be absent from some
         * layouts, so each binder null-checks them before use.
         */
        @Nullable
        private SimpleDraweeView soldOutPicView;

        @Nullable
        private LinearLayout tagsContainer;

        @Nullable
        private TextView subtitleView;
        /**
         * Pixel edge for square resized loading of the goods picture; zero or a negative value
         * makes bindContent load the picture without resizing.
         */
        private int imageSize;

        /**
         * Null-checked by bindLimitTags, setItemPadding and setItemPaddingWithEdge, which skip
         * their work while these are null.
         */
        private TextView limitTagOne;
        private TextView limitTagTwo;
        private TextView nextDayTempView;

        /**
         * Leaves every child view null, so a holder built this way can't go through bindItem,
         * which uses picView and the other views without checks.
         */
        public ItemViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * Finds the child views and registers one ClickHandler wrapping this holder on both the
         * add button and its surrounding layout; bindSellButton gives both views the same tag, so
         * a tap on either is read as the same action.
         */
        public ItemViewHolder(final View itemView, String styleType, int imageSize) {
            super(itemView);
            picView = (SimpleDraweeView) findView(itemView, R.id.sdv_goods_pic);
            categoryIcon = (SimpleDraweeView) findView(itemView, R.id.sdv_goods_category_title_icon);
            titleView = (TextView) findView(itemView, R.id.tv_goods_title);
            categoryTitleLayout = (NovaLinearLayout) findView(itemView, R.id.ll_goods_category_title);
            priceView = (TextView) findView(itemView, R.id.tv_goods_price);
            unitView = (TextView) findView(itemView, R.id.tv_goods_unit);
            addToCartLayout = findView(itemView, R.id.btn_add_to_shopping_cart_layout);
            addButton = (Button) findView(itemView, R.id.btn_add_to_shopping_cart);
            originalPriceView = (TextView) findView(itemView, R.id.tv_original_price);
            videoIcon = (SimpleDraweeView) findView(itemView, R.id.video_icon);
            soldOutPicView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_sold_out_pic);
            tagsContainer = (LinearLayout) itemView.findViewById(R.id.tags_container);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_goods_subtitle);
            nextDayTempView  = (TextView) itemView.findViewById(R.id.next_day_temp);
            this.imageSize = imageSize;
            this.styleType = styleType;

            ClickHandler clickHandler = new ClickHandler(this);
            addToCartLayout.setOnClickListener(clickHandler);
            addButton.setOnClickListener(clickHandler);
            // position is still its default 0 at this point, because only the bind methods set it.
            LogUtils2.d("TAG", "ViewHolder#StyleType = " + styleType + "   position:" + position);

        }

        /**
         * Returns null for an id of -1 without any lookup; other ids go to findViewById with an
         * unchecked cast to the caller's type.
         */
        public final <T extends View> T findView(final View itemView, @IdRes final int id) {
            return (id == -1) ? null : (T) itemView.findViewById(id);
        }

        public void setListener(ListItemListener listener) {
            this.listener = listener;
        }

        public void setTrackingSource(String trackingSource) {
            this.trackingSource = trackingSource;
        }

        /**
         * Dispatches on the tag read from the tapped view, and each branch reports to the listener
         * with its own code before acting. A tag that matches no case falls to the default branch,
         * which opens the goods detail page.
         */
        @Override
        public void onClick(@NonNull final View view) {
            super.onClick(view);
            final int tag = ViewTagUtils.getTag(view);
            LogUtils2.d("TAG", "Click#StyleType = " + styleType + "   position:" + position + " Tag = " + tag);
            switch (tag) {
                case ACTION_ADD_TO_CART: //添加到购物车
                    notifyAddToCart();
                    LogUtils2.d(LOG_TAG, "Add to shopping cart and process = " +
                            goodsItem.process);
                    // Once the cart reports the add, the callback posts a CartAddEvent carrying
                    // the tapped view.
                    CartNavigator.addToCart(goodsItem, new ICartManager.OnAddListener() {
                        @Override
                        public void onAdded() {
                            //ACTION_ADD_SIMILAR 不发送加车事件
                            if (tag != ACTION_ADD_SIMILAR) {
                                EventBus.getDefault().post(new CartAddEvent(view));
                            }
                        }
                    });
                    break;
                case ACTION_SIMILAR_GOODS:
                    notifySimilarGoods();
                    // Route built from the bound sku id and the current poi id: sku 1001 and poi
                    // 20 give /normal_cart/similar_goods?sku_id=1001&poi_id=20&source=category.
                    RouterUtils.open(RouterUtils.getContext(view), "/normal_cart/similar_goods?sku_id=" + goodsItem.skuId
                            + "&poi_id=" + PoiManager.getInstance().getPoiId() + "&source=category");
                    break;
                case ACTION_ADD_SIMILAR:
                    notifyAddSimilar();
                    LogUtils2.d(LOG_TAG, "Add to shopping cart and process = " +
                            goodsItem.process);
                    CartNavigator.addToCart(goodsItem, new ICartManager.OnAddListener() {
                        @Override
                        public void onAdded() {
                            //ACTION_ADD_SIMILAR 不发送加车事件
                            if (tag != ACTION_ADD_SIMILAR) {
                                EventBus.getDefault().post(new CartAddEvent(view));
                            }
                        }
                    });
                    break;
                // The reminder tag only reports to the listener; no request or navigation follows.
                case ACTION_REMINDER:
                    notifyReminder();
                    break;
                case ACTION_SUBSCRIBE: //订阅
                    notifySubscribe();
                    // A logged-out user is sent to login and no request is made, so the tap has to
                    // be repeated after logging in.
                    if (!RetailAccountManager.getInstance().isLogin()) {
                        RetailAccountManager.getInstance().login();
                    } else {
                        // The item is captured so the response updates the goods that was tapped,
                        // even if the holder is rebound to another item before the reply arrives.
                        final GoodsItem requestItem = goodsItem;
                        // The value sent follows the current state: a subscribed item (subStatus
                        // true) sends 2, any other sends 1.
                        CategoryApiFactory.getInstance().create(CategoryService.class)
                                .subscribeGoods(PoiManager.getInstance().getPoiId(), goodsItem.skuId, goodsItem.subStatus ? 2 : 1)
                                .a(AndroidSchedulers.mainThread())
                                .b(new RequestCallback<SubscribeResult, BaseResponse>() {
                                    @Override
                                    public void onSuccess(@Nullable SubscribeResult result) {
                                        // A null result, or one without a message, is ignored
                                        // entirely: subStatus and the button text stay as they
                                        // were and no toast shows.
                                        if (result == null || TextUtils.isEmpty(result.message)) {
                                            return;
                                        }
                                        // Only status 1 marks the item subscribed. Status 1 sets
                                        // the subscribed label, 2 and 3 set the arrival-reminder
                                        // label, and any other status changes subStatus only.
                                        requestItem.subStatus = (result.status == 1);
                                        switch (result.status) {
                                            case 1:
                                                requestItem.sellButton.text = "已设提醒";
                                                break;
                                            case 2:
                                            case 3:
                                                requestItem.sellButton.text = "到货提醒";
                                                break;
                                            default:
                                        }
                                        // The item is rebound, if this holder still shows it, so
                                        // the new sellButton text and subStatus show at once,
                                        // without waiting for the adapter to rebind.
                                        if (goodsItem == requestItem) {
                                            bindItem(requestItem);
                                        }
                                        ToastUtils2.show(result.message);
                                    }

                                    // Failures are dropped with no feedback, and the item state is
                                    // left as it was.
                                    @Override
                                    public void onFail(@NonNull ApiError<BaseResponse> ex) {
                                    }
                                });
                    }
                    break;
                default: //展示商品详情
                    notifyDefault();
                    openGoodsDetail();
            }
        }

        /**
         * Builds detail params from the current poi id, the bound item's sku id, and the source
         * page and action stored by bindWithSource, then opens the detail screen with the item
         * view's context.
         */
        private void openGoodsDetail() {
            GoodsDetailParams.GoodsDetailParamsBuilder builder = GoodsDetailParams.builder(
                    PoiManager.getInstance().getPoiId(), goodsItem.skuId)
                    .setSourcePage(sourcePage)
                    .setSourceAction(sourceAction);
            // An empty tracking source is left off the params rather than sent as an empty value.
            if (!StringUtils.isEmpty(trackingSource)) {
                builder.setSource(trackingSource);
            }
            GoodsDetailParams params = builder.build();
            GoodsDetailOpener.openGoodsDetail(itemView.getContext(), params);
        }

        /**
         * Each notify helper sends one listener code with the bound item and position, and does
         * nothing without a listener. The codes are 3 add to cart, 6 add similar, 1 detail, 5
         * subscribe, 4 reminder and 7 similar goods.
         */
        private void notifyAddToCart() {
            if (listener != null) {
                listener.onAction(3, goodsItem, position);
            }
        }

        private void notifyAddSimilar() {
            if (listener != null) {
                listener.onAction(6, goodsItem, position);
            }
        }

        private void notifyDefault() {
            if (listener != null) {
                listener.onAction(1, goodsItem, position);
            }
        }

        private void notifySubscribe() {
            if (listener != null) {
                listener.onAction(5, goodsItem, position);
            }
        }

        private void notifyReminder() {
            if (listener != null) {
                listener.onAction(4, goodsItem, position);
            }
        }

        private void notifySimilarGoods() {
            if (listener != null) {
                listener.onAction(7, goodsItem, position);
            }
        }

        /**
         * Stores source page and action for a later openGoodsDetail and then binds; the values
         * also stay in place for later binds that don't pass new ones.
         */
        public void bindWithSource(@NonNull GoodsItem item, int position, String sourcePage, String
                sourceAction) {
            this.sourcePage = sourcePage;
            this.sourceAction = sourceAction;
            bindAtPosition(item, position);
        }

        /**
         * Sets position before padding and content, because setItemPadding picks the padded side
         * from it and bindContent reports exposure with it.
         */
        public void bindAtPosition(@NonNull GoodsItem item, int position) {
            this.position = position;
            setItemPadding(position);
            bindItem(item);
        }

        /**
         * Same as bindAtPosition, except that isLightStyle can swap which side of the item gets
         * the padding.
         */
        public void bindWithFlag(@NonNull GoodsItem item, int position, boolean isLightStyle) {
            this.position = position;
            setItemPaddingWithEdge(position, isLightStyle);
            bindItem(item);
        }

        /**
         * Entry point for all content binding, and the subscribe callback calls it again to
         * refresh. It replaces goodsItem first so that later clicks act on this item.
         */
        public void bindItem(@NonNull GoodsItem goodsItem) {
            this.goodsItem = goodsItem;
            bindContent(goodsItem);
            bindLimitTags(goodsItem);
            bindTags(goodsItem);
            bindDashPrice(goodsItem);
            bindSellButton(goodsItem);
        }

        public void bindContent(@NonNull GoodsItem item) {

            // A positive imageSize requests a square resized load; otherwise the picture loads at
            // its original size.
            if (imageSize > 0) {
                ImageLoader.loadResized(picView, item.picUrl, imageSize, imageSize);
            } else {
                ImageLoader.load(picView, item.picUrl);
            }

            // 状态为 3、4、6 时图片置灰并显示售罄图
            boolean showSoldOut = item.sellButton != null && (item.sellButton.status == 4 | item.sellButton.status == 3 | item.sellButton.status == 6);
            if(showSoldOut){
                picView.setAlpha(0.3f);
                if(soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.VISIBLE);
                    // With an empty soldOutUrl the overlay is still shown, but it keeps whatever
                    // image it last loaded.
                    if (!TextUtils.isEmpty(item.soldOutUrl)) {
                        ImageLoader.load(soldOutPicView, item.soldOutUrl);
                    }
                }
            }else {
                // Alpha goes back to 1 so that a recycled view which showed a sold-out item
                // doesn't stay faded.
                picView.setAlpha(1);
                if(soldOutPicView != null) {
                    soldOutPicView.setVisibility(View.GONE);
                }
            }
            if (item.video == null) {
                videoIcon.setVisibility(View.GONE);
            } else {
                videoIcon.setVisibility(View.VISIBLE);
                ImageLoader.load(videoIcon, item.video.iconUrl);
            }

            // The next-day view follows limitTags: it shows when the list has at least one entry
            // and hides when the list is null or empty.
            if(nextDayTempView != null){
                if(item.limitTags != null && item.limitTags.size() != 0){
                    nextDayTempView.setVisibility(View.VISIBLE);
                }else {
                    nextDayTempView.setVisibility(View.GONE);
                }

            }

            // The title icon needs both a tag URL and a title, because the title text is also read
            // for the exposure report below.
            if (item.titleTag == null || TextUtils.isEmpty(item.titleTag.url) || item.skuTitle == null) {
                categoryIcon.setVisibility(View.GONE);
            } else {
                categoryIcon.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = categoryIcon.getLayoutParams();
                // Height is fixed at 14dp. Width is the tag's width times that height divided by
                // the tag's height in integer math, then passed through px2dip and dip2px: a 60x20
                // tag with a 42px height gives 126px before those conversions.
                params.height = DensityUtils.dip2px(categoryIcon.getContext(), 14);
                params.width = DensityUtils.dip2px(categoryIcon.getContext(), DensityUtils.px2dip(categoryIcon.getContext(), (item.titleTag.width * params.height) / item.titleTag.height));
                categoryIcon.setLayoutParams(params);
                ImageLoader.load(categoryIcon, item.titleTag.url);
                // The exposure event on the title layout carries a fixed bid, the title text and
                // the current position.
                HashMap<String, Object> valLab = new HashMap<>();
                valLab.put("bid", "b_zup290b7");
                valLab.put("title", item.skuTitle.text);
                ExposeReporter.getInstance().report(categoryTitleLayout, valLab, position);
            }

            // Text color is reset on every bind, before the styled title is applied.
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color
                    .textColorPrimary));
            Styles.bindTextWithStyleId(titleView, item.skuTitle, styleType);
            bindSubtitle(item);

            priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), R.color
                    .skin_money_text_color));
            Styles.bindTextWithStyleId(priceView, item.sellPrice, styleType);

            // An empty sellUnit hides the unit view. Otherwise the unit text is wrapped by the
            // category_goods_text_unit string resource and keeps its original styleId.
            if (Styles.isTextEmpty(item.sellUnit)) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setTextColor(ContextCompat.getColor(unitView.getContext(), R.color
                        .textColorTertiary));
                StyleText tempUnit = new StyleText(unitView.getContext().getString(R.string.category_goods_text_unit, item.sellUnit.text), item.sellUnit.styleId);
                Styles.bindTextWithStyleId(unitView, tempUnit, styleType);
                unitView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Does nothing in layouts without a subtitle view. Otherwise it shows the styled
         * skuSubTitle, or hides the view when that text is empty.
         */
        public void bindSubtitle(@NonNull GoodsItem item) {
            if (subtitleView == null) {
                return;
            }
            if (Styles.isTextEmpty(item.skuSubTitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R
                        .color.textColorTertiary));
                Styles.bindTextWithStyleId(subtitleView, item.skuSubTitle, styleType);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Binds up to two limit tags. With no tags, or with either tag view missing, both views
         * are left exactly as they were.
         */
        private void bindLimitTags(@NonNull GoodsItem item) {
            if (item.limitTags == null || item.limitTags.size() == 0
                    || limitTagOne == null || limitTagTwo == null) {
                return;
            }
            bindTagText(limitTagOne, item.limitTags.get(0));
            // The second limit tag view is hidden when there is no second tag.
            if (item.limitTags.size() >= 2) {
                bindTagText(limitTagTwo, item.limitTags.get(1));
            } else {
                limitTagTwo.setVisibility(View.GONE);
            }

        }

        /**
         * Hides a tag view whose text is empty; otherwise shows it in the fixed tag color with its
         * styled text.
         */
        private void bindTagText(TextView tagView, StyleText tag) {
            if (Styles.isTextEmpty(tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setTextColor(ContextCompat.getColor(tagView.getContext(), R.color.category_RGB_CB7C00));
                Styles.bindTextWithStyleId(tagView, tag, styleType);
            }
        }

        /**
         * Maps the sell button status to text, background and the action tag that onClick reads. A
         * null sellButton leaves the button as it was last bound.
         */
        private void bindSellButton(@NonNull GoodsItem item) {
            if (item.sellButton == null) {
                return;
            }
            //无论哪个状态都先去掉图标
            addButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Clearing the drawable first matters because only status 6 adds the right arrow.
            // Statuses other than 1, 2, 3, 4 and 6 change nothing else, so text, tag and
            // background stay from the previous item.
            switch (item.sellButton.status) {
                case 1://可售
                    // Status 1 shows only the cart icon background, with no text.
                    addButton.setText("");
                    addButton.setTag(ACTION_ADD_TO_CART);
                    addToCartLayout.setTag(ACTION_ADD_TO_CART);

                    addButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_home);
                    break;
                case 2://即将到货
                    addButton.setText(item.sellButton.text);
                    addButton.setTag(ACTION_ADD_SIMILAR);
                    addToCartLayout.setTag(ACTION_ADD_SIMILAR);
                    addButton.setTextColor(ContextCompat.getColor(addButton.getContext(), R.color.textColorOrderPrimary));
                    addButton.setBackgroundResource(R.drawable.category_bg_goods_will_sell);
                    break;
                // Status 3 uses the disabled cart icon and the reminder tag, which only reports to
                // the listener.
                case 3:
                    addButton.setText("");
                    addButton.setTag(ACTION_REMINDER);
                    addToCartLayout.setTag(ACTION_REMINDER);
                    addButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_not_enable_all);
                    break;
                case 4://到货提醒
                    // With no server text, the label comes from subStatus, picking the subscribed
                    // or the to-subscribe string; the subscribe callback sets the text itself, so
                    // its labels win.
                    if (TextUtils.isEmpty(item.sellButton.text)) {
                        addButton.setText(item.subStatus ? addButton.getContext().getString(R.string.category_goods_list_done_subscribe_good) : addButton.getContext().getString(R.string.category_goods_list_to_subscribe_good));
                    } else {
                        addButton.setText(item.sellButton.text);
                    }
                    addButton.setTag(ACTION_SUBSCRIBE);
                    addToCartLayout.setTag(ACTION_SUBSCRIBE);
                    addButton.setTextColor(ContextCompat.getColor(addButton.getContext(), R.color.category_RGB_333333));
                    addButton.setBackgroundResource(R.drawable.category_bg_goods_sold_out_reminder);
                    break;
                case 6://看相似
                    addButton.setText(item.sellButton.text);
                    addButton.setTag(ACTION_SIMILAR_GOODS);
                    addToCartLayout.setTag(ACTION_SIMILAR_GOODS);
                    addButton.setTextColor(ContextCompat.getColor(addButton.getContext(), R.color.category_RGB_333333));
                    addButton.setCompoundDrawablesWithIntrinsicBounds(null, null, addButton.getResources().getDrawable(R.drawable.ic_arrow_right_little), null);
                    addButton.setCompoundDrawablePadding(DensityUtils.dip2px(addButton.getContext(), 1.0f));
                    // Gives 8dp on the left, 9dp on the right and 2dp top and bottom around the
                    // text and arrow.
                    addButton.setPadding(DensityUtils.dip2px(addButton.getContext(), 8.0f), DensityUtils.dip2px(addButton.getContext(), 2.0f), DensityUtils.dip2px(addButton.getContext(), 9.0f), DensityUtils.dip2px(addButton.getContext(), 2.0f));
                    addButton.setBackgroundResource(R.drawable.bg_goods_see_similar);
                    break;
            }
        }

        /**
         * Rebuilds the tag views from scratch on each bind because the holder is reused. With no
         * tags the container is INVISIBLE rather than GONE, so it keeps its space in the layout.
         */
        private void bindTags(@NonNull GoodsItem item) {
            if (tagsContainer == null) {
                return;
            }
            tagsContainer.removeAllViews();
            tagsContainer.setVisibility(View.INVISIBLE);
            if (CollectionUtils.isEmpty(item.tags)) {
                return;
            }
            tagsContainer.setVisibility(View.VISIBLE);
            List<TextView> tagViews = new ArrayList<>();
            TextView tempTagView;
            // Stops once TAG_LIMIT tags are built, so an item with five tags shows only the first
            // two.
            for (int i = 0; i < item.tags.size() && i != TAG_LIMIT; i++) {
                tempTagView = new TextView(tagsContainer.getContext());
                tempTagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tempTagView.setGravity(Gravity.CENTER);
                tempTagView.setBackgroundResource(R.drawable.skin_shape_tags_rounded_corners_all_bg);

                LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tempTagView.setLayoutParams(tempLayoutParams);
                // Only tags after the first get a 5dp left gap. The margin is set after
                // setLayoutParams, and it still applies because the view holds that same params
                // object.
                if (i > 0) {
                    tempLayoutParams.setMargins(DensityUtils.dip2px(tagsContainer.getContext(), 5), 0, 0, 0);
                }
                bindTagView(item, i, tempTagView);

                Styles.bindTextWithStyleId(tempTagView, item.tags.get(i), styleType);
                tagViews.add(tempTagView);
            }
            for (TextView tagView : tagViews) {
                tagsContainer.addView(tagView);
            }
        }

        /**
         * A null entry in tags gets no padding, but bindTags still binds its text.
         */
        private void bindTagView(@NonNull GoodsItem item, int index, @NonNull TextView tagView) {
            StyleText tag = item.tags.get(index);
            if (tag != null) {
                bindTagStyle(tag, tagView);
            }
        }

        private void bindTagStyle(@NonNull StyleText tag, @NonNull TextView tagView) {
            int paddingTopBottom = DensityUtils.dip2px(tagView.getContext(), 1);
            applyTagPadding(tag, tagView, paddingTopBottom);
        }

        /**
         * Tags with text of at most TAG_LIMIT characters get 7dp side padding; longer or null text
         * gets 5dp. A two-character tag gets 7dp and a four-character one 5dp, and top and bottom
         * use the value passed in.
         */
        public static void applyTagPadding(StyleText tag, TextView tagView, int paddingTopBottom) {
            if (tag.text != null && tag.text.length() <= TAG_LIMIT) {
                int padding = DensityUtils.dip2px(tagView.getContext(), 7);
                tagView.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            } else {
                int padding = DensityUtils.dip2px(tagView.getContext(), 5);
                tagView.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            }
        }

        /**
         * The struck-through price is hidden when it is missing or when the sell price text has
         * six or more characters: "128.50" hides it and "12.5" shows it. INVISIBLE keeps its
         * space.
         */
        private void bindDashPrice(@NonNull GoodsItem item) {
            if (Styles.isTextEmpty(item.dashPrice) || (!Styles.isTextEmpty(item.sellPrice) && item.sellPrice.text.length() >= 6)) {
                originalPriceView.setVisibility(View.INVISIBLE);
            } else {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setTextColor(ContextCompat.getColor(originalPriceView.getContext(), R.color.textColorTertiary));
                Styles.bindTextWithStyleId(originalPriceView, item.dashPrice, styleType);
            }
            // Visibility is set first, so a view that an earlier ellipsis check hid with GONE
            // becomes visible again before the next check.
            hideEllipsizedText(originalPriceView);
        }

        /**
         * Registers a one-shot pre-draw listener. Once the text is laid out, it checks the last
         * line for ellipsis and sets the view to GONE if any characters were cut.
         */
        private void hideEllipsizedText(final TextView textView) {
            textView.getViewTreeObserver()
                    .addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    LogUtils2.d(LOG_TAG, "onPreDraw");
                                    Layout layout = textView.getLayout();
                                    if (layout != null) {
                                        int lines = layout.getLineCount();
                                        if (lines > 0) {
                                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                                            if (ellipsisCount > 0) {
                                                LogUtils2.d(LOG_TAG, textView.getText() + " Text is ellipsized");
                                                textView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Removing the listener makes the check run once per
                                    // registration, and returning true lets the frame draw.
                                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;

                                }
                            }
                    );
        }

        /**
         * Alternates side padding by position parity: even positions such as 0 and 2 get 7.5dp on
         * the left, and odd ones get it on the right. Does nothing while limitTagOne is null.
         */
        private void setItemPadding(int position) {
            if (limitTagOne == null) {
                return;
            }
            int padding = DensityUtils.dip2px(itemView.getContext(), 7.5f);
            if (position % 2 == 0) {
                itemView.setPadding(padding, 0, 0, 0);
            } else {
                itemView.setPadding(0, 0, padding, 0);
            }
        }

        /**
         * With isLightStyle the parity is reversed, so position 0 gets right padding and position
         * 1 left padding; otherwise it matches setItemPadding.
         */
        private void setItemPaddingWithEdge(int position, boolean isLightStyle) {
            if (limitTagOne == null) {
                return;
            }
            int padding = DensityUtils.dip2px(itemView.getContext(), 7.5f);
            if (isLightStyle) {
                if (position % 2 == 0) {
                    itemView.setPadding(0, 0, padding, 0);
                } else {
                    itemView.setPadding(padding, 0, 0, 0);
                }
            } else {
                if (position % 2 == 0) {
                    itemView.setPadding(padding, 0, 0, 0);
                } else {
                    itemView.setPadding(0, 0, padding, 0);
                }
            }
        }


    }
}
