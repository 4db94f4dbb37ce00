/*
 * Builds one row per ordered item in a vertical list, and shows each gift attached to an item as
 * its own row right after that item. bindData copies the item list and inserts gift rows made by
 * createGiftItem. It then removes the old rows and inflates a new one for every entry, setting its
 * tag, title, spec, count, prices, image and click handler. When CollectionUtils.isEmpty reports
 * the item list empty, bindData returns before removeAllViews, so rows from an earlier bind stay
 * on screen.
 */
package com.meituan.retail.c.android.ui.order.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.goods.GoodsGift;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.OrderItem;
import com.meituan.retail.c.android.ui.base.DataBindable;
import com.meituan.retail.c.android.utils.CollectionUtils;
import com.meituan.retail.c.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情列表
 */
public class OrderDetailSkuListBlock extends LinearLayout implements DataBindable<OrderDetail> {
    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * Vertical orientation makes the rows added in bindData stack top to bottom.
     */
    public OrderDetailSkuListBlock(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public OrderDetailSkuListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void bindData(OrderDetail data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 12261)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect, false, 12261);
            return;
        }
        if (CollectionUtils.isEmpty(data.orderItemList)) {
            return;
        }

        // 将赠品作为单独的条目插入到对应商品之后
        final List<OrderItem> items = new ArrayList<OrderItem>(data.orderItemList);
        // items.size() is read again on every pass, and ++i steps over the gift just inserted so
        // it is not checked itself. For [A with gift g, B], i=0 inserts g at 1, i becomes 1, then
        // the loop moves to 2, which is B, giving [A, g, B].
        for (int i = 0; i < items.size(); i++) {
            OrderItem orderItem = items.get(i);
            if (orderItem.giftInfo != null) {
                items.add(++i, createGiftItem(orderItem.giftInfo));
            }
        }

        // Old rows are cleared before new ones are added, so binding again does not duplicate
        // rows.
        removeAllViews();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            // index is the position in the expanded list. Every item after a gift row is therefore
            // one higher than its position in orderItemList.
            final int index = i;
            final OrderItem orderItem = items.get(index);
            // Inflated without attaching so that layout params come from this block, and the row
            // is added by addView once it is filled.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_block_order_detail_sku_list_item, this, false);
            SimpleDraweeView skuIcon = (SimpleDraweeView) view.findViewById(R.id.iv_sku);
            TextView skuPromotionTag = (TextView) view.findViewById(R.id.tv_promotion_tag);
            TextView skuTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView skuTag = (TextView) view.findViewById(R.id.tv_tag);
            TextView skuNum = (TextView) view.findViewById(R.id.tv_num);
            TextView skuPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView skuOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            // Gift rows always get the buy-give tag on a red style, while regular rows show
            // tagDesc on the other style, or no tag when tagDesc is empty.
            if (orderItem.isGift) {
                skuPromotionTag.setVisibility(View.VISIBLE);
                skuPromotionTag.setText(R.string.promotion_tag_buy_give_gift);
                skuPromotionTag.setBackgroundResource(R.drawable.bg_rect_promotion_buy_give);
                skuPromotionTag.setTextColor(getResources().getColor(R.color.colorRed));
            } else if (TextUtils.isEmpty(orderItem.tagDesc)) {
                skuPromotionTag.setVisibility(View.GONE);
            } else {
                skuPromotionTag.setVisibility(View.VISIBLE);
                skuPromotionTag.setText(orderItem.tagDesc);
                skuPromotionTag.setBackgroundResource(R.drawable.bg_rect_promotion_other);
                skuPromotionTag.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            skuTitle.setText(orderItem.skuName);
            skuTag.setText(orderItem.spec);
            skuNum.setText(getContext().getString(R.string.order_sku_num, String.valueOf(orderItem.count)));
            // Gift rows always show promotionPrice with sellPrice struck through, even when
            // promotionPrice is 0.
            if (orderItem.isGift) {
                skuPrice.setText(StringUtils.formatPrice(orderItem.promotionPrice));
                String priceText = StringUtils.formatPrice(orderItem.sellPrice);
                SpannableString spannableString = new SpannableString(priceText);
                // The strikethrough span covers the whole price text, from 0 to its length.
                spannableString.setSpan(new StrikethroughSpan(), 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                skuOriginalPrice.setText(spannableString);
                skuOriginalPrice.setVisibility(VISIBLE);
            } else {
                // A promotionPrice of 0 means no discount, so only sellPrice is shown. Otherwise,
                // with sellPrice 1000 and promotionPrice 800, the row shows 800 formatted and 1000
                // struck through.
                if (orderItem.promotionPrice == 0) {
                    skuPrice.setText(StringUtils.formatPrice(orderItem.sellPrice));
                    skuOriginalPrice.setVisibility(View.GONE);
                } else {
                    skuPrice.setText(StringUtils.formatPrice(orderItem.promotionPrice));
                    String priceText = StringUtils.formatPrice(orderItem.sellPrice);
                    SpannableString spannableString = new SpannableString(priceText);
                    spannableString.setSpan(new StrikethroughSpan(), 0, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    skuOriginalPrice.setText(spannableString);
                    skuOriginalPrice.setVisibility(VISIBLE);
                }
            }

            skuIcon.setImageURI(orderItem.pic);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's spuId and the captured row index to the SkuClickHandler
                    // singleton.
                    SkuClickHandler.getInstance().onSkuClick(orderItem.spuId, index);
                }
            });
            addView(view);
        }
    }

    /**
     * Copies the gift's fields into a new OrderItem marked isGift. The casts narrow the gift's
     * sellPrice and finalPrice to int, and finalPrice becomes the promotionPrice shown on the gift
     * row.
     */
    private OrderItem createGiftItem(GoodsGift giftInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{giftInfo}, this, patchRedirect, false, 12262)) {
            return (OrderItem) PatchProxy.accessDispatch(new Object[]{giftInfo}, this, patchRedirect, false, 12262);
        }
        OrderItem orderItem = new OrderItem();
        orderItem.spuId = giftInfo.spuId;
        orderItem.skuId = giftInfo.skuId;
        orderItem.skuName = giftInfo.title;
        orderItem.subTitle = giftInfo.subTitle;
        orderItem.sellPrice = (int) giftInfo.sellPrice;
        orderItem.promotionPrice = (int) giftInfo.finalPrice;
        orderItem.count = giftInfo.count;
        orderItem.unit = giftInfo.unit;
        orderItem.spec = giftInfo.spec;
        orderItem.pic = giftInfo.pic;
        orderItem.isGift = true;
        return orderItem;
    }

}
