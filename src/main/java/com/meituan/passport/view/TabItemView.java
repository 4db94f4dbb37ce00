/*
 * Draws a radio-button tab that paints a filled bar along its bottom edge while checked. The
 * constructors that take attributes call initAttributes, which reads the bar height, bar color and
 * normal and selected text colors, then builds linePaint and lineHeight. onDraw lets the
 * superclass draw the button and then calls drawIndicator. refreshDrawableState invalidates the
 * bottom strip so that a change in the checked state repaints the bar. Each non-constructor method
 * first offers its call to the patch redirect.
 */
package com.meituan.passport.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meituan.passport.R;
import com.meituan.passport.ThemeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义tabhost标签item，可自定义下划条颜色和文本选中颜色
 */
public class TabItemView extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when there are no attributes; drawing is still safe because lineHeight is then 0
     * and drawIndicator returns before using the paint.
     */
    private Paint linePaint;
    /**
     * Bar height in pixels; 0, the default, turns the bar off.
     */
    private int lineHeight;

    /**
     * Skips initAttributes, so the view gets no bar and keeps the RadioButton's default text
     * color.
     */
    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    /**
     * 初始化属性方法，读取下划线高度、下划线颜色和文本颜色
     * @param attrs 属性值
     */
    private void initAttributes(AttributeSet attrs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 2391)) {
            PatchProxy.accessDispatchVoid(new Object[]{attrs}, this, changeQuickRedirect, false, 2391);
            return;
        }
        // With no attributes, lineHeight stays 0 and linePaint stays null, which disables the bar.
        if (attrs == null) {
            return;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TabItemView);
        // Falls back to the library's passport_tab_line_height dimension when the layout does not
        // set the attribute.
        lineHeight = array.getDimensionPixelSize(R.styleable.TabItemView_passportTabLineHeight, getResources().getDimensionPixelSize(R.dimen.passport_tab_line_height));
        int lineColor = array.getColor(R.styleable.TabItemView_passportTabColor, ThemeUtils.getThemeColor(getContext()));
        int textColor = array.getColor(R.styleable.TabItemView_PassportTabTextColor, getResources().getColor(R.color.passport_black2));
        int textSelectedColor = array.getColor(R.styleable.TabItemView_PassportTabTextSelectedColor, ThemeUtils.getAttrColor(getContext(), R.attr.passportTabTextColor));
        // The selected color goes first and the normal color second, so the two may not be
        // swapped.
        setTextColor(ThemeUtils.createColorStateList(textSelectedColor, textColor));
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        // Recycled only after every value is read, because a recycled TypedArray must not be read
        // again.
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 2392)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 2392);
            return;
        }
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    /**
     * The bar covers the full width and the bottom lineHeight pixels, so with a height of 48 and a
     * lineHeight of 3 it fills rows 45 to 48.
     */
    private void drawIndicator(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 2393)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 2393);
            return;
        }
        // An unchecked tab draws no bar, and neither does a tab whose height is zero or negative.
        if (lineHeight <= 0 || !isChecked()) {
            return;
        }
        // 绘制下划线
        canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
    }

    @Override
    public void refreshDrawableState() {
        // A redirected call skips both the state refresh and the invalidation below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2394)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2394);
            return;
        }
        super.refreshDrawableState();
        // 更新时区域要加上下划线高度
        // drawIndicator()只绘制Indicator，不处理invalidate()
        invalidate(new Rect(0, getHeight() - lineHeight, getWidth(), getHeight()));
    }
}
