/*
 * Pins a button's width to the pixel width it got from its first layout. The first onLayout sets
 * widthFixPosted and posts a task built from the button to the view's message queue, and the flag
 * stays set, so later layouts post nothing more. The static fitWidthToViewOf gives code outside
 * the class a way to call the private fitWidthToView. That method copies getWidth() into the
 * layout params, so the width stops following the content.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstantWidthButton extends BaseButton {
    public static ChangeQuickRedirect patchRedirect;

    private boolean widthFixPosted;

    public ConstantWidthButton(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body.
        // The assignment below is then skipped. Every method here is wrapped in the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4cc7acda3a39c8e68669a39b6bc60fa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4cc7acda3a39c8e68669a39b6bc60fa9");
        } else {
            this.widthFixPosted = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1cb928b4465134a4111fa702cad6a3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1cb928b4465134a4111fa702cad6a3f");
        } else {
            this.widthFixPosted = false;
        }
    }

    public ConstantWidthButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf90ef9f5d76134c900ab477541d0101", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf90ef9f5d76134c900ab477541d0101");
        } else {
            this.widthFixPosted = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1df454d734fd31db2df5aac817da1762", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1df454d734fd31db2df5aac817da1762");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Posting defers the work until this layout pass has returned. The flag limits each
        // instance to one post.
        if (!this.widthFixPosted) {
            this.widthFixPosted = true;
            post(ConstantWidthButtonTask.create(this));
        }
    }

    private void fitWidthToView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ef3425c42db5691fe7de4ad14c7016a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ef3425c42db5691fe7de4ad14c7016a");
        } else {
            // Writing a pixel value replaces wrap_content or match_parent with a fixed size. For
            // example, a button laid out at 240 px stays 240 px when its label later changes. The
            // new value takes effect on the next layout.
            getLayoutParams().width = getWidth();
        }
    }

    /**
     * The button must already have layout params; otherwise getLayoutParams() returns null and the
     * write throws.
     */
    public static void fitWidthToViewOf(ConstantWidthButton button) {
        button.fitWidthToView();
    }
}
