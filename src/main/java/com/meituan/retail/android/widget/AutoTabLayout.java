/*
 * Replaces a TabLayout's built-in selection indicator with a narrower rounded bar.
 * applyTabStripIndicator reaches the layout's private tab strip through reflection on the layout's
 * superclass and installs an IndicatorDrawable as the strip's background. Each time that drawable
 * draws, it reads the strip's private indicator bounds, again by reflection, and paints a pill
 * along the strip's bottom edge. setIndicator posts a runnable built for the layout to its message
 * queue rather than acting at once. Most methods first ask PatchProxy whether a replacement is
 * registered in changeQuickRedirect and, if so, dispatch to it instead of running their own body.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.home.R;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

@Keep
public class AutoTabLayout extends TabLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AutoTabLayout";

    public AutoTabLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f5f61f4215fc1e0e034f265254f143b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f5f61f4215fc1e0e034f265254f143b3");
        }
    }

    public AutoTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7be49b39cdc83259bc20439e6abbef6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "7be49b39cdc83259bc20439e6abbef6a");
        }
    }

    public AutoTabLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d5d6feafb49a74253b379703e9fb0e8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d5d6feafb49a74253b379703e9fb0e8d");
        }
    }

    /**
     * Posting defers the runnable until the layout's thread handles its queued message, after the
     * current one finishes, instead of running it inside this call.
     */
    public static void setIndicator(TabLayout tabLayout) {
        if (PatchProxy.isSupport(new Object[]{tabLayout}, null, changeQuickRedirect, true, "c926b25414014293b6f309dd50d5a35b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabLayout}, null, changeQuickRedirect, true, "c926b25414014293b6f309dd50d5a35b");
        } else {
            tabLayout.post(SetIndicatorRunnable.create(tabLayout));
        }
    }

    public static void applyTabStripIndicator(TabLayout tabLayout) {
        Field field;
        if (PatchProxy.isSupport(new Object[]{tabLayout}, null, changeQuickRedirect, true, "ce8acef0f013f74d3fbfeae0649a2147", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tabLayout}, null, changeQuickRedirect, true, "ce8acef0f013f74d3fbfeae0649a2147");
            return;
        }
        // The lookup uses the superclass of the runtime class, so it finds mTabStrip when
        // tabLayout is an AutoTabLayout, whose superclass is TabLayout; for a plain TabLayout the
        // superclass is HorizontalScrollView, the field is not found, and after printing the trace
        // nothing happens.
        Class<?> superclass = tabLayout.getClass().getSuperclass();
        try {
            field = superclass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            field = null;
        }
        if (field != null) {
            field.setAccessible(true);
            LinearLayout linearLayout = null;
            try {
                linearLayout = (LinearLayout) field.get(tabLayout);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The drawable keeps the strip itself as its tabView, so it later reads the strip's
            // indicator fields and height; as the background it is drawn beneath the strip's
            // children.
            linearLayout.setBackgroundDrawable(new IndicatorDrawable(linearLayout));
        }
    }

    /**
     * Holds no indicator position of its own: it re-reads the strip's private bounds on every
     * draw, so the bar moves with the strip whenever the background is redrawn.
     */
    public static class IndicatorDrawable extends Drawable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int indicatorHeight;
        private Paint paint;
        /**
         * The view whose private fields and height are read; applyTabStripIndicator passes the tab
         * strip.
         */
        private View tabView;

        public IndicatorDrawable(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7fc5701595edfc7ae424e0681bb099a5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7fc5701595edfc7ae424e0681bb099a5");
                return;
            }
            this.tabView = view;
            this.paint = new Paint();
            // The color is resolved once here, so later resource or theme changes do not reach the
            // paint.
            this.paint.setColor(view.getContext().getResources().getColor(R.color.textColorCoffee));
            this.indicatorHeight = ScreenUtils.dpToPx(view.getContext(), 2.5f);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "98d869d5fa11026987e70a2c404de1f1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "98d869d5fa11026987e70a2c404de1f1");
                return;
            }
            int indicatorLeft = getIntField("mIndicatorLeft");
            int indicatorRight = getIntField("mIndicatorRight");
            int height = this.tabView.getHeight();
            // The drawn indicator is 40% of the tab indicator's width, centered under it
            int max = Math.max(0, (int) ((indicatorRight - indicatorLeft) * 0.4f));
            // Example: left 100 and right 300 give max (300 - 100) * 0.4 = 80, start (400 - 80) /
            // 2 = 160 and end 240, so the bar covers the middle 80 pixels of the 200-pixel span.
            int start = ((indicatorLeft + indicatorRight) - max) / 2;
            int end = start + max;
            // Nothing is drawn when the bounds are equal, reversed or unreadable, since
            // getIntField then returns 0 for both and max is 0.
            if (this.indicatorHeight > 0 && max > 0) {
                drawPill(canvas, start, height - this.indicatorHeight, end, height, this.paint);
            }
        }

        /**
         * Builds a capsule from two end circles and the rectangle between their centers, with
         * radius half the height. Example: left 160, right 240, top 40, bottom 45 give radius 2.5,
         * circle centers at x 162.5 and 237.5 on y 42.5, and a rectangle spanning 162.5 to 237.5.
         */
        private static void drawPill(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
            if (PatchProxy.isSupport(new Object[]{canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), paint}, null, changeQuickRedirect, true, "a207f8cfafc485a68e15642adbb8016c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas, new Float(left), new Float(top), new Float(right), new Float(bottom), paint}, null, changeQuickRedirect, true, "a207f8cfafc485a68e15642adbb8016c");
                return;
            }
            float radius = (bottom - top) / 2.0f;
            float leftCenterX = left + radius;
            float centerY = top + radius;
            canvas.drawCircle(leftCenterX, centerY, radius, paint);
            float rightCenterX = right - radius;
            canvas.drawCircle(rightCenterX, centerY, radius, paint);
            canvas.drawRect(leftCenterX, top, rightCenterX, bottom, paint);
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        /**
         * getDeclaredField looks only at the exact runtime class of tabView, not its superclasses,
         * and the boxed value from Field.get is unboxed. Any failure, including a missing field or
         * a value that is not an Integer, prints the trace and yields 0.
         */
        private int getIntField(String name) {
            if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "9515d5208c1437d9d7dbfeddc5f07d32", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "9515d5208c1437d9d7dbfeddc5f07d32")).intValue();
            }
            try {
                Field declaredField = this.tabView.getClass().getDeclaredField(name);
                declaredField.setAccessible(true);
                return (Integer) declaredField.get(this.tabView);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
