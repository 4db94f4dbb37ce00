package com.meituan.retail.c.android.category.components.addon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;

import java.math.BigDecimal;

/**
 * The gifts of an add-on promotion over a dimmed page: each gift rule (marked when the cart meets
 * it) with its gifts (title, count, price). The close button or a tap on the dim area closes the
 * page that shows it.
 */
public class FreeGiftView extends FrameLayout {
    private final LinearLayout listView;

    public FreeGiftView(Context context, PromotionAddonItem item) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.category_view_free_gift, this, true);
        listView = findViewById(R.id.ll_free_gift_list);
        setVisibility(GONE);
        OnClickListener close = v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        };
        findViewById(R.id.v_free_gift_cover).setOnClickListener(close);
        findViewById(R.id.tv_free_gift_close).setOnClickListener(close);
    }

    /** Lists the promotion's gifts. */
    public void setData(PromotionAddonItem item) {
        listView.removeAllViews();
        if (item == null || item.giftItemsInfo == null) {
            return;
        }
        for (PromotionAddonItem.GiftItemsInfo info : item.giftItemsInfo) {
            TextView rule = row(info.promotionCurRule + (info.valid ? " \u2713" : ""));
            rule.setSelected(info.valid);
            for (PromotionAddonItem.GiftItem gift : info.giftItems) {
                row(gift.title + " x" + gift.count + "  " + BigDecimal.valueOf(gift.sellerPrice, 2).toPlainString());
            }
        }
    }

    private TextView row(String text) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.category_item_free_gift, listView, false);
        row.setText(text);
        listView.addView(row);
        return row;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Once on the page: the panel slides up from the bottom. */
    public void onAttached() {
        View panel = findViewById(R.id.ll_free_gift_panel);
        panel.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        panel.animate().translationY(0).setDuration(300).start();
    }
}
