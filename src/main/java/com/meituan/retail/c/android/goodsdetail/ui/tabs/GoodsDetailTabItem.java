/*
 * Draws one tab of the goods detail tab bar: a title text and an underline view, both found in the
 * inflated layout by onFinishInflate. updateSelection switches the title between the primary and
 * secondary text colors and shows the underline only for the selected tab. setItemTitle, the
 * selection methods and toString all use the views found in onFinishInflate. They therefore need
 * the item to come from a layout inflation that contains both ids. Most methods first check
 * PatchProxy.isSupport and, when it returns true, forward the call to PatchProxy.accessDispatch
 * instead of running their body.
 */
package com.meituan.retail.c.android.goodsdetail.ui.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailTabItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both views stay null until onFinishInflate. titleView is protected, so subclasses can reach
     * the title directly.
     */
    private View bottomLine;
    protected TextView titleView;

    /**
     * The constructors do no view lookup, because the child views exist only after inflation
     * finishes.
     */
    public GoodsDetailTabItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7fcfc8bd4b79f1ce710ee871ce1b9b57", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7fcfc8bd4b79f1ce710ee871ce1b9b57", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GoodsDetailTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1442e74b2d72fcbd77e0fafc2a208f47", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1442e74b2d72fcbd77e0fafc2a208f47", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab7ed8c2320b116533e0d39defb36d2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab7ed8c2320b116533e0d39defb36d2c", new Class[0], Void.TYPE);
            return;
        }
        // This runs after the layout's children have been added, which is the earliest point at
        // which findViewById can find the title and underline.
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.tv_goods_detail_tab_item_title);
        this.bottomLine = findViewById(R.id.v_goods_detail_tab_layout_bottom_line);
    }

    public void setItemTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "bfb70ee3bf38ca72214d4afddd75f678", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "bfb70ee3bf38ca72214d4afddd75f678", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Requires onFinishInflate to have run, since titleView is assigned only there.
        this.titleView.setText(title);
    }

    /**
     * Keeps the color and the underline in step. Calling setItemTitleTvTextColor alone changes
     * only the color and leaves the underline as it was.
     */
    public void updateSelection(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5799c9d7ecba9cd9044dd7bbfececbf1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5799c9d7ecba9cd9044dd7bbfececbf1", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        setItemTitleTvTextColor(isSelected);
        setBottomLineVisibility(isSelected);
    }

    public void setItemTitleTvTextColor(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cbc5310f7e83c51af105b26a928fd818", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cbc5310f7e83c51af105b26a928fd818", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isSelected) {
            // Selected tabs use textColorPrimary and the others use textColorSecondary. The color
            // is resolved through the title view's context so the current theme's resources apply.
            this.titleView.setTextColor(ContextCompat.getColor(this.titleView.getContext(), R.color.textColorPrimary));
        } else {
            this.titleView.setTextColor(ContextCompat.getColor(this.titleView.getContext(), R.color.textColorSecondary));
        }
    }

    private void setBottomLineVisibility(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a7d4f037637a80784abfc92fb5a2548", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a7d4f037637a80784abfc92fb5a2548", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // INVISIBLE rather than GONE keeps the line's space in the layout, so selecting or
        // deselecting a tab does not change its height.
        this.bottomLine.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb2a88818032fa33453bebaf0f892b9b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb2a88818032fa33453bebaf0f892b9b", new Class[0], String.class);
        } else if (this.titleView.getText() == null) {
            return "";
        } else {
            return this.titleView.getText().toString();
        }
    }
}
