/*
 * Renders the description strings of an AddOnGoods item as inflated child views, each showing one
 * string parsed as HTML. setItem stores the goods and calls refresh, which removes every child and
 * builds them again, so refresh needs a goods item set first. The constructors only call through
 * to LinearLayout; like every method here, each first checks PatchProxy for a replacement.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.goods.AddOnGoods;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddOnDescriptionView extends LinearLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * Holds the text view of the most recently inflated child only, because each pass of the
     * refresh loop overwrites it.
     */
    private TextView promptView;
    /**
     * Set by setItem and read by every refresh; it is null until setItem is called.
     */
    private AddOnGoods goods;

    /**
     * No content is built in the constructors; children appear only after setItem.
     */
    public AddOnDescriptionView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "74b7e248b3687e2843a887b0e4d56763", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "74b7e248b3687e2843a887b0e4d56763", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public AddOnDescriptionView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, redirect, false, "e8093602505a56923e3e61b58f56c8c0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, redirect, false, "e8093602505a56923e3e61b58f56c8c0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AddOnDescriptionView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, redirect, false, "6cd44f1b60eef0e12eaf2fbd3a591115", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, redirect, false, "6cd44f1b60eef0e12eaf2fbd3a591115", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * API 21 constructor that also takes a default style resource; it does nothing beyond the
     * superclass call.
     */
    @RequiresApi(api = 21)
    public AddOnDescriptionView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, redirect, false, "bcf0f6e1229a4420624ff69910b18761", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i), new Integer(i2)}, this, redirect, false, "bcf0f6e1229a4420624ff69910b18761", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setItem(AddOnGoods addOnGoods) {
        if (PatchProxy.isSupport(new Object[]{addOnGoods}, this, redirect, false, "53285a2850c532c52b7087a2539a3869", 4611686018427387904L, new Class[]{AddOnGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addOnGoods}, this, redirect, false, "53285a2850c532c52b7087a2539a3869", new Class[]{AddOnGoods.class}, Void.TYPE);
            return;
        }
        // The item is kept so that refresh can be called again later to rebuild the children from
        // it.
        this.goods = addOnGoods;
        refresh();
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e6486cd7e332260e9625963073a018a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e6486cd7e332260e9625963073a018a3", new Class[0], Void.TYPE);
            return;
        }
        // Clearing first makes refresh repeatable: calling it twice gives one set of children, not
        // two.
        removeAllViews();
        // One child per description string, in list order; an empty list leaves the view with no
        // children.
        for (String str : this.goods.desc) {
            // Inflated with no parent, so the layout attributes on the XML root are not applied
            // and addView gives the child default LinearLayout params.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_add_on_desc_text, null);
            // API 24 and later use the overload that takes flags, where 0 is the legacy HTML mode;
            // older versions use the one-argument form.
            Spanned fromHtml = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(str, 0) : Html.fromHtml(str);
            this.promptView = (TextView) inflate.findViewById(R.id.tv_add_on_prompt);
            this.promptView.setText(fromHtml);
            addView(inflate);
        }
        // Adds 8dp of top padding and 45dp of bottom padding only when addOnMaxPrice is nonzero.
        // When it is zero, any padding set earlier is kept rather than reset.
        if (this.goods.addOnMaxPrice != 0) {
            setPadding(0, DisplayUtils.dp2px(getContext(), 8.0f), 0, DisplayUtils.dp2px(getContext(), 45.0f));
        }
    }
}
