/*
 * An AppCompatTextView that changes only how system window insets are handled, and adds no state
 * of its own. All three constructors pass straight to the matching superclass constructor and then
 * consult PatchProxy. fitSystemWindows reshapes the insets rect before handing it to the default
 * handling.
 */
package com.meituan.retail.c.android.ui.blg.entrance;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoChangeTextView extends AppCompatTextView {
    /**
     * Static redirect shared by the PatchProxy checks in this class. It is not assigned anywhere
     * in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    public NoChangeTextView(Context context) {
        super(context);
        // Java requires super to run first, so the PatchProxy check comes after it. With no
        // return, a patch cannot skip the superclass setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c8f355ab871fb150410aae3b7e97a039", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c8f355ab871fb150410aae3b7e97a039", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NoChangeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "8f1c7e65cc00aca989f0785b546d8759", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "8f1c7e65cc00aca989f0785b546d8759", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NoChangeTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "e612eff473080b55300e8f0c21ba89c9", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "e612eff473080b55300e8f0c21ba89c9", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (PatchProxy.isSupport(new Object[]{insets}, this, patchRedirect, false, "2f96011aea08debddbc93ef321de7cd3", 4611686018427387904L, new Class[]{Rect.class}, Boolean.TYPE)) {
            // When patched, the dispatched Boolean is unboxed and returned, and the insets are
            // left untouched by this method.
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{insets}, this, patchRedirect, false, "2f96011aea08debddbc93ef321de7cd3", new Class[]{Rect.class}, Boolean.TYPE)).booleanValue();
        }
        // The top inset is moved into the bottom before the rect is passed on, so the system
        // applies both amounts as bottom padding. For example, top 24 and bottom 48 become top 0
        // and bottom 72 before super runs. The rect is changed in place, so the caller sees the
        // new values.
        insets.bottom += insets.top;
        insets.top = 0;
        // Whatever the default View handling reports for the adjusted rect is returned unchanged.
        return super.fitSystemWindows(insets);
    }
}
