/*
 * A text view that changes how it takes window insets: the top inset is removed and added onto the
 * bottom one before AppCompatTextView's own handling. The three constructors only forward to the
 * matching superclass constructors, so the view can be built in code or inflated from XML with or
 * without a style attribute.
 */
package com.meituan.retail.c.android.trade.ui.blg.entrance;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoChangeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoChangeTextView(Context context) {
        // Java requires the super call first, so the PatchProxy check runs only after the parent
        // view is built.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a97a09737aa92a6a25bdcd3fae652be2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a97a09737aa92a6a25bdcd3fae652be2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NoChangeTextView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "cefac3320b2486ea44cb6a85e2278750", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "cefac3320b2486ea44cb6a85e2278750", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NoChangeTextView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "6e4240bd82538a33ac01ddd449704315", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "6e4240bd82538a33ac01ddd449704315", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public boolean fitSystemWindows(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, changeQuickRedirect, false, "c95579e890f987620c95d3a811158cbb", 4611686018427387904L, new Class[]{Rect.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{rect}, this, changeQuickRedirect, false, "c95579e890f987620c95d3a811158cbb", new Class[]{Rect.class}, Boolean.TYPE)).booleanValue();
        }
        // Add the top inset to the bottom inset before the default handling.
        rect.bottom += rect.top;
        // Example: top 24 and bottom 48 become top 0 and bottom 72, so the text gets no top inset
        // and the combined amount at the bottom. The Rect is changed in place, so the caller's
        // object holds the new values too.
        rect.top = 0;
        // The result of the default handling is returned unchanged.
        return super.fitSystemWindows(rect);
    }
}
