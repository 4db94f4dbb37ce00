/*
 * Fills an order-info container view from an OrderInfo model. Each block becomes an inflated block
 * layout holding an optional title and item rows, and divider views separate the blocks that
 * render. renderOrderInfo clears the container and asks createBlockView for each block;
 * createBlockView builds rows through createType1ItemView or createType2ItemView, depending on the
 * block type string. A null result from any builder means nothing visible was produced, and its
 * caller skips it. Every method first checks the shared static patchRedirect through PatchProxy;
 * when dispatch is supported, it returns the dispatched result instead of running its own body.
 */
package com.meituan.android.cashier.base.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.bean.OrderInfoBlock;
import com.meituan.android.cashier.model.bean.OrderInfoContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderInfoViews {
    public static ChangeQuickRedirect patchRedirect;

    public static void renderOrderInfo(Context context, View view, @Nullable OrderInfo orderInfo) {
        Object[] objArr = {context, view, orderInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "847f45d2b9c48313cdde820c653136ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "847f45d2b9c48313cdde820c653136ea");
            return;
        }
        // The container is cleared first, so repeated calls replace earlier content rather than
        // append to it. A null orderInfo, or one with null blocks, leaves the container empty.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.order_info_container);
        linearLayout.removeAllViews();
        if (orderInfo != null && orderInfo.getOrderInfoBlocks() != null) {
            // i counts every child added so far, blocks and dividers alike, so i - 1 is always the
            // index of the most recently added child.
            int i = 0;
            for (int i2 = 0; i2 < orderInfo.getOrderInfoBlocks().size(); i2++) {
                LinearLayout createBlockView = createBlockView(context, orderInfo.getOrderInfoBlocks().get(i2));
                if (createBlockView != null) {
                    linearLayout.addView(createBlockView);
                    i++;
                }
                // A divider follows each rendered block except at the last index, before it is
                // known whether later blocks will render. For example, with three blocks where
                // only the third is empty: A is added (i=1), then a divider (i=2), then B (i=3),
                // then a divider (i=4). The third block gives null at the last index, so child 3,
                // the trailing divider, is removed.
                if (createBlockView != null && i2 != orderInfo.getOrderInfoBlocks().size() - 1) {
                    linearLayout.addView(createDividerView(context));
                    i++;
                } else if (createBlockView == null && i2 == orderInfo.getOrderInfoBlocks().size() - 1 && i > 0) {
                    // the last block is empty, so drop the trailing divider
                    linearLayout.removeViewAt(i - 1);
                }
            }
        }
    }

    /**
     * Returns null when the block is null, or when neither a title nor any item row ended up in
     * it; renderOrderInfo then adds neither the block nor a divider after it.
     */
    private static LinearLayout createBlockView(Context context, OrderInfoBlock orderInfoBlock) {
        Object[] objArr = {context, orderInfoBlock};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "adfbfbd04e1aa4eb4d6d4fd076cd7670", 4611686018427387904L)) {
            return (LinearLayout) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "adfbfbd04e1aa4eb4d6d4fd076cd7670");
        } else if (orderInfoBlock == null) {
            return null;
        } else {
            // Inflated with no parent; the layout is attached later by the addView call in
            // renderOrderInfo.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block, (ViewGroup) null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.block_title);
            // z records whether anything visible went into the block, and a non-empty title alone
            // is enough to keep it.
            boolean z = false;
            if (!TextUtils.isEmpty(orderInfoBlock.getBlockTitle())) {
                textView.setText(orderInfoBlock.getBlockTitle());
                textView.setVisibility(View.VISIBLE);
                z = true;
            }
            // Only the exact strings type_1 and type_2 produce rows. Any other or null type yields
            // a block that survives only if it has a title.
            if (TextUtils.equals("type_1", orderInfoBlock.getBlockType())) {
                if (orderInfoBlock.getOrderInfoContents() != null) {
                    for (int i = 0; i < orderInfoBlock.getOrderInfoContents().size(); i++) {
                        ViewGroup createType1ItemView = createType1ItemView(context, orderInfoBlock.getOrderInfoContents().get(i));
                        if (createType1ItemView != null) {
                            linearLayout.addView(createType1ItemView);
                            z = true;
                        }
                    }
                }
            } else if (TextUtils.equals("type_2", orderInfoBlock.getBlockType()) && orderInfoBlock.getOrderInfoContents() != null) {
                for (int i2 = 0; i2 < orderInfoBlock.getOrderInfoContents().size(); i2++) {
                    ViewGroup createType2ItemView = createType2ItemView(context, orderInfoBlock.getOrderInfoContents().get(i2));
                    if (createType2ItemView != null) {
                        linearLayout.addView(createType2ItemView);
                        z = true;
                    }
                }
            }
            if (z) {
                return linearLayout;
            }
            return null;
        }
    }

    /**
     * A single-text row that is returned only when the item name is non-empty; the item value is
     * never read here.
     */
    private static ViewGroup createType1ItemView(Context context, OrderInfoContent orderInfoContent) {
        Object[] objArr = {context, orderInfoContent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3967b721288f181a1c7d2df30b597321", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3967b721288f181a1c7d2df30b597321");
        } else if (orderInfoContent == null) {
            return null;
        } else {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block_item_1, (ViewGroup) null);
            TextView textView = (TextView) viewGroup.findViewById(R.id.type_1_item_content);
            if (!TextUtils.isEmpty(orderInfoContent.getItemName())) {
                textView.setText(orderInfoContent.getItemName());
                return viewGroup;
            }
            return null;
        }
    }

    private static ViewGroup createType2ItemView(Context context, OrderInfoContent orderInfoContent) {
        Object[] objArr = {context, orderInfoContent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6ffabd2e208401ef8ff889f430c3b6f2", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6ffabd2e208401ef8ff889f430c3b6f2");
        } else if (orderInfoContent == null) {
            return null;
        } else {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block_item_2, (ViewGroup) null);
            TextView textView = (TextView) viewGroup.findViewById(R.id.type_2_item_content_key);
            TextView textView2 = (TextView) viewGroup.findViewById(R.id.type_2_item_content_value);
            // z starts true, meaning empty, and is cleared when either the name or the value is
            // non-empty. A row with only one side therefore still appears, with the other TextView
            // left as inflated.
            boolean z = true;
            if (!TextUtils.isEmpty(orderInfoContent.getItemName())) {
                textView.setText(orderInfoContent.getItemName());
                z = false;
            }
            if (!TextUtils.isEmpty(orderInfoContent.getItemValue())) {
                textView2.setText(orderInfoContent.getItemValue());
                z = false;
            }
            if (z) {
                return null;
            }
            return viewGroup;
        }
    }

    /**
     * A fresh divider is inflated on every call, because one View can be attached to only one
     * parent.
     */
    private static View createDividerView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a82f40bba1bcc9587b132463a44a522c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a82f40bba1bcc9587b132463a44a522c");
        }
        return LayoutInflater.from(context).inflate(R.layout.cashier__order_info_divider, (ViewGroup) null);
    }
}
