/*
 * Restyles a tab's TextView as the pager moves, driven by positionOffset from 0 to 1. The offset
 * picks a color from the ColorInterpolator built by setColorRange, and it also picks a text size
 * between normalSize and normalSize + sizeRange. Call setColorRange before transform, or the color
 * is left alone. While the size fields keep their -1 defaults, only the color changes.
 */
package com.meituan.android.barcodecashier.widget.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.barcodecashier.utils.ColorInterpolator;
import com.meituan.android.barcodecashier.widget.indicator.PagerIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面变换的时候,可以设置一个基础颜色和一个选中颜色.这样子颜色就会在这两个颜色间变化.
 * 颜色的插值使用setColorRange设置
 * 
 * 是否使用像素单位,默认为不使用像素,将传入的大小以SP为单位.
 */
public class TextStyleTransition implements PagerIndicator.PageTransformer {
    // ChangeQuickRedirect 用于热修复
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means unset. transform resizes the text only when both normalSize and maxSize are
     * positive.
     */
    private float maxSize;
    private float normalSize;
    /**
     * Scaled by the offset and added to normalSize. For example, normalSize 14, sizeRange 4 and
     * offset 0.5 give 16.
     */
    private float sizeRange;
    /**
     * False routes through setTextSize(float), which treats the value as SP. True passes
     * COMPLEX_UNIT_PX.
     */
    private boolean usePixelSize;
    private ColorInterpolator colorInterpolator;

    public TextStyleTransition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f69fbb06a9fd6f353d379c4f7715ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f69fbb06a9fd6f353d379c4f7715ef7");
            return;
        }
        this.maxSize = -1.0f;
        this.normalSize = -1.0f;
        this.sizeRange = -1.0f;
        this.usePixelSize = false;
    }

    public final TextStyleTransition setColorRange(int normalColor, int selectedColor) {
        Object[] objArr = { new Integer(normalColor), new Integer(selectedColor) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37e9dd3aa1bf93d8817f2062902ebeab", 4611686018427387904L)) {
            return (TextStyleTransition) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37e9dd3aa1bf93d8817f2062902ebeab");
        }
        // Note the argument order: the selected color comes first and the normal color second. The
        // 100 steps match the 100.0f scale in transform, so offset 0.25 becomes step 25.
        this.colorInterpolator = new ColorInterpolator(selectedColor, normalColor, 100);
        return this;
    }

    /**
     * Overridable hook for picking the text view. The default cast throws ClassCastException when
     * the view is not a TextView, and position is unused.
     */
    public TextView asTextView(View view, int position) {
        return (TextView) view;
    }

    @Override // com.meituan.android.barcodecashier.widget.indicator.PagerIndicator.PageTransformer
    public void transform(View view, int position, float positionOffset) {
        Object[] objArr = { view, new Integer(position), new Float(positionOffset) };
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "049fffee7498f10fac098f6b8ec7f31a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "049fffee7498f10fac098f6b8ec7f31a");
            return;
        }
        TextView textView = asTextView(view, position);
        if (this.colorInterpolator != null) {
            // The int cast truncates, so offset 0.999 gives step 99 and step 100 is reached only
            // at exactly 1.0.
            textView.setTextColor(this.colorInterpolator.interpolate((int) (100.0f * positionOffset)));
        }
        // maxSize is only checked for being set. The size actually applied comes from normalSize
        // and sizeRange.
        if (this.normalSize > 0.0f && this.maxSize > 0.0f) {
            if (this.usePixelSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.normalSize + (this.sizeRange * positionOffset));
            } else {
                textView.setTextSize(this.normalSize + (this.sizeRange * positionOffset));
            }
        }
    }
}
