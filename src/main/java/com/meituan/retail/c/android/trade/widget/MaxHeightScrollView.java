/*
 * Wraps a ScrollView so that its measured height never exceeds 328.5dp, converted to pixels
 * through DensityUtils.dip2px. Each of the four constructors runs the matching super constructor.
 * Then, unless PatchProxy reports a redirect, it stores the Context with initContext, because
 * onMeasure needs that stored Context for the conversion. onMeasure always discards the parent's
 * height spec in favour of the fixed AT_MOST limit. resolveMeasuredSize maps a desired size and a
 * spec to a final size by spec mode.
 */
package com.meituan.retail.c.android.trade.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by initContext, and only on the constructor path where no PatchProxy redirect took
     * over; onMeasure reads it for the dp-to-pixel conversion.
     */
    private Context context;

    public MaxHeightScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d177fe1d28bdd404dbd63577753f37de", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d177fe1d28bdd404dbd63577753f37de", new Class[]{Context.class}, Void.TYPE);
        } else {
            initContext(context);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "74d8fed37c747899aae91ef2f52fa9f3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "74d8fed37c747899aae91ef2f52fa9f3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initContext(context);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "479948d450893a1bb208274a99394156", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "479948d450893a1bb208274a99394156", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initContext(context);
        }
    }

    /**
     * Usable only from API 21 on, which is when ScrollView gained the four-argument constructor
     * that takes a default style resource.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "e6e19f2b7fd9b9d0c3181bce6581b0e8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "e6e19f2b7fd9b9d0c3181bce6581b0e8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initContext(context);
        }
    }

    private void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "29a532f1e623bd4434cde3f262fc6180", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "29a532f1e623bd4434cde3f262fc6180", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The cap is recomputed from the stored Context on every measure pass rather than
            // being cached in a field.
            int expandSpace = DensityUtils.dip2px(context, 328.5f);
            // cap the height at 328.5dp
            int heightSpec = MeasureSpec.makeMeasureSpec(expandSpace, MeasureSpec.AT_MOST);
            // widthMeasureSpec passes through unchanged. Under AT_MOST, content shorter than the
            // cap keeps its own height, while taller content is held to the cap and scrolls inside
            // it.
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }

    /***
     *
     * @param desiredSize the default size
     * @param measureSpec define the size suggested by parent
     * @return final size
     */
    private int resolveMeasuredSize(int desiredSize, int measureSpec) {
        // When a redirect is registered, the dispatched result is unboxed from Integer and
        // returned in place of the computation below.
        if (PatchProxy.isSupport(new Object[]{new Integer(desiredSize), new Integer(measureSpec)}, this, changeQuickRedirect, false, "49bc0499f9ba2c3d400673e472ab570f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(desiredSize), new Integer(measureSpec)}, this, changeQuickRedirect, false, "49bc0499f9ba2c3d400673e472ab570f", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        // Starting from desiredSize means any mode outside the three cases below returns it
        // unchanged.
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            // UNSPECIFIED carries no bound: desiredSize 100 yields 100 whatever the spec size is.
            case MeasureSpec.UNSPECIFIED:
                /* By default return the desired size. */
                result = desiredSize;
                break;
            // AT_MOST returns the full bound rather than the smaller of the two sizes: desiredSize
            // 100 under AT_MOST 300 yields 300, the same result as EXACTLY 300.
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
}
