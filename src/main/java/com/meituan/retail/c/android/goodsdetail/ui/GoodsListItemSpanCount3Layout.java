/*
 * Renders one goods card in a three-per-row goods list and routes its clicks. The outer
 * LinearLayout subclass only forwards its constructor, and the nested GoodsItemViewHolder does the
 * work. A holder finds its child views once. Each of bindData, bindLayoutParams and
 * bindDataWithType stores the item, styles and context fields, then calls refreshViews, which
 * fills the image, title, prices, limit tags, promotion tags and the cart button in that order.
 * The int tag that bindSellButton puts on the cart button later decides whether the
 * fromPage-specific click handler adds to cart, does nothing or opens the goods detail.
 */
package com.meituan.retail.c.android.goodsdetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.statistics.GoodsDetailClickTracker;
import com.meituan.retail.c.android.goodsdetail.statistics.GoodsDetailTracker;
import com.meituan.retail.c.android.goodsdetail.utils.EllipsisUtils;
import com.meituan.retail.c.android.goodsdetail.utils.Styles;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.model.event.CartAddEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.client.android.utils.ClickHandler;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.EventBus;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.android.widget.recycleview.BaseRecyclerViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Adds no behavior beyond the NovaLinearLayout constructor; binding and click handling live in
 * GoodsItemViewHolder.
 */
public class GoodsListItemSpanCount3Layout extends NovaLinearLayout {

    /**
     * Passed to PatchProxy.isSupport and accessDispatch at the start of most methods; when
     * isSupport returns true, accessDispatch is called and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Int tags that bindSellButton sets on the cart button and its layout and that the click
     * handlers read back: TYPE_ONE (1) marks a sellable item, TYPE_THREE (2) a disabled one.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 1;
    private static final int TYPE_THREE = 2;
    private static final String TAG = GoodsListItemSpanCount3Layout.class.getSimpleName();

    /**
     * bindDataWithType applies its column-based sizing only when its type argument equals this
     * value.
     */
    public static final String LIST_TYPE_FLAG = "b";

    public GoodsListItemSpanCount3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class GoodsItemViewHolder extends BaseRecyclerViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Chooses the click handler in onClick and some original-price rules; compared against
         * from_home, from_goods_detail and from_home_dis.
         */
        private String fromPage;
        private int listType;
        /**
         * Pixel size used as both width and height when loading the goods image, and the base
         * width for the promotion tag ellipsis check in bindTags.
         */
        private int imageSize;
        private View itemLayout;
        private View goodsModuleView;
        private TextView promotionTagView;
        private SimpleDraweeView goodsPicView;
        private SimpleDraweeView videoIconView;
        private LinearLayout limitLayout;

        private TextView limitView;

        private TextView secondLimitView;

        private TextView titleView;
        private TextView priceView;

        private View addToCartLayout;
        private Button addToCartButton;

        private TextView originalPriceView;
        private TextView promotionOperateView;

        private Map<String, Style> styles;
        /**
         * Set only by bindData; onGoodsDetailClick dereferences it, so the goods-detail page must
         * bind through bindData before any click.
         */
        private DetailController callback;
        private GoodsItem goodsItem;

        private long channelId;
        private long categoryId;
        private int categoryType;
        private String trackingId = "";
        private String trackingSource = "";

        /**
         * Width forced onto goodsModuleView by the column layout code; only the four-argument
         * constructor sets it, otherwise it stays 0.
         */
        private int itemWidth;

        /**
         * Reused for every cart click in onGoodsDetailClick; clickType and goodsItem are
         * overwritten before each onClickEvent call.
         */
        private TitleBarContract.ClickEvent clickParams = new TitleBarContract.ClickEvent();

        public GoodsItemViewHolder(View itemView, String fromPage, int defaultSize, int itemWidth) {
            super(itemView);
            // When PatchProxy takes over, the method returns before bindViews, so no view fields
            // or listeners are set.
            if (PatchProxy.isSupport(new Object[]{itemView, fromPage, defaultSize, itemWidth}, this, changeQuickRedirect, false, "ae942a2991d8c38e10073569c653acd7", 4611686018427387904L, new Class[]{View.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, fromPage, defaultSize, itemWidth}, this, changeQuickRedirect, false, "ae942a2991d8c38e10073569c653acd7", new Class[]{View.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Views must be found before the listeners are attached, because bindViews assigns
            // addToCartButton and addToCartLayout; both get a ClickHandler built on this holder.
            bindViews();
            this.imageSize = defaultSize;
            this.fromPage = fromPage;
            this.itemWidth = itemWidth;
            addToCartButton.setOnClickListener(new ClickHandler(this));
            addToCartLayout.setOnClickListener(new ClickHandler(this));
        }

        /**
         * Same as the four-argument constructor except that itemWidth keeps its default of 0.
         */
        public GoodsItemViewHolder(View itemView, String fromPage, int defaultSize) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView, fromPage, new Integer(defaultSize)}, this, changeQuickRedirect, false, "9312c3f1953ac9430244289f7c93f43a", 4611686018427387904L, new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, fromPage, new Integer(defaultSize)}, this, changeQuickRedirect, false, "9312c3f1953ac9430244289f7c93f43a", new Class[]{View.class, String.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            bindViews();
            this.imageSize = defaultSize;
            this.fromPage = fromPage;
            addToCartButton.setOnClickListener(new ClickHandler(this));
            addToCartLayout.setOnClickListener(new ClickHandler(this));
        }

        /**
         * Finds every child view once from itemView; all later bind and click methods use these
         * fields and assume each lookup found its view in the inflated layout.
         */
        private void bindViews() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be69288330509cbe7f527b7b80ae4ec7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be69288330509cbe7f527b7b80ae4ec7", new Class[0], Void.TYPE);
                return;
            }
            itemLayout = itemView.findViewById(R.id.ll_goods_list_item_span_count_3_layout);
            goodsModuleView = itemView.findViewById(R.id.fl_goods_module);
            promotionTagView = (TextView) itemView.findViewById(R.id.tv_promotion_tag);
            goodsPicView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_goods_pic);
            limitLayout = (LinearLayout) itemView.findViewById(R.id.ll_limit);
            limitView = (TextView) itemView.findViewById(R.id.tv_limit);
            secondLimitView = (TextView) itemView.findViewById(R.id.tv_limit1);
            titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_goods_price);
            addToCartLayout = itemView.findViewById(R.id.btn_add_to_shopping_cart_layout);
            addToCartButton = (Button) itemView.findViewById(R.id.btn_add_to_shopping_cart);
            originalPriceView = (TextView) itemView.findViewById(R.id.tv_goods_original_price);
            promotionOperateView = (TextView) itemView.findViewById(R.id.tv_promotion_operate);
            videoIconView = (SimpleDraweeView) itemView.findViewById(R.id.video_icon);
        }

        /**
         * Stores styles, listType and goodsItem from data, then sizes and places the card by
         * column before refreshing content. Column 0 gets the left margin from
         * goods_detail_home_storey_b_layout_marginLeft and the left background; every other column
         * gets left margin 0 and the right background. In both cases the top and bottom margins
         * become 0, the right margin is kept, the card wraps its content and goodsModuleView is
         * fixed to itemWidth.
         */
        public void bindLayoutParams(@NonNull GoodsItemLayoutData data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ad158789ca16d11cebfc288f2e8ee165", 4611686018427387904L, new Class[]{GoodsItemLayoutData.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ad158789ca16d11cebfc288f2e8ee165", new Class[]{GoodsItemLayoutData.class}, Void.TYPE);
                return;
            }

            styles = data.getStyles();
            listType = data.getListType();
            goodsItem = data.getGoodsItem();

            // The cast holds only when itemLayout is a direct child of a RecyclerView, so that its
            // params are RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
            if (data.getColumnIndex() == 0) {
                goodsModuleView.getLayoutParams().width = itemWidth;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(itemLayout.getResources().getDimensionPixelSize(R.dimen.goods_detail_home_storey_b_layout_marginLeft), 0, layoutParams.rightMargin, 0);
                itemLayout.setBackgroundResource(R.drawable.goods_detail_good_item_left_bg_b);
                itemLayout.setLayoutParams(layoutParams);
                // Setting the same params object again makes the view request a new layout after
                // its width field was changed in place.
                goodsModuleView.setLayoutParams(goodsModuleView.getLayoutParams());
            } else {
                goodsModuleView.getLayoutParams().width = itemWidth;
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(0, 0, layoutParams.rightMargin, 0);
                itemLayout.setBackgroundResource(R.drawable.goods_detail_good_item_right_bg_b);
                itemLayout.setLayoutParams(layoutParams);
                goodsModuleView.setLayoutParams(goodsModuleView.getLayoutParams());
            }

            refreshViews();

        }

        /**
         * Unlike bindLayoutParams, it keeps the existing top margin, leaves listType alone and
         * skips all sizing unless type is "b"; for any other type only the content is refreshed.
         * It also stores the channel and category fields that onHomeClick reports.
         */
        public void bindDataWithType(@NonNull GoodsItemBindData data, String type) {
            if (PatchProxy.isSupport(new Object[]{data, type}, this, changeQuickRedirect, false, "8a55878b37c973d8453c3b17fcb55f14", 4611686018427387904L, new Class[]{GoodsItemBindData.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data, type}, this, changeQuickRedirect, false, "8a55878b37c973d8453c3b17fcb55f14", new Class[]{GoodsItemBindData.class, String.class}, Void.TYPE);
                return;
            }
            styles = data.getStyles();
            categoryId = data.getCategoryId();
            categoryType = data.getCategoryType();
            channelId = data.getChannelId();
            goodsItem = data.getGoodsItem();
            if (LIST_TYPE_FLAG.equals(type)) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
                if (data.getColumnIndex() == 0) {
                    goodsModuleView.getLayoutParams().width = itemWidth;
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.setMargins(itemLayout.getResources().getDimensionPixelSize(R.dimen.goods_detail_home_storey_b_layout_marginLeft), layoutParams.topMargin, layoutParams.rightMargin, 0);
                    itemLayout.setBackgroundResource(R.drawable.goods_detail_good_item_left_bg_b);
                    itemLayout.setLayoutParams(layoutParams);
                    goodsModuleView.setLayoutParams(goodsModuleView.getLayoutParams());


                } else {
                    goodsModuleView.getLayoutParams().width = itemWidth;
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, 0);
                    itemLayout.setBackgroundResource(R.drawable.goods_detail_good_item_right_bg_b);
                    itemLayout.setLayoutParams(layoutParams);
                    goodsModuleView.setLayoutParams(goodsModuleView.getLayoutParams());
                }
            }
            refreshViews();
        }

        /**
         * The only bind method that sets callback and the tracking ids used by onGoodsDetailClick;
         * it leaves layout params as they are.
         */
        public void bindData(GoodsItem goodsItem,
                             Map<String, Style> styles,
                             DetailController controller,
                             String trackingId,
                             String trackingSource) {
            if (PatchProxy.isSupport(new Object[]{goodsItem, styles, controller, trackingId, trackingSource}, this, changeQuickRedirect, false, "fd04b9f17ab57aa15238bb556f666d73", 4611686018427387904L, new Class[]{GoodsItem.class, Map.class, DetailController.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsItem, styles, controller, trackingId, trackingSource}, this, changeQuickRedirect, false, "fd04b9f17ab57aa15238bb556f666d73", new Class[]{GoodsItem.class, Map.class, DetailController.class, String.class, String.class}, Void.TYPE);
                return;
            }
            this.styles = styles;
            this.goodsItem = goodsItem;
            this.callback = controller;
            this.trackingId = trackingId;
            this.trackingSource = trackingSource;
            refreshViews();
        }

        /**
         * Needs goodsItem to be set, since every step reads it, and bindSellButton also reads
         * goodsItem.sellButton. bindTags runs after bindGoodsInfo because it may hide the video
         * icon that bindGoodsInfo has just shown.
         */
        private void refreshViews() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b18b7b42f53fe0128fed44cf6850366", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b18b7b42f53fe0128fed44cf6850366", new Class[0], Void.TYPE);
                return;
            }
            bindGoodsInfo(goodsItem);
            bindLimitTags();
            bindTags(goodsItem);
            bindSellButton();
        }

        private void bindGoodsInfo(@NonNull GoodsItem goodsItem) {
            if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "ab25bc89f4983f18e17e132d08c470d2", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "ab25bc89f4983f18e17e132d08c470d2", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            ImageLoader.loadImage(goodsPicView, goodsItem.picUrl, imageSize, imageSize);

            // Reset on every bind so a recycled holder never keeps the previous item's video icon.
            if (goodsItem.video == null) {
                videoIconView.setVisibility(View.GONE);
            } else {
                videoIconView.setVisibility(View.VISIBLE);
                ImageLoader.loadIcon(videoIconView, goodsItem.video.iconUrl);
            }

            // 设置商品标题
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.textColorPrimary));
            Styles.applyStyle(titleView, goodsItem.skuTitle, styles);

            // 设置商品现价
            priceView.setTextColor(ContextCompat.getColor(priceView.getContext(), R.color.skin_money_text_color));
            Styles.applyStyle(priceView, goodsItem.sellPrice, styles);

            // 设置商品原价
            if ("from_home_dis".equals(fromPage)) {
                originalPriceView.setVisibility(View.GONE);
            } else {
                if (Styles.isEmpty(goodsItem.dashPrice)) {
                    if ("from_goods_detail".equals(fromPage)) {
                        originalPriceView.setVisibility(View.GONE);
                    } else {
                        originalPriceView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setTextColor(ContextCompat.getColor(originalPriceView.getContext(), R.color.textColorTertiary));
                    // Replaces all paint flags with anti-aliasing alone, so any flag set earlier
                    // on this paint is cleared before the style is applied.
                    originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    Styles.applyStyle(originalPriceView, goodsItem.dashPrice, styles);
                }

            }
        }

        /**
         * Shows at most the first two limitTags. A null or empty list hides the container. Tag 0
         * goes to limitView unless Styles.isEmpty rejects it, and tag 1, when present, goes to
         * secondLimitView. For example, three tags show tags 0 and 1 and ignore tag 2, while one
         * tag hides secondLimitView.
         */
        private void bindLimitTags() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ea6a516077a8b4ea476f5d355ae15b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ea6a516077a8b4ea476f5d355ae15b6", new Class[0], Void.TYPE);
            } else if (CollectionUtils.isEmpty(goodsItem.limitTags)) {
                limitLayout.setVisibility(View.GONE);
            } else {
                limitLayout.setVisibility(View.VISIBLE);
                StyleText styleText = goodsItem.limitTags.get(0);
                if (Styles.isEmpty(styleText)) {
                    limitView.setVisibility(View.GONE);
                } else {
                    Context context = limitView.getContext();
                    limitView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    Styles.setBackgroundColor(limitView, ContextCompat.getColor(context, R.color.skin_tag_color_background));
                    Styles.applyStyle(limitView, styleText, styles);
                    limitView.setVisibility(View.VISIBLE);
                }

                if (goodsItem.limitTags.size() > 1) {
                    StyleText styleText1 = goodsItem.limitTags.get(1);

                    if (Styles.isEmpty(styleText1)) {
                        secondLimitView.setVisibility(View.GONE);
                    } else {
                        Context context = secondLimitView.getContext();
                        secondLimitView.setVisibility(View.VISIBLE);
                        secondLimitView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                        Styles.setBackgroundColor(secondLimitView, ContextCompat.getColor(context, R.color.skin_tag_color_background));
                        Styles.applyStyle(secondLimitView, styleText1, styles);
                    }
                    // The check runs later because adjustSecondLimitVisibility reads the
                    // TextView's layout, which reflects the new text only after a layout pass; the
                    // runnable is posted even when the second tag was just hidden as empty.
                    secondLimitView.post(SecondLimitAdjuster.create(this));
                } else {
                    secondLimitView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Static entry that lets code holding only a holder reference trigger the private
         * visibility check.
         */
        public static void adjustSecondLimit(GoodsItemViewHolder holder) {
            holder.adjustSecondLimitVisibility();
        }

        private void adjustSecondLimitVisibility() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eac347ce9e1927bd17b7e959ae0948fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eac347ce9e1927bd17b7e959ae0948fd", new Class[0], Void.TYPE);
                return;
            }
            // 第二个tag显示不全时，隐藏
            Layout layout = secondLimitView.getLayout();
            if (layout != null) {
                secondLimitView.setVisibility(layout.getEllipsisCount(0) == 0 ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Both tag views start hidden on each bind, then every entry in goodsItem.tags is checked:
         * type 3 goes to promotionOperateView, type 2 to promotionTagView, and other types are
         * ignored. Several tags of one type each overwrite the same view, so the last one wins.
         */
        private void bindTags(@NonNull GoodsItem goodsItem) {
            if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeQuickRedirect, false, "3bd4e75d8edf9b9769c2de08f65c3e65", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeQuickRedirect, false, "3bd4e75d8edf9b9769c2de08f65c3e65", new Class[]{GoodsItem.class}, Void.TYPE);
                return;
            }
            promotionTagView.setVisibility(View.GONE);
            promotionOperateView.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(goodsItem.tags)) {
                for (StyleText styleText : goodsItem.tags) {
                    if (styleText.type == 3) {
                        promotionOperateView.setVisibility(View.VISIBLE);
                        Styles.applyStyle(promotionOperateView, styleText, styles);
                    } else if (styleText.type == 2) {
                        promotionTagView.setVisibility(View.VISIBLE);

                        applyTagStyle(styleText, promotionTagView);

                        Styles.applyStyle(promotionTagView, styleText, styles);

                        // The width budget is imageSize minus 27dp; for example, imageSize 300px
                        // at density 2 gives 300 − 54 = 246px. If the tag text would be ellipsized
                        // within that width, the video icon is hidden and only the tag shows.
                        int offset = DensityUtils.dp2px(promotionTagView.getContext(), 27.0F);
                        // 内容超过显示区域, 仅显示tag
                        if (EllipsisUtils.isEllipsized(promotionTagView, styleText.text, imageSize - offset)) {
                            if (goodsItem.video != null) {
                                videoIconView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Vertical padding is fixed at 1dp here; applyTagPadding picks the side padding from the
         * text length.
         */
        private void applyTagStyle(StyleText styleText, TextView tagView) {
            if (PatchProxy.isSupport(new Object[]{styleText, tagView}, this, changeQuickRedirect, false, "6547a2db8db499c75f9fae82b9ddfdd8", 4611686018427387904L, new Class[]{StyleText.class, TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{styleText, tagView}, this, changeQuickRedirect, false, "6547a2db8db499c75f9fae82b9ddfdd8", new Class[]{StyleText.class, TextView.class}, Void.TYPE);
                return;
            }
            int paddingVertical = DensityUtils.dp2px(tagView.getContext(), 1.0F);
            applyTagPadding(styleText, tagView, paddingVertical);
        }

        /**
         * Text of two characters or fewer gets 7dp side padding, and longer or null text gets 5dp.
         * For example, a 2-char text gets 7dp and a 4-char text 5dp. The caller supplies the
         * vertical padding.
         */
        public static void applyTagPadding(StyleText styleText, TextView tagView, int paddingVertical) {
            if (PatchProxy.isSupport(new Object[]{styleText, tagView, new Integer(paddingVertical)}, null, changeQuickRedirect, true, "a09b231c0ba63660893c5f61f1e35ae3", 4611686018427387904L, new Class[]{StyleText.class, TextView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{styleText, tagView, new Integer(paddingVertical)}, null, changeQuickRedirect, true, "a09b231c0ba63660893c5f61f1e35ae3", new Class[]{StyleText.class, TextView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (styleText.text != null && styleText.text.length() <= 2) {
                int padding = DensityUtils.dp2px(tagView.getContext(), 7.0F);
                tagView.setPadding(padding, paddingVertical, padding, paddingVertical);
            } else {
                int padding = DensityUtils.dp2px(tagView.getContext(), 5.0F);
                tagView.setPadding(padding, paddingVertical, padding, paddingVertical);
            }
        }


        /**
         * An enabled item gets the add-to-cart icon with no text and tag TYPE_ONE (1). A disabled
         * item shows sellButton.text on the sold-out background with tag TYPE_THREE (2). The same
         * tag goes on the button and its layout, so the click handlers treat a click on either one
         * alike.
         */
        private void bindSellButton() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9f62ea7ad1fee72e9bb1d52f1acdc71", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9f62ea7ad1fee72e9bb1d52f1acdc71", new Class[0], Void.TYPE);
                return;
            }
            // 设置商品购买按钮
            if (goodsItem.sellButton.enable) {
                addToCartButton.setBackgroundResource(R.drawable.skin_ic_add_goods_to_shopping_cart_home);
                addToCartButton.setText("");
                addToCartButton.setTag(TYPE_ONE);
                addToCartLayout.setTag(TYPE_ONE);
            } else {
                addToCartButton.setBackgroundResource(R.drawable.goods_detail_bg_goods_sold_out);
                addToCartButton.setText(goodsItem.sellButton.text);
                addToCartButton.setTag(TYPE_THREE);
                addToCartLayout.setTag(TYPE_THREE);
            }
        }

        /**
         * super.onClick runs first, then fromPage picks the handler; any other fromPage value,
         * null included, gets no further handling.
         */
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1800fd4c63bdfb559dd1be09ff3d47b5", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1800fd4c63bdfb559dd1be09ff3d47b5", new Class[]{View.class}, Void.TYPE);
                return;
            }
            super.onClick(v);
            if ("from_home".equals(fromPage)) {
                onHomeClick(v);
            } else if ("from_goods_detail".equals(fromPage)) {
                onGoodsDetailClick(v);
            } else if ("from_home_dis".equals(fromPage)) {
                onHomeDisClick(v);
            }
        }

        /**
         * Ignores the click while the controller disables clicks or when skuId is -1. Tag 1 passes
         * the view's window position to the controller, sends clickParams with clickType 10 and
         * tracks the recommendation. Tag 2 does nothing. Any other tag value tracks the click and
         * opens this sku's detail page with source sxrec_down.
         */
        private void onGoodsDetailClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3ac91f4c5929dd660f3cc89cf3c110bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3ac91f4c5929dd660f3cc89cf3c110bd", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (this.callback.isClickDisabled()) {
                return;
            }
            if (goodsItem.skuId == -1) {
                return;
            }
            switch (ViewTagUtils.getIntTag(v)) {
                case TYPE_ONE:
                    int left, top;
                    int[] locations = new int[2];
                    // Fills locations with the x and y of the view's top-left corner in window
                    // coordinates, and these reach the controller before the click event does.
                    v.getLocationInWindow(locations);
                    left = locations[0];
                    top = locations[1];
                    callback.setAddCartLocation(left, top);
                    clickParams.clickType = 10;
                    clickParams.goodsItem = goodsItem;
                    callback.onClickEvent(clickParams);
                    if (goodsItem.skuId != -1) {
                        GoodsDetailTracker.trackRecommendClick(goodsItem.skuId, callback.getSkuId(), getAdapterPosition(), trackingId, trackingSource);
                    }

                    break;
                case TYPE_THREE:
                    // 什么也不做
                    break;
                default:
                    GoodsDetailTracker.trackRecommendClick(goodsItem.skuId, callback.getSkuId(), getAdapterPosition(), trackingId, trackingSource);
                    CartService.openGoodsDetail(callback.getContext(), callback.getPoiId(), (long) goodsItem.skuId, null, trackingSource, "sxrec_down");
                    break;
            }
        }

        /**
         * Tag 1 adds the item to the cart with a resolver built from the clicked view, then tracks
         * it with the channel and category fields stored by bindDataWithType (0 if that was never
         * called). Tag 2 does nothing. Any other tag value tracks an item click and opens the
         * detail page using the current PoiManager poi id with source home_floor.
         */
        private void onHomeClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "823b95634e5ac37671a67f6bc77b2b8e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "823b95634e5ac37671a67f6bc77b2b8e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            switch (ViewTagUtils.getIntTag(v)) {
                case TYPE_ONE:
                    CartService.addToCart(goodsItem, CartTagResolver.create(v));
                    GoodsDetailClickTracker.trackHomeAddCartClick(channelId, categoryType, categoryId, (long) goodsItem.skuId, getAdapterPosition());
                    break;
                case TYPE_THREE:
                    // 什么也不做
                    break;
                default:
                    GoodsDetailClickTracker.trackHomeItemClick(channelId, categoryType, categoryId, (long) goodsItem.skuId, getAdapterPosition());
                    CartService.openGoodsDetail(v.getContext(), PoiManager.getInstance().getPoiId(), (long) goodsItem.skuId, null, null, "home_floor");
                    break;
            }
        }

        /**
         * Public static wrapper that posts a CartAddEvent built from the given view to the default
         * EventBus.
         */
        public static void postClickEvent(View v) {
            postHomeClickEvent(v);
        }

        private static void postHomeClickEvent(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "b471c123738182de1469595e9870ef63", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "b471c123738182de1469595e9870ef63", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The event is built from the clicked view itself, and subscribers get it through the
            // default EventBus.
            EventBus.getDefault().post(new CartAddEvent(v));
        }

        /**
         * Follows the same three branches as onHomeClick but uses PopularTagResolver, popular-list
         * tracking that includes listType and a constant 1, and source home_popular. Here the
         * detail page opens before the click is tracked.
         */
        private void onHomeDisClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "03584537b813fa0c39afae0e2cd22505", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "03584537b813fa0c39afae0e2cd22505", new Class[]{View.class}, Void.TYPE);
                return;
            }
            switch (ViewTagUtils.getIntTag(v)) {
                case TYPE_ONE:
                    CartService.addToCart(goodsItem, PopularTagResolver.create(v));
                    GoodsDetailClickTracker.trackPopularAddCartClick(goodsItem.skuId, getAdapterPosition(), listType, 1);
                    break;
                case TYPE_THREE:
                    // 什么也不做
                    break;
                default:
                    CartService.openGoodsDetail(v.getContext(), PoiManager.getInstance().getPoiId(), (long) goodsItem.skuId, null, null, "home_popular");
                    GoodsDetailClickTracker.trackPopularItemClick(goodsItem.skuId, getAdapterPosition(), listType, 1);
                    break;
            }
        }

        /**
         * Posts the same kind of CartAddEvent as postClickEvent; the two differ only in the
         * private method they pass through.
         */
        public static void postClickEventAlt(View v) {
            postHomeDisClickEvent(v);
        }

        private static void postHomeDisClickEvent(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "d0dacb885af7d04d99af594f9ca27be4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "d0dacb885af7d04d99af594f9ca27be4", new Class[]{View.class}, Void.TYPE);
                return;
            }
            EventBus.getDefault().post(new CartAddEvent(v));
        }
    }

}
