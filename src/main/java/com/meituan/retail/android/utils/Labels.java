/*
 * Keeps a static registry of label maps keyed by module name, and applies the promotion and price
 * labels they hold to TextViews. registerModule stores a map under a module key. getPriceLabel and
 * getPromotionLabel always look in the ORDER_PREVIEW_MODULE entry, so a map must be registered
 * under that key before they can return anything non-null. setOrderSkuPrice chooses between a
 * plain price and a promotion price shown with a struck-through original, then passes that second
 * view to setPriceLabel for visibility and color. Every method first asks PatchProxy whether a
 * replacement is available through redirect, and if so dispatches the call to it instead of
 * running its own body.
 */
package com.meituan.retail.android.utils;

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

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.label.PriceLabel;
import com.meituan.retail.c.android.model.label.PromotionLabel;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartTextLabel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class Labels {

    /**
     * Passed to every PatchProxy check in this class; each method consults it to decide whether a
     * replacement runs in place of its own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Module key that getPriceLabel and getPromotionLabel read from; registerModule must be called
     * with this value for those lookups to find anything.
     */
    public static final String ORDER_PREVIEW_MODULE = "label_module_order_preview";

    /**
     * Maps a module name to a map of label key to Label. It is static and a plain HashMap with no
     * locking, so it is shared across the process. A second registerModule call with the same name
     * replaces the earlier map.
     */
    private static Map<String, Map<String, Label>> labelModules;

    /**
     * Source-only marker for String parameters that name a module; it has no runtime effect and
     * checks no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LabelModule {
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "ec529ecd86fc44d215a48ae0496c0fa0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "ec529ecd86fc44d215a48ae0496c0fa0", new Class[0], Void.TYPE);
        } else {
            // The registry starts empty, so every lookup returns null until registerModule adds a
            // map.
            labelModules = new HashMap();
        }
    }

    public Labels() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a411ac8b434cc2c06970786526e75fd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a411ac8b434cc2c06970786526e75fd7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the given map under str, replacing any map already there. A null map is stored as
     * well, and later lookups for that module then return null.
     */
    public static void registerModule(@LabelModule String str, Map<String, Label> map) {
        if (PatchProxy.isSupport(new Object[]{str, map}, null, redirect, true, "5de80b984255f9d5a9c031a11c5a9d87", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, map}, null, redirect, true, "5de80b984255f9d5a9c031a11c5a9d87", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            labelModules.put(str, map);
        }
    }

    /**
     * Two-step lookup: the module map first, then the label key inside it. It returns null if the
     * module was never registered or the key is absent. For example, with a module registered with
     * the key "a" only, a lookup of "b" gives null.
     */
    @Nullable
    private static Label getLabel(@LabelModule String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, null, redirect, true, "5514d58df9ebb3bcf1ec8ee798f6e908", 4611686018427387904L, new Class[]{String.class, String.class}, Label.class)) {
            return (Label) PatchProxy.accessDispatch(new Object[]{str, str2}, null, redirect, true, "5514d58df9ebb3bcf1ec8ee798f6e908", new Class[]{String.class, String.class}, Label.class);
        }
        Map<String, Label> map = labelModules.get(str);
        if (map != null) {
            return map.get(str2);
        }
        return null;
    }

    @Nullable
    public static PriceLabel getPriceLabel(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, redirect, true, "18da07a1085db3ba6677825daa9f816b", 4611686018427387904L, new Class[]{String.class}, PriceLabel.class)) {
            return (PriceLabel) PatchProxy.accessDispatch(new Object[]{str}, null, redirect, true, "18da07a1085db3ba6677825daa9f816b", new Class[]{String.class}, PriceLabel.class);
        }
        // A missing label and a label without a priceMarkLabel both give null, so the result can
        // go straight to setPriceLabel, which hides the view on null.
        Label label = getLabel(ORDER_PREVIEW_MODULE, str);
        if (label != null) {
            return label.priceMarkLabel;
        }
        return null;
    }

    @Nullable
    public static PromotionLabel getPromotionLabel(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, redirect, true, "adfbcaec3bdf543bcbff403459a36dc5", 4611686018427387904L, new Class[]{String.class}, PromotionLabel.class)) {
            return (PromotionLabel) PatchProxy.accessDispatch(new Object[]{str}, null, redirect, true, "adfbcaec3bdf543bcbff403459a36dc5", new Class[]{String.class}, PromotionLabel.class);
        }
        // Can return null, while setPromotionLabel reads fields without a null check, so callers
        // test the result with isEmptyPromotionLabel first.
        Label label = getLabel(ORDER_PREVIEW_MODULE, str);
        if (label != null) {
            return label.promotionLabel;
        }
        return null;
    }

    /**
     * Treats a null label, null text and empty text alike as empty; a label that sets only colors
     * still counts as empty.
     */
    public static boolean isEmptyPromotionLabel(PromotionLabel promotionLabel) {
        return (PatchProxy.isSupport(new Object[]{promotionLabel}, null, redirect, true, "11bf14eb4db6dddd34ebd90eab7dcf5c", 4611686018427387904L, new Class[]{PromotionLabel.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{promotionLabel}, null, redirect, true, "11bf14eb4db6dddd34ebd90eab7dcf5c", new Class[]{PromotionLabel.class}, Boolean.TYPE)).booleanValue() : promotionLabel == null || TextUtils.isEmpty(promotionLabel.text);
    }

    public static void setPromotionLabel(TextView textView, PromotionLabel promotionLabel) {
        if (PatchProxy.isSupport(new Object[]{textView, promotionLabel}, null, redirect, true, "6e4b9e272bbec6af9e68558acb8889a1", 4611686018427387904L, new Class[]{TextView.class, PromotionLabel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, promotionLabel}, null, redirect, true, "6e4b9e272bbec6af9e68558acb8889a1", new Class[]{TextView.class, PromotionLabel.class}, Void.TYPE);
            return;
        }
        // Reads promotionLabel.text directly, so the label passed in must be non-null.
        textView.setText(promotionLabel.text);
        // The text color changes only when a color is given; otherwise the view keeps its current
        // color.
        if (!TextUtils.isEmpty(promotionLabel.textColor)) {
            TextViewUtils.setTextColor(textView, promotionLabel.textColor);
        }
        Drawable background = textView.getBackground();
        // The background can only be tinted when it is a GradientDrawable; any other background is
        // left untouched.
        if ((background instanceof GradientDrawable) && !TextUtils.isEmpty(promotionLabel.backgroundColor)) {
            try {
                ((GradientDrawable) background).setColor(Color.parseColor(promotionLabel.backgroundColor));
            } catch (Exception e) {
                // Color.parseColor throws on an unknown color string. The error is logged, the
                // background keeps its previous color, and the text set above stays.
                Logger.error("throwable", "parseColor", e);
            }
        }
    }

    public static void setPriceLabel(TextView textView, @Nullable PriceLabel priceLabel) {
        if (PatchProxy.isSupport(new Object[]{textView, priceLabel}, null, redirect, true, "b698b6c371142b479cf22042978fb610", 4611686018427387904L, new Class[]{TextView.class, PriceLabel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, priceLabel}, null, redirect, true, "b698b6c371142b479cf22042978fb610", new Class[]{TextView.class, PriceLabel.class}, Void.TYPE);
        } else if (priceLabel == null || !priceLabel.isDisplay) {
            textView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a reused view may have been hidden by an earlier
            // call.
            textView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(priceLabel.priceColor)) {
                TextViewUtils.setTextColor(textView, priceLabel.priceColor);
            }
        }
    }

    public static void setOrderSkuPrice(@NonNull OrderSku orderSku, @Nullable PriceLabel priceLabel, TextView textView, TextView textView2) {
        if (PatchProxy.isSupport(new Object[]{orderSku, priceLabel, textView, textView2}, null, redirect, true, "c8ca832bd3dd5376b7735e33ba846c27", 4611686018427387904L, new Class[]{OrderSku.class, PriceLabel.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderSku, priceLabel, textView, textView2}, null, redirect, true, "c8ca832bd3dd5376b7735e33ba846c27", new Class[]{OrderSku.class, PriceLabel.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Plain path: a non-gift item with no displayable price label shows only its regular price
        // and hides the second view. A gift always takes the promotion path below, even when its
        // label is null.
        if (!orderSku.isGift() && (priceLabel == null || !priceLabel.isDisplay)) {
            textView.setText(StringUtils.formatPrice(orderSku.price));
            textView2.setVisibility(View.GONE);
            return;
        }
        // The promotion price is in cents, like price, and is passed to formatPrice whole.
        textView.setText(StringUtils.formatPrice(orderSku.promotionPrice));
        // On the promotion path the second view shows the original price in the tertiary color,
        // struck through, next to the promotion price.
        textView2.setVisibility(View.VISIBLE);
        textView2.setText(StringUtils.formatPrice(orderSku.price));
        textView2.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.textColorTertiary));
        // setFlags replaces all paint flags, so anti-aliasing is listed again next to
        // strike-through to keep it.
        textView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Runs last so that the label's priceColor, when present, overrides the tertiary color set
        // above. For a gift with a null label, this call hides the original price again as GONE.
        setPriceLabel(textView2, priceLabel);
    }

    /**
     * Uses the same emptiness rule as isEmptyPromotionLabel: a null label, null text or empty
     * text.
     */
    public static boolean isEmptyShoppingCartLabel(ShoppingCartTextLabel shoppingCartTextLabel) {
        return (PatchProxy.isSupport(new Object[]{shoppingCartTextLabel}, null, redirect, true, "0e700ab39c7b1c4c5661dd097948ccb5", 4611686018427387904L, new Class[]{ShoppingCartTextLabel.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{shoppingCartTextLabel}, null, redirect, true, "0e700ab39c7b1c4c5661dd097948ccb5", new Class[]{ShoppingCartTextLabel.class}, Boolean.TYPE)).booleanValue() : shoppingCartTextLabel == null || TextUtils.isEmpty(shoppingCartTextLabel.text);
    }
}
