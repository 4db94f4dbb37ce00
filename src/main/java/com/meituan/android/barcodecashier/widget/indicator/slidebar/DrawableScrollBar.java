/*
 * Wraps a Drawable as an indicator scroll bar. A plain View gets the drawable as its background,
 * and the reported size is the drawable's intrinsic width and height rather than anything derived
 * from the sizes passed in. Callers read getView, getWidth, getHeight and getGravity to place the
 * bar. onPageScrolled is empty, so scroll progress never changes the view or the drawable. The
 * same Drawable instance serves as the view background and as the source of the measurements.
 */
package com.meituan.android.barcodecashier.widget.indicator.slidebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 封装drawable的scrollbar
 */
public class DrawableScrollBar implements ScrollBar {
    // ChangeQuickRedirect 用于热修复
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and returned as is by getView.
     */
    protected android.view.View view;
    protected ScrollBar.Gravity gravity;
    protected Drawable drawable;

    public DrawableScrollBar(Context context, int drawableResId, ScrollBar.Gravity gravity) {
        // Resolves the resource through Resources.getDrawable(int) and delegates, so all view and
        // field setup happens in the Drawable constructor before the patch check below runs.
        this(context, context.getResources().getDrawable(drawableResId), gravity);
        Object[] objArr = { context, new Integer(drawableResId), gravity };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Nothing follows this check, so a dispatched patch here only adds work after the object
        // is already built.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b24596e714101415e787b6c2514eac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b24596e714101415e787b6c2514eac3");
            return;
        }
    }

    @TargetApi(16)
    public DrawableScrollBar(Context context, Drawable drawable, ScrollBar.Gravity gravity) {
        Object[] objArr = { context, drawable, gravity };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handles this constructor, the early return leaves view, drawable and
        // gravity null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44cdeaab25e92195cbcae8af1e4a973f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44cdeaab25e92195cbcae8af1e4a973f");
            return;
        }
        this.view = new android.view.View(context);
        this.drawable = drawable;
        // View.setBackground exists only from API 16 (JELLY_BEAN) on, which is why this
        // constructor carries @TargetApi(16). Older devices use the deprecated
        // setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.setBackground(drawable);
        } else {
            this.view.setBackgroundDrawable(drawable);
        }
        this.gravity = gravity;
    }

    @Override // com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar
    public android.view.View getView() {
        return this.view;
    }

    @Override // com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar
    public int getWidth(int scrollBarHeight) {
        Object[] objArr = { new Integer(scrollBarHeight) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26fa496be45f00218f4104d5337ffbf9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26fa496be45f00218f4104d5337ffbf9")).intValue();
        }
        // scrollBarHeight is ignored. A drawable with no intrinsic size, such as a plain color,
        // reports -1 here.
        return this.drawable.getIntrinsicWidth();
    }

    @Override // com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar
    public int getHeight(int totalScollBarSpace) {
        Object[] objArr = { new Integer(totalScollBarSpace) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a96a8e4846ad3ae767bdd8b050408643", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a96a8e4846ad3ae767bdd8b050408643")).intValue();
        }
        // totalScollBarSpace is ignored, so a drawable 12 px tall yields 12 whatever space is
        // offered.
        return this.drawable.getIntrinsicHeight();
    }

    @Override // com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar
    public ScrollBar.Gravity getGravity() {
        return this.gravity;
    }

    /**
     * Empty, so the bar's look does not depend on the scroll offset.
     */
    @Override // com.meituan.android.barcodecashier.widget.indicator.slidebar.ScrollBar
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
