/*
 * Renders each desc string of an AddOnInfo as an HTML-formatted text row, 36 dp high, inside a
 * LinearLayout, and adds 45 dp of bottom padding when addOnMaxPrice is nonzero. setItem stores the
 * item and rebuilds the rows at once through bindDescriptions. That method clears all children
 * first, so repeated calls replace the rows rather than append to them. Each constructor and
 * method first checks PatchProxy and delegates to accessDispatch when a patch is present.
 */
package com.meituan.retail.c.android.category.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.AddOnInfo;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddOnDescriptionView extends LinearLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * bindDescriptions reads desc and addOnMaxPrice from this, so it must be non-null before that
     * method runs.
     */
    private AddOnInfo item;
    /**
     * Reassigned for every row, so after binding it refers only to the last row's TextView.
     */
    private TextView promptView;

    public AddOnDescriptionView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "2bd8a423c0fb5a5717df07c3bd3c716d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "2bd8a423c0fb5a5717df07c3bd3c716d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public AddOnDescriptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "0b581efcec1c76737c764bc701953f56", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "0b581efcec1c76737c764bc701953f56", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AddOnDescriptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirect, false, "c520a5bccdea3bb9978bd006b30b1a8d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirect, false, "c520a5bccdea3bb9978bd006b30b1a8d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @RequiresApi(api = 21)
    public AddOnDescriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "1664841aca822ddde9c7c372ee4d9421", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirect, false, "1664841aca822ddde9c7c372ee4d9421", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    public void setItem(AddOnInfo item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, redirect, false, "8d3aa4a057797a047f39f7ea19489983", 4611686018427387904L, new Class[]{AddOnInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, redirect, false, "8d3aa4a057797a047f39f7ea19489983", new Class[]{AddOnInfo.class}, Void.TYPE);
            return;
        }
        this.item = item;
        bindDescriptions();
    }

    /**
     * Requires item and item.desc to be non-null; an empty desc leaves the view with no children.
     * For example, three desc strings produce three rows, each 36 dp high.
     */
    public void bindDescriptions() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f0e767fca91750451f4567fd87465698", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f0e767fca91750451f4567fd87465698", new Class[0], Void.TYPE);
            return;
        }
        removeAllViews();
        for (String desc : this.item.desc) {
            // Inflating with a null parent drops the root's XML layout attributes, and the row
            // gets LayoutParams only when addView attaches it.
            View addOnDescView = LayoutInflater.from(getContext()).inflate(R.layout.category_view_add_on_desc_text, null);
            // Html.fromHtml(String, int) exists only from API 24 (N), where flag 0 is the legacy
            // mode; older releases use the one-argument form.
            Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(desc, 0) : Html.fromHtml(desc);
            this.promptView = (TextView) addOnDescView.findViewById(R.id.tv_add_on_prompt);
            this.promptView.setText(spanned);
            addView(addOnDescView);
            // Read after addView, because a row inflated without a parent has no LayoutParams
            // before it is added; the height is then forced to 36 dp.
            ViewGroup.LayoutParams params = addOnDescView.getLayoutParams();
            params.height = DensityUtils.dpToPx(getContext(), 36.0f);
            addOnDescView.setLayoutParams(params);
        }
        // Bottom padding is only ever set here, so once applied it remains after a later item with
        // addOnMaxPrice 0 is bound.
        if (this.item.addOnMaxPrice != 0) {
            setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 45.0f));
        }
    }
}
