/*
 * Keeps a static registry of label maps keyed first by module name, then by label key, and renders
 * price and promotion labels onto TextViews. Callers store maps through putLabelMap; getPriceLabel
 * and getPromotionLabel then read only the LABEL_MODULE_ORDER_PREVIEW module and return null when
 * the module, key or sub-label is missing. bindPriceLabel uses such a price label to choose
 * between a promotion price with a struck-through original price and a single plain price, and
 * calls renderPriceLabel to show or hide the original-price view. The registry is a plain HashMap
 * shared by all callers without synchronization. Every method first asks PatchProxy whether a
 * patch on changeQuickRedirect should run instead of its body.
 */
package com.meituan.retail.c.android.trade.model.label;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class Labels {
    public static final String LABEL_MODULE_ORDER_PREVIEW = "label_module_order_preview";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Outer key is the module name, inner key the label name; written only through putLabelMap and
     * read only through getLabel.
     */
    private static Map<String, Map<String, Label>> labelMapContainer;

    /**
     * Source-retention annotation with no members, so it marks intent in source only and is
     * discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelModule {
    }

    static {
        // Creates the shared registry once at class load unless a patch handles initialization
        // instead.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7f5585ef9c3bb4afadbad5052765caf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7f5585ef9c3bb4afadbad5052765caf", new Class[0], Void.TYPE);
        } else {
            labelMapContainer = new HashMap();
        }
    }

    public Labels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49e7c1dbc3505018cb436d3b486ea59b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49e7c1dbc3505018cb436d3b486ea59b", new Class[0], Void.TYPE);
        }
    }

    public static void putLabelMap(String moduleName, Map<String, Label> labelMap) {
        if (PatchProxy.isSupport(new Object[]{moduleName, labelMap}, null, changeQuickRedirect, true, "1236352a32d3d7659776fb9670efaacf", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, labelMap}, null, changeQuickRedirect, true, "1236352a32d3d7659776fb9670efaacf", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            // Replaces any map already stored under moduleName; the map is kept by reference, so
            // later changes the caller makes to it show up in lookups.
            labelMapContainer.put(moduleName, labelMap);
        }
    }

    @Nullable
    private static Label getLabel(String moduleName, String labelName) {
        Label label = null;
        if (PatchProxy.isSupport(new Object[]{moduleName, labelName}, null, changeQuickRedirect, true, "09a0f622580c452705da3ce218eb4c8a", 4611686018427387904L, new Class[]{String.class, String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{moduleName, labelName}, null, changeQuickRedirect, true, "09a0f622580c452705da3ce218eb4c8a", new Class[]{String.class, String.class}, Label.class);
        }
        // Two-level lookup: a missing module yields null without reading labelName, e.g.
        // getLabel("x", "y") with no "x" map returns null.
        Map<String, Label> map = labelMapContainer.get(moduleName);
        if (map != null) {
            label = map.get(labelName);
        }
        return label;
    }

    @Nullable
    public static PriceLabel getPriceLabel(String key) {
        PriceLabel priceLabel = null;
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "8b3b4446a94fe13e15e9a8602a2a88a8", 4611686018427387904L, new Class[]{String.class}, PriceLabel.class)) {
            return (PriceLabel) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "8b3b4446a94fe13e15e9a8602a2a88a8", new Class[]{String.class}, PriceLabel.class);
        }
        // Looks only in the order preview module, so labels stored under other module names are
        // never found here.
        Label label = getLabel(LABEL_MODULE_ORDER_PREVIEW, key);
        if (label != null) {
            // Can still be null when the Label exists but its priceMarkLabel was never set.
            priceLabel = label.priceMarkLabel;
        }
        return priceLabel;
    }

    @Nullable
    public static PromotionLabel getPromotionLabel(String key) {
        PromotionLabel promotionLabel = null;
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "9ce43bd3ce14654025f4722631b57a43", 4611686018427387904L, new Class[]{String.class}, PromotionLabel.class)) {
            return (PromotionLabel) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "9ce43bd3ce14654025f4722631b57a43", new Class[]{String.class}, PromotionLabel.class);
        }
        Label label = getLabel(LABEL_MODULE_ORDER_PREVIEW, key);
        if (label != null) {
            // Can still be null when the Label exists but carries no promotion label.
            promotionLabel = label.promotionLabel;
        }
        return promotionLabel;
    }

    public static boolean isPromotionLabelEmpty(PromotionLabel promotionLabel) {
        if (PatchProxy.isSupport(new Object[]{promotionLabel}, null, changeQuickRedirect, true, "4d7ffbbf67cd7f2c425ecceca451dba9", 4611686018427387904L, new Class[]{PromotionLabel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{promotionLabel}, null, changeQuickRedirect, true, "4d7ffbbf67cd7f2c425ecceca451dba9", new Class[]{PromotionLabel.class}, Boolean.TYPE)).booleanValue();
        }
        // Treats null and a label with null or empty text alike, so colors alone never make a
        // label count as present.
        if (promotionLabel == null || TextUtils.isEmpty(promotionLabel.text)) {
            return true;
        }
        return false;
    }

    public static void renderPromotionLabel(TextView tv, PromotionLabel promotionLabel) {
        if (PatchProxy.isSupport(new Object[]{tv, promotionLabel}, null, changeQuickRedirect, true, "da09e01f6b8554fc761b93aaa47fd384", 4611686018427387904L, new Class[]{TextView.class, PromotionLabel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, promotionLabel}, null, changeQuickRedirect, true, "da09e01f6b8554fc761b93aaa47fd384", new Class[]{TextView.class, PromotionLabel.class}, Void.TYPE);
            return;
        }
        // Expects a non-null promotionLabel; the text is set first, so a null text leaves the view
        // blank while colors are still applied.
        tv.setText(promotionLabel.text);
        if (!TextUtils.isEmpty(promotionLabel.textColor)) {
            // The text color changes only when one is given; otherwise the view keeps its current
            // color.
            ViewTagUtils.applyColor(tv, promotionLabel.textColor);
        }
        Drawable drawable = tv.getBackground();
        // The background is recolored only when it is a GradientDrawable, such as a shape
        // drawable; any other background is left unchanged.
        if ((drawable instanceof GradientDrawable) && !TextUtils.isEmpty(promotionLabel.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // "red1"; the error is logged and the old background color stays.
            try {
                ((GradientDrawable) drawable).setColor(Color.parseColor(promotionLabel.backgroundColor));
            } catch (Exception e) {
                LogUtils2.logError("throwable", "parseColor", e);
            }
        }
    }

    public static void renderPriceLabel(TextView tv, @Nullable PriceLabel priceLabel) {
        if (PatchProxy.isSupport(new Object[]{tv, priceLabel}, null, changeQuickRedirect, true, "a1fdde89a3f9c6b60ac25b9736ac4d95", 4611686018427387904L, new Class[]{TextView.class, PriceLabel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, priceLabel}, null, changeQuickRedirect, true, "a1fdde89a3f9c6b60ac25b9736ac4d95", new Class[]{TextView.class, PriceLabel.class}, Void.TYPE);
        } else if (priceLabel == null || !priceLabel.isDisplay) {
            // Hidden when there is no label or isDisplay is false, and false is also the default
            // when the JSON omits the flag.
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            // Without a priceColor the view is shown but keeps its current text color.
            if (!TextUtils.isEmpty(priceLabel.priceColor)) {
                ViewTagUtils.applyColor(tv, priceLabel.priceColor);
            }
        }
    }

    public static void bindPriceLabel(@NonNull OrderSku orderSku, @Nullable PriceLabel priceLabel, TextView tvPrice, TextView tvOriginPrice) {
        if (PatchProxy.isSupport(new Object[]{orderSku, priceLabel, tvPrice, tvOriginPrice}, null, changeQuickRedirect, true, "6cf2158de60f492edd2ee25973a528d0", 4611686018427387904L, new Class[]{OrderSku.class, PriceLabel.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderSku, priceLabel, tvPrice, tvOriginPrice}, null, changeQuickRedirect, true, "6cf2158de60f492edd2ee25973a528d0", new Class[]{OrderSku.class, PriceLabel.class, TextView.class, TextView.class}, Void.TYPE);
        } else if (orderSku.isGift() || (priceLabel != null && priceLabel.isDisplay)) {
            // Gifts, and items whose price label is displayed, show promotionPrice as the price
            // plus the original price in a second, tertiary-colored view.
            tvPrice.setText(StringUtils.formatPrice((int) orderSku.promotionPrice));
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText(StringUtils.formatPrice(orderSku.price));
            tvOriginPrice.setTextColor(ContextCompat.getColor(tvPrice.getContext(), TradeResources.TradeColors.trade_textColorTertiary));
            // setFlags replaces the paint flags rather than adding to them, so strike-through and
            // anti-aliasing become the only flags on tvOriginPrice.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // For a gift with no price label, this hides tvOriginPrice again right after it was
            // made visible, so only the promotion price shows; with a displayed label, its
            // priceColor overrides the tertiary color set above.
            renderPriceLabel(tvOriginPrice, priceLabel);
        } else {
            // Otherwise only the regular price shows and the original-price view is hidden.
            tvPrice.setText(StringUtils.formatPrice(orderSku.price));
            tvOriginPrice.setVisibility(View.GONE);
        }
    }

    public static boolean isTextLabelEmpty(ShoppingCartTextLabel textLabel) {
        if (PatchProxy.isSupport(new Object[]{textLabel}, null, changeQuickRedirect, true, "c77816f42ffd6a395f54ed158f58eb29", 4611686018427387904L, new Class[]{ShoppingCartTextLabel.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{textLabel}, null, changeQuickRedirect, true, "c77816f42ffd6a395f54ed158f58eb29", new Class[]{ShoppingCartTextLabel.class}, Boolean.TYPE)).booleanValue();
        }
        // Same rule as isPromotionLabelEmpty, applied to shopping cart text labels: null or empty
        // text counts as empty.
        if (textLabel == null || TextUtils.isEmpty(textLabel.text)) {
            return true;
        }
        return false;
    }
}
