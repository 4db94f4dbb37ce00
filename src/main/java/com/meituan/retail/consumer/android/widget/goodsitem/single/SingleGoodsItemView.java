/*
 * Renders one goods item as a vertical card: picture with an optional atmosphere overlay and
 * sold-out state, rich title, price, unit, original price, an optional tag, recommend-reason or
 * subtitle slot, a special price, and an add-to-cart area whose look follows the sell button
 * status. bindGoodsItem drives all binding in a fixed order, then moves the SKU quantity
 * subscription from the previous item to the new one when the status allows buying.
 * SkuQuantityRegistry quantities come back through accept, and the same subscription is dropped on
 * detach and restored on attach. Clicks on the cart area pass through a DebouncedClickListener
 * into onClick, which forwards them to the GoodsItemEventListener, opens the similar-goods page,
 * or starts login.
 */
package com.meituan.retail.consumer.android.widget.goodsitem.single;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritor.widget.view.NovaLinearLayout;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.StyleButton;
import com.meituan.retail.c.android.model.style.StyleTag;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.trade.SkuQuantityRegistry;
import com.meituan.retail.c.android.spi.trade.func.StringConsumer;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.RecReasonViewBinder;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.common.android.utils.ViewUtils;
import com.meituan.retail.android.widget.AddToShoppingCartButton;
import com.meituan.retail.android.widget.TagLinearLayout;
import com.meituan.retail.c.android.widget.richtext.HeadIconTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个商品条目视图，展示商品信息与加购按钮。
 */
public class SingleGoodsItemView<T extends SingleGoodsItemView.ExtraData> extends NovaLinearLayout implements View.OnClickListener, StringConsumer {

    /**
     * Read by every PatchProxy.isSupport check below; when that check succeeds the call goes to
     * PatchProxy.accessDispatch instead and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Tag values that onClick compares with the result of ViewUtils.getViewTag; 5 has no case and,
     * like any other unmatched tag, falls through to onDefaultClick.
     */
    private static final int VIEW_INDEX_GOODS_PIC = 1;
    private static final int VIEW_INDEX_GOODS_TITLE = 2;
    private static final int VIEW_INDEX_SKU_ID = 3;
    private static final int VIEW_INDEX_ADD_TO_SHOPPING_CART = 4;
    private static final int VIEW_INDEX_ADD_TO_SIMILAR_GOODS = 6;

    private PaintView goodsPicView;
    private PaintView atmosphereView;
    private HeadIconTextView titleView;
    private NovaLinearLayout categoryTitleLayout;
    private TextView priceView;
    private TextView unitView;
    private TextView specPriceView;
    private FrameLayout addToCartLayout;
    private AddToShoppingCartButton addToCartButton;
    private TextView addToCartTextView;
    private TextView originalPriceView;
    private PaintView videoIconView;

    /**
     * May be absent from the inflated layout, so each use is null-checked.
     */
    @Nullable
    private PaintView soldOutPicView;
    //次日达标签
    private TextView nextDayTempView;

    private String referPageModule;
    private T extraData;
    /**
     * True only when the last bound item had sell status 1; gates whether attach and detach add or
     * remove this view as a quantity listener.
     */
    private boolean registered;
    /**
     * Previously bound item; bindGoodsItem reads it to unregister the old SKU before replacing it.
     * It stays null until the first bind, which keeps subscribeSku and unsubscribeSku inert until
     * then.
     */
    private GoodsItem goodsItem;
    private TextView recommendReasonView;

    @Nullable
    private TagLinearLayout tagsContainer;

    @Nullable
    private TextView subtitleView;

    /**
     * Never null: a default is built in the constructor and setSingleGoodsViewStyle ignores null.
     * Its width and style module are read at bind time, so a new style only takes effect on the
     * next bindGoodsItem.
     */
    @NonNull
    private GoodsItemStyle singleGoodsViewStyle;

    /**
     * Defaults to a SingleGoodsItemListener; if set to null, clicks and the category-title
     * callback are dropped, though the login check for add-to-cart still runs.
     */
    @Nullable
    private GoodsItemEventListener<T> eventListener;

    /**
     * Delegates through the two-argument constructor to the three-argument one, where all setup
     * happens.
     */
    public SingleGoodsItemView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "af186817daf37d886eb1337009df114c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "af186817daf37d886eb1337009df114c");
            return;
        }
    }

    public SingleGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "ae0b0496ed7e2473e7f80d8f9ad17243", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "ae0b0496ed7e2473e7f80d8f9ad17243");
            return;
        }
    }

    /**
     * Setup order matters: default style, vertical full-width layout, inflate the child layout
     * into this view, then look up children; initViews must follow inflate because the children
     * only exist afterwards.
     */
    public SingleGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, quickRedirect, false, "8a5cad2bb03022bbf1c6184fc95c6725", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, quickRedirect, false, "8a5cad2bb03022bbf1c6184fc95c6725");
            return;
        }
        singleGoodsViewStyle = new GoodsItemStyle.Builder().build();
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children do not take focus, so focus stays on the item view as a whole.
        setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
        inflate(context, ControlsResources.ControlsLayouts.maicai_controls_view_goods_item_single, this);
        initViews();
        // 默认使用 SingleGoodsItemListener
        setGoodsItemEventListener(new SingleGoodsItemListener());
    }

    /**
     * Caches child views by id; subtitle, tags container and sold-out picture may be missing from
     * the layout and are treated as optional by the binders.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5de4a2c87ea8d91faca0cac12d34aa4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5de4a2c87ea8d91faca0cac12d34aa4c");
            return;
        }
        goodsPicView = (PaintView) findViewById(ControlsResources.ControlsIds.sdv_goods_pic);
        atmosphereView = (PaintView) findViewById(ControlsResources.ControlsIds.sdv_atmosphere);
        titleView = (HeadIconTextView) findViewById(ControlsResources.ControlsIds.tv_goods_title);
        categoryTitleLayout = (NovaLinearLayout) findViewById(ControlsResources.ControlsIds.ll_goods_category_title);
        priceView = (TextView) findViewById(ControlsResources.ControlsIds.tv_goods_price);
        unitView = (TextView) findViewById(ControlsResources.ControlsIds.tv_goods_unit);
        specPriceView = (TextView) findViewById(ControlsResources.ControlsIds.tv_goods_spec_price);
        addToCartLayout = (FrameLayout) findViewById(ControlsResources.ControlsIds.btn_add_to_shopping_cart_layout);
        addToCartButton = (AddToShoppingCartButton) findViewById(ControlsResources.ControlsIds.btn_add_to_shopping_cart);
        addToCartTextView = (TextView) findViewById(ControlsResources.ControlsIds.tv_add_to_shopping_cart);
        originalPriceView = (TextView) findViewById(ControlsResources.ControlsIds.tv_original_price);
        videoIconView = (PaintView) findViewById(ControlsResources.ControlsIds.video_icon);
        soldOutPicView = (PaintView) findViewById(ControlsResources.ControlsIds.sdv_goods_sold_out_pic);
        tagsContainer = (TagLinearLayout) findViewById(ControlsResources.ControlsIds.tags_container);
        subtitleView = (TextView) findViewById(ControlsResources.ControlsIds.tv_goods_subtitle);
        //次日达标签
        nextDayTempView = (TextView) findViewById(ControlsResources.ControlsIds.next_day_temp);

        // Only the cart area is wired to onClick here, through a DebouncedClickListener that wraps
        // this view.
        addToCartLayout.setOnClickListener(new DebouncedClickListener(this));

        recommendReasonView = (TextView) findViewById(ControlsResources.ControlsIds.tv_recommend_reason);
    }

    public String getReferPageModule() {
        return referPageModule;
    }

    public void setReferPageModule(String referPageModule) {
        this.referPageModule = referPageModule;
    }

    public GoodsItemStyle getSingleGoodsViewStyle() {
        return singleGoodsViewStyle;
    }

    /**
     * Null is ignored so the style field keeps its non-null rule.
     */
    public void setSingleGoodsViewStyle(GoodsItemStyle style) {
        if (style == null) {
            return;
        }
        this.singleGoodsViewStyle = style;
    }

    public GoodsItem getGoodsItem() {
        return goodsItem;
    }

    public T getExtraData() {
        return extraData;
    }

    public void setExtraData(T extraData) {
        this.extraData = extraData;
    }

    public void setGoodsItemEventListener(@Nullable GoodsItemEventListener<T> eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Order matters: hideOptionalViews resets subtitle, reason, spec price and tags before
     * bindTagsAndReason turns the chosen ones back on, so a rebound view does not keep them from
     * its previous item. The subscription update treats this.goodsItem as the old item, so the
     * field is assigned only after it.
     */
    public void bindGoodsItem(@NonNull GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "d864c8775d1fc3d1fa7b81c6ef24f485", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "d864c8775d1fc3d1fa7b81c6ef24f485");
            return;
        }
        bindPrimaryInfo(goodsItem);
        bindOriginalPrice(goodsItem);
        hideOptionalViews();
        bindTagsAndReason(goodsItem);

        // registered is updated before subscribing so that a later detach and attach act on the
        // new item's status.
        registered = bindAddToCartButton(goodsItem);
        // 解注册之前的sku，注册新的sku
        updateSkuSubscription(this.goodsItem, goodsItem, registered);
        this.goodsItem = goodsItem;
    }

    /**
     * Chooses what fills the optional slot. With a special price, exactly one of tags, recommend
     * reason or subtitle shows, in that priority. Without one, tags and a reason can both show,
     * and the subtitle appears only when there is no reason. Example: special price, tags and
     * reason all present gives tags plus the special price; the same data without a special price
     * gives tags and reason.
     */
    private void bindTagsAndReason(GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "a2ccbf39d864946efeaa9a733ba21d86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "a2ccbf39d864946efeaa9a733ba21d86");
            return;
        }

        final StyleText specPrice = goodsItem.specPrice;
        final List<StyleTag> v2Tags = goodsItem.v2Tags;
        final String recommendReason = RecReasonViewBinder.getRecReasonText(goodsItem.recReason);

        final boolean hasSpecPrice = specPrice != null && !TextUtils.isEmpty(specPrice.text);
        final boolean hasV2Tags = !CollectionUtils.isEmpty(v2Tags);
        final boolean hasRecReason = !TextUtils.isEmpty(recommendReason);

        if (hasSpecPrice) {
            if (hasV2Tags) {
                bindTags(v2Tags);
            } else if (hasRecReason) {
                bindRecommendReason(recommendReason);
            } else {
                bindSubtitle(goodsItem);
            }
        } else {
            if (hasV2Tags) {
                bindTags(v2Tags);
            }
            if (hasRecReason) {
                bindRecommendReason(recommendReason);
            } else {
                bindSubtitle(goodsItem);
            }
        }
        // Runs in every branch but only ever shows the view; an empty special price stays hidden
        // from hideOptionalViews.
        bindSpecPrice(specPrice);
    }

    /**
     * The old SKU is removed whenever there was a previous item, even one that was never
     * subscribed, and the new one is added only for status 1. Rebinding the same item therefore
     * removes and re-adds its listener.
     */
    private void updateSkuSubscription(GoodsItem oldItem, GoodsItem newItem, boolean shouldSubscribe) {
        if (PatchProxy.isSupport(new Object[]{oldItem, newItem, Byte.valueOf(shouldSubscribe ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                "d1c1cc2929dd837e5cbb14a44551a548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oldItem, newItem, Byte.valueOf(shouldSubscribe ? (byte) 1 : (byte) 0)}, this,
                    quickRedirect, false, "d1c1cc2929dd837e5cbb14a44551a548");
            return;
        }
        if (oldItem != null) {
            SkuQuantityRegistry.getInstance().removeListener(oldItem.skuId, this);
        }
        if (shouldSubscribe) {
            SkuQuantityRegistry.getInstance().addListener(newItem.skuId, this);
        }
    }

    /**
     * bindAddToCartButton stores the sell status as the cart area's tag, and these constants share
     * the same integer values as the statuses, e.g. status 6, the see-similar state, equals
     * VIEW_INDEX_ADD_TO_SIMILAR_GOODS.
     */
    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "eb53e2da84ffe52611f677d7416a2334", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "eb53e2da84ffe52611f677d7416a2334");
            return;
        }
        final int tag = ViewUtils.getViewTag(view);
        switch (tag) {
            case VIEW_INDEX_GOODS_PIC:
                if (eventListener != null) {
                    eventListener.onImageClick(this, view);
                }
                break;
            case VIEW_INDEX_SKU_ID:
                if (eventListener != null) {
                    eventListener.onSkuClick(this, view);
                }
                break;
            case VIEW_INDEX_ADD_TO_SHOPPING_CART:
                // Adding to cart needs a logged-in account; otherwise login is started and the
                // listener never hears about this click.
                if (!RetailAccountManager.getInstance().isLogin()) {
                    RetailAccountManager.getInstance().login();
                    return;
                }
                if (eventListener != null) {
                    eventListener.onAddToCartClick(this, view);
                }
                break;
            // Title clicks do nothing here and do not reach onDefaultClick.
            case VIEW_INDEX_GOODS_TITLE:
                break;
            // Builds a similar-goods route from the bound SKU id and the current POI id with
            // source=cookbook; it needs a goodsItem already bound, since goodsItem.skuId is read
            // directly.
            case VIEW_INDEX_ADD_TO_SIMILAR_GOODS: {
                //点击唤起相似商品
                String url = "/normal_cart/similar_goods?sku_id=" + goodsItem.skuId + "&poi_id=" + PoiManager.getInstance().getPoiId() + "&source=cookbook";
                NavigationHelper.openUrl(NavigationHelper.findActivityFromView(view), url);
            }
            break;
            default:
                if (eventListener != null) {
                    eventListener.onDefaultClick(this, view);
                }
        }
    }

    /**
     * Binds picture, atmosphere overlay, sold-out state, video icon, limit-tag visibility, title,
     * price and unit from the item and the current style.
     */
    private void bindPrimaryInfo(@NonNull GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "23d1192ab8655d647fe5457de22172c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "23d1192ab8655d647fe5457de22172c7");
            return;
        }

        // A positive style width loads the picture resized to a square, e.g. 240 gives 240×240;
        // zero or less leaves sizing to the loader.
        final int size = singleGoodsViewStyle.getWidth();
        if (size > 0) {
            ImageLoaderHelper.loadSized(goodsPicView, goodsItem.getPicUrl(), size, size);
        } else {
            ImageLoaderHelper.loadInto(goodsPicView, goodsItem.getPicUrl());
        }

        GoodsItem.Image fImage = goodsItem.fImg;
        if (fImage != null && !FormatUtils.isBlank(fImage.url)) {
            atmosphereView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = atmosphereView.getLayoutParams();

            float ratio;
            // A zero height would make the ratio a division by zero, so a fixed 2.25 is used
            // instead. Otherwise ratio = width / height, e.g. 300×100 gives 3.0, and an existing
            // layout height of 40 px becomes a width of 120 px.
            if (fImage.height == 0) {
                ratio = 2.25f;
            } else {
                ratio = fImage.width * 1f / fImage.height;
            }
            params.width = (int) (params.height * ratio);
            ImageLoaderHelper.loadInto(atmosphereView, fImage.url);
        } else {
            atmosphereView.setVisibility(GONE);
        }

        final StyleButton sellButton = goodsItem.sellButton;
        // A missing sell button counts as status 1, buyable; statuses 3, 4 and 6 count as sold
        // out, dimming the picture to 30% and showing the sold-out overlay, whose image loads only
        // when soldOutUrl is non-empty.
        final int status = sellButton != null ? sellButton.status : 1;
        final boolean sellOut = status == 3
                || status == 4
                || status == 6;
        if (sellOut) {
            goodsPicView.setAlpha(0.3f);
            if (soldOutPicView != null) {
                soldOutPicView.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(goodsItem.soldOutUrl)) {
                    ImageLoaderHelper.loadInto(soldOutPicView, goodsItem.soldOutUrl);
                }
            }
        } else {
            // Alpha is reset explicitly because a rebound view may still carry 0.3 from an earlier
            // sold-out item.
            goodsPicView.setAlpha(1f);
            if (soldOutPicView != null) {
                soldOutPicView.setVisibility(GONE);
            }
        }

        if (goodsItem.video == null) {
            videoIconView.setVisibility(GONE);
        } else {
            videoIconView.setVisibility(VISIBLE);
            videoIconView.setImageResource(ControlsResources.CartCountResources.maicai_controls_ic_common_video_icon);
        }

        //次日达标签
        if (nextDayTempView != null) {
            // Only visibility follows limitTags; no tag text is set here.
            final ArrayList<StyleText> limitTags = goodsItem.limitTags;
            if (limitTags == null || limitTags.isEmpty()) {
                nextDayTempView.setVisibility(View.GONE);
            } else {
                nextDayTempView.setVisibility(View.VISIBLE);
            }
        }

        titleView.setRichTextWithStyles(goodsItem.titleTags, goodsItem.skuTitle, singleGoodsViewStyle.getStyleModule());
        // 标题标签生效时，通知类目标题已展示
        if (titleView.isTagApplied() && eventListener != null) {
            eventListener.onCategoryTitleShown(this, categoryTitleLayout);
        }

        // The default money colour is applied before the style map so each bind starts from the
        // same colour rather than the previous item's.
        priceView.setTextColor(ContextCompat.getColor(getContext(), ControlsResources.ControlsColors.maicai_controls_colorMoneyPrimary));
        Styles.applyStyleMap(priceView, goodsItem.sellPrice, Styles.getStyles(singleGoodsViewStyle.getStyleModule()));

        if (Styles.isTextEmpty(goodsItem.sellUnit)) {
            unitView.setVisibility(GONE);
        } else {
            unitView.setTextColor(ContextCompat.getColor(unitView.getContext(), ControlsResources.ControlsColors.maicai_controls_textColorTertiary));
            // The unit text is wrapped by a format string resource while the original styleId is
            // kept, so the style map still applies to the formatted text.
            StyleText unitText = new StyleText(
                    unitView.getContext().getString(ControlsResources.MaicaiControlsStrings.maicai_controls_goods_text_unit, goodsItem.sellUnit.text),
                    goodsItem.sellUnit.styleId);
            Styles.applyStyleMap(unitView, unitText, Styles.getStyles(singleGoodsViewStyle.getStyleModule()));

            unitView.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses GONE here, while the binders use INVISIBLE for an empty subtitle or original price so
     * that their space is kept.
     */
    private void hideOptionalViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e0caf02ad9215661f8c5ac6534df1bb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e0caf02ad9215661f8c5ac6534df1bb1");
            return;
        }

        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        recommendReasonView.setVisibility(GONE);
        specPriceView.setVisibility(GONE);
        if (tagsContainer != null) {
            tagsContainer.setVisibility(GONE);
        }
    }

    /**
     * An empty reason leaves the reason view hidden and makes the subtitle INVISIBLE;
     * bindTagsAndReason never takes that path because it calls this only with a non-empty reason.
     */
    private void bindRecommendReason(String recommendReason) {
        if (PatchProxy.isSupport(new Object[]{recommendReason}, this, quickRedirect, false, "8011210ea1d1606bff175e089a107149", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recommendReason}, this, quickRedirect, false, "8011210ea1d1606bff175e089a107149");
            return;
        }

        if (TextUtils.isEmpty(recommendReason)) {
            if (subtitleView != null) {
                subtitleView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        recommendReasonView.setText(recommendReason);
        recommendReasonView.setVisibility(VISIBLE);
    }

    /**
     * An empty subtitle becomes INVISIBLE rather than GONE, so its space in the layout is kept; a
     * missing subtitle view skips binding entirely.
     */
    private void bindSubtitle(@NonNull GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "d97dc8fea036a112516d4d547ea19217", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "d97dc8fea036a112516d4d547ea19217");
            return;
        }

        if (subtitleView == null) {
            return;
        }
        if (Styles.isTextEmpty(goodsItem.skuSubTitle)) {
            subtitleView.setVisibility(View.INVISIBLE);
        } else {
            subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), ControlsResources.ControlsColors.maicai_controls_textColorTertiary));
            Styles.applyStyleMap(subtitleView, goodsItem.skuSubTitle, Styles.getStyles(singleGoodsViewStyle.getStyleModule()));

            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only with a non-empty list; if the container is absent from the layout the tags are
     * dropped.
     */
    private void bindTags(@NonNull List<StyleTag> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, quickRedirect, false, "800ebc9daa4611191d768e56a20ee81d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, quickRedirect, false, "800ebc9daa4611191d768e56a20ee81d");
            return;
        }

        if (tagsContainer == null) {
            return;
        }
        tagsContainer.setVisibility(VISIBLE);
        tagsContainer.renderTagsFromString(tags, singleGoodsViewStyle.getStyleModule());
    }

    /**
     * The original price shows only when it is non-empty and the selling price is empty or shorter
     * than 6 characters, e.g. "12.80" (5) keeps it and "128.00" (6) hides it. Hidden means
     * INVISIBLE, so its space stays reserved.
     */
    private void bindOriginalPrice(@NonNull GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "85880046228c2f55e55ded97dd01c6ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "85880046228c2f55e55ded97dd01c6ff");
            return;
        }

        if (!Styles.isTextEmpty(goodsItem.dashPrice) && (Styles.isTextEmpty(goodsItem.sellPrice) || goodsItem.sellPrice.text.length() < 6)) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setTextColor(ContextCompat.getColor(originalPriceView.getContext(), ControlsResources.ControlsColors.maicai_controls_textColorTertiary));
            Styles.applyStyleMap(originalPriceView, goodsItem.dashPrice, Styles.getStyles(singleGoodsViewStyle.getStyleModule()));
        } else {
            originalPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the elements first, then applies the status: 1 shows an enabled stepper and is the
     * only status returning true, which subscribes to quantity updates; 2 shows the button text; 3
     * shows a disabled stepper; 4 shows a subscribe text, chosen by subStatus when the button text
     * is empty; 6 shows the button text with a right arrow. Any other value leaves the text view
     * with its previous text.
     */
    private boolean bindAddToCartButton(@NonNull GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, quickRedirect, false, "77409316b81b9cb708fe150f89474a72", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{goodsItem}, this, quickRedirect, false, "77409316b81b9cb708fe150f89474a72");
        }

        final Context context = addToCartLayout.getContext();
        final StyleButton sellButton = goodsItem.sellButton;
        final int status = sellButton != null ? sellButton.status : 1;

        // 将所有状态对应的元素设置到初始状态
        addToCartButton.setVisibility(View.GONE);
        addToCartTextView.setVisibility(View.VISIBLE);
        // Clears any drawable left by status 6 so other statuses do not show its arrow.
        addToCartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The status is stored as the cart area's tag, which onClick later compares with its
        // VIEW_INDEX constants.
        addToCartLayout.setTag(status);

        switch (status) {
            case 1:
                addToCartButton.setVisibility(View.VISIBLE);
                addToCartButton.setEnabled(true);
                addToCartTextView.setVisibility(View.GONE);
                break;
            case 2:
                // sellButton cannot be null in cases 2, 4 and 6, because a missing button maps to
                // status 1; nullToEmpty still guards a null text.
                addToCartTextView.setText(FormatUtils.nullToEmpty(sellButton.text));
                addToCartTextView.setTextColor(ContextCompat.getColor(context, ControlsResources.ControlsColors.maicai_controls_textColorOrderPrimary));
                addToCartTextView.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_goods_will_sell);
                // The stepper itself is not re-enabled here. Status 1 re-enables it, so a view
                // rebound from status 3 to status 1 gets a working stepper.
                break;
            case 3:
                addToCartButton.setVisibility(View.VISIBLE);
                addToCartButton.setEnabled(false);
                addToCartTextView.setVisibility(View.GONE);
                break;
            case 4:
                if (TextUtils.isEmpty(sellButton.text)) {
                    addToCartTextView.setText(goodsItem.subStatus
                            ? ControlsResources.MaicaiControlsStrings.maicai_controls_goods_list_done_subscribe_good
                            : ControlsResources.MaicaiControlsStrings.maicai_controls_goods_list_to_subscribe_good);
                } else {
                    addToCartTextView.setText(sellButton.text);
                }
                addToCartTextView.setTextColor(ContextCompat.getColor(context, ControlsResources.ControlsColors.maicai_controls_RGB_333333));
                addToCartTextView.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_goods_sold_out_reminder);
                break;
            case 6: {
                addToCartTextView.setText(FormatUtils.nullToEmpty(sellButton.text));
                addToCartTextView.setCompoundDrawablePadding(ScreenUtils.dpToPx(context, 1.0f));
                addToCartTextView.setPadding(ScreenUtils.dpToPx(context, 8.0f), ScreenUtils.dpToPx(context, 2.0f),
                        ScreenUtils.dpToPx(context, 9.0f), ScreenUtils.dpToPx(context, 2.0f));
                addToCartTextView.setTextColor(ContextCompat.getColor(context, ControlsResources.ControlsColors.maicai_controls_colorPrimary));
                addToCartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ControlsResources.CartCountResources.maicai_controls_ic_arrow_right_little, 0);
                addToCartTextView.setBackgroundResource(ControlsResources.CartCountResources.maicai_controls_bg_goods_see_similar);
            }
            break;
            default:
                break;
        }
        return status == 1;
    }

    /**
     * Only ever shows the view; hiding is left to hideOptionalViews earlier in the same bind.
     */
    private void bindSpecPrice(StyleText specPrice) {
        if (PatchProxy.isSupport(new Object[]{specPrice}, this, quickRedirect, false, "216bc80cb81cc65c3744b429c675a320", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{specPrice}, this, quickRedirect, false, "216bc80cb81cc65c3744b429c675a320");
            return;
        }
        if (specPriceView == null || specPrice == null || TextUtils.isEmpty(specPrice.text)) {
            return;
        }
        specPriceView.setVisibility(VISIBLE);
        specPriceView.setText(specPrice.text);
    }

    /**
     * Receives quantity updates for the SKU this view was added to SkuQuantityRegistry for; the
     * quantity, possibly null, goes straight to the stepper.
     */
    @Override
    public void accept(@Nullable String quantity) {
        if (PatchProxy.isSupport(new Object[]{quantity}, this, quickRedirect, false, "ad3d80d0dc4f13f01a21c708d4351e9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{quantity}, this, quickRedirect, false, "ad3d80d0dc4f13f01a21c708d4351e9c");
            return;
        }

        addToCartButton.setSkuQuantity(quantity);
    }

    /**
     * Re-adds the quantity listener when the view returns to a window, since detach removed it.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a1832cb84160dd4fb85afec32adff479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a1832cb84160dd4fb85afec32adff479");
            return;
        }

        super.onAttachedToWindow();
        subscribeSku();
    }

    /**
     * Removes the listener so a detached view stops receiving quantity updates.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6f8d17d710443687ae86826ca4758d2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6f8d17d710443687ae86826ca4758d2e");
            return;
        }

        super.onDetachedFromWindow();
        unsubscribeSku();
    }

    /**
     * Acts only after a bind with status 1; with no item or any other status it does nothing.
     */
    private void subscribeSku() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dfe274a94758ec53a686817f5ac7924f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dfe274a94758ec53a686817f5ac7924f");
            return;
        }

        if (goodsItem != null && registered) {
            SkuQuantityRegistry.getInstance().addListener(goodsItem.skuId, this);
        }
    }

    private void unsubscribeSku() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9d16fa9ba8b207ed244cf2467965b70e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9d16fa9ba8b207ed244cf2467965b70e");
            return;
        }

        if (goodsItem != null && registered) {
            SkuQuantityRegistry.getInstance().removeListener(goodsItem.skuId, this);
        }
    }

    /**
     * Marker type for caller-supplied data carried by the view through setExtraData; it declares
     * no members.
     */
    public interface ExtraData {
    }

    /**
     * Each callback receives this view as controller, so a listener can read getGoodsItem and
     * getExtraData; onCategoryTitleShown is called during binding, the others from onClick.
     */
    public interface GoodsItemEventListener<D extends ExtraData> {
        void onDefaultClick(SingleGoodsItemView<D> controller, View v);

        void onImageClick(SingleGoodsItemView<D> controller, View v);

        void onAddToCartClick(SingleGoodsItemView<D> controller, View v);

        void onSkuClick(SingleGoodsItemView<D> controller, View v);

        void onCategoryTitleShown(SingleGoodsItemView<D> controller, View v);
    }
}
