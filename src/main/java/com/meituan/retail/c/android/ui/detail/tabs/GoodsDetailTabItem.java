/*
 * A tab cell for the goods detail title bar: a title text and a bottom line, bound by ViewInjector
 * once the layout has inflated, with selection shown by switching the title color and the line's
 * visibility together. The title text also serves as the tab's identity, since toString returns it
 * and the title bar compares that string to choose request codes and tracking events. Each method
 * first asks PatchProxy.isSupport whether a replacement applies and, if so, hands the call to
 * accessDispatch instead of running its own body.
 */
package com.meituan.retail.c.android.ui.detail.tabs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ResInjector.ViewInjector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailTabItem extends LinearLayout {
    /**
     * Passed to every PatchProxy check in this class; as a static field it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect ChangeQuickRedirect;
    /**
     * Set by ViewInjector.inject in onFinishInflate; an item built with a constructor alone and
     * never inflated keeps both views null, so the setters below would fail on it.
     */
    @From(R.id.tv_goods_detail_tab_item_title)
    private TextView titleView;

    @From(R.id.v_goods_detail_tab_layout_bottom_line)
    private View bottomLine;

    public GoodsDetailTabItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, ChangeQuickRedirect, false, "d2b68860e2cc14674c196e53d2851193", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, ChangeQuickRedirect, false, "d2b68860e2cc14674c196e53d2851193", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public GoodsDetailTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, ChangeQuickRedirect, false, "2f7c3987268db0ad001d95a18518e8fa", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, ChangeQuickRedirect, false, "2f7c3987268db0ad001d95a18518e8fa", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, "17e603429f81b2f2084e33e5a41ef66d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, ChangeQuickRedirect, false, "17e603429f81b2f2084e33e5a41ef66d", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Injection runs only after super.onFinishInflate, when the inflated children exist to be
        // found by id.
        ViewInjector.inject(this);
    }

    public void setmItemTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, ChangeQuickRedirect, false, "be3737f1fb41511a593a766a1b9fb111", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, ChangeQuickRedirect, false, "be3737f1fb41511a593a766a1b9fb111", new Class[]{String.class}, Void.TYPE);
        } else {
            titleView.setText(title);
        }
    }

    public void setSelectedState(boolean isSelected) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch call, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, ChangeQuickRedirect, false, "89e9c131c73613de281937dd1b847a99", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, ChangeQuickRedirect, false, "89e9c131c73613de281937dd1b847a99", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Selected tabs take R.color.colorPrimary and others R.color.colorSecondary, each passed
        // with the view's context to ContextCompat.c; the bottom line is updated right after so
        // color and line always change together.
        if (isSelected) {
            titleView.setTextColor(ContextCompat.c(titleView.getContext(), R.color.colorPrimary));
        } else {
            titleView.setTextColor(ContextCompat.c(titleView.getContext(), R.color.colorSecondary));
        }
        setBottomLineVisibility(isSelected);
    }

    public void setBottomLineVisibility(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, ChangeQuickRedirect, false, "a24e25d8e5acafc0fc40dcf936c797d7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, ChangeQuickRedirect, false, "a24e25d8e5acafc0fc40dcf936c797d7", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the cell's height stays the
            // same whichever tab is selected.
            bottomLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, ChangeQuickRedirect, false, "0d742eb03edef530c61ec2555c8e274c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, ChangeQuickRedirect, false, "0d742eb03edef530c61ec2555c8e274c", new Class[0], String.class);
        }
        // An empty string replaces a null text, so callers comparing titles with equals always get
        // a string; an item titled 详情 returns "详情".
        return titleView.getText() == null ? "" : titleView.getText().toString();
    }
}
