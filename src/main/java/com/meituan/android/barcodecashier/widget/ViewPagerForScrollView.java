/*
 * A ViewPager that sizes its height to its tallest child, so its height follows its content rather
 * than the parent's height constraint. onMeasure measures each child at the given width with
 * unlimited height, then hands the base ViewPager an exact height equal to the maximum.
 */
package com.meituan.android.barcodecashier.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewPagerForScrollView extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;

    public ViewPagerForScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "512e72de5fa926ebd084e765c2d99b23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "512e72de5fa926ebd084e765c2d99b23");
        }
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "e5f96c5289017a253bfdf74e068ff959", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "e5f96c5289017a253bfdf74e068ff959");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "99f95d1156a1fbca3cc8fcb6327fc0f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "99f95d1156a1fbca3cc8fcb6327fc0f0");
            return;
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            // UNSPECIFIED lets each child report its full natural height. Example: pages of 120
            // and 200 px give 200, and with no children the height is 0.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // The incoming height spec is discarded, and the base measure then uses this exact value.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
