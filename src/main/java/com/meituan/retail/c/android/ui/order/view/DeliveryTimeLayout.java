/*
 * Keeps a delivery-time label on one row beside a price label by shrinking the time text during
 * measurement. After inflation, onFinishInflate looks up both child TextViews and turns a 16sp
 * base size into pixels. Each onMeasure then measures the price at its natural width and subtracts
 * it, plus both views' horizontal margins, from the offered width. It steps the time text down 2
 * px at a time until measureTextWidth says it fits. Because every pass restarts from the base
 * size, the text can grow back when more width is offered.
 */
package com.meituan.retail.c.android.ui.order.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.android.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeliveryTimeLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "TimeLayout";

    private static final int DEFAULT_TEXT_SIZE_DP = 16;

    private TextView priceView;
    private TextView timeView;
    /**
     * Base time-text size in pixels, set once in initViews. onMeasure shadows it with a local, so
     * the field stays the starting point and the logged origin.
     */
    private float textSize;

    public DeliveryTimeLayout(Context context) {
        super(context);
        // When PatchProxy reports a redirect for this method, the call is handed to it; the
        // superclass constructor has already run by then.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "081a40f680953875e9e3b73f4e479979", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "081a40f680953875e9e3b73f4e479979", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DeliveryTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "cf1d9de835c8e05cb13b8e644756cb25", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "cf1d9de835c8e05cb13b8e644756cb25", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DeliveryTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ada17b843ce190de8f94d32b2a5cae5b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "ada17b843ce190de8f94d32b2a5cae5b", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @TargetApi(21)
    public DeliveryTimeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "ca1ef99fa59b614d344b22031dbf6964", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "ca1ef99fa59b614d344b22031dbf6964", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        // A patched version replaces the whole body, including the super call and the view lookup.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b62edbd2bc7fc6b0111dcb748a2b0a90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b62edbd2bc7fc6b0111dcb748a2b0a90", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // The children exist only once inflation finishes, so the lookups must run here. onMeasure
        // dereferences both views and would throw if they were missing.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "772ee285e3049a8fd366af6bb555f2ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "772ee285e3049a8fd366af6bb555f2ed", new Class[0], Void.TYPE);
            return;
        }
        timeView = (TextView) findViewById(R.id.tv_delivery_time_item);
        priceView = (TextView) findViewById(R.id.tv_delivery_price);
        // Converts 16 scaled pixels to pixels using the display density and font scale. For
        // example, density 3 with font scale 1 gives 48 px, the unit measureTextWidth applies.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_DP,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "e0e9ad1ad6d31021be7f910e4d193968", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "e0e9ad1ad6d31021be7f910e4d193968", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        long t = System.currentTimeMillis();
        // An arithmetic shift of the two mode bits, used only for the log: UNSPECIFIED gives 0,
        // EXACTLY gives 1, and AT_MOST, whose sign bit is set, gives -2.
        int mode = MeasureSpec.getMode(widthMeasureSpec) >> 30;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A spec of 0 is UNSPECIFIED with size 0, so the price reports its full natural width and
        // is never shrunk.
        priceView.measure(0, 0);
        int priceWidth = priceView.getMeasuredWidth();
        // Both casts need layout params that carry margins, which LinearLayout children's params
        // do.
        MarginLayoutParams timeLp = (MarginLayoutParams) timeView.getLayoutParams();
        MarginLayoutParams priceLp = (MarginLayoutParams) priceView.getLayoutParams();
        // Width left for the time text. For example, 1080 offered, a 200 px price and 20 px
        // margins on each side of both views give 1080 - 200 - 40 - 40 = 800.
        int available = width - priceWidth - priceLp.leftMargin - priceLp.rightMargin
                - timeLp.leftMargin - timeLp.rightMargin;
        // Shrink the time text until it fits beside the price, or until a further step would
        // leave no positive size.
        float textSize = this.textSize;
        // Stops once the text fits. Every pass sets the size on timeView, so the last size tried
        // stays applied.
        while (measureTextWidth(timeView, textSize) > available) {
            // Stops before a step would reach zero or below. From 3 px the next step gives 1 px,
            // but at 2 px or 1 px the loop breaks and that size stays applied even if the text
            // still overflows.
            if (textSize - 2 <= 0) {
                break;
            }
            textSize -= 2;
        }
        long cost = System.currentTimeMillis() - t;
        // Logs the settled local size next to the base size kept in the field, plus the elapsed
        // milliseconds.
        Logger.log(TAG, "DeliveryTimeLayout.onMeasure: mode=%d, width=%d, right=%d, available=%d, textSize=%.2f, origin=%.2f, text=%s, cost=%d",
                mode, width, priceWidth, available, textSize, this.textSize, timeView.getText(), cost);
        // Runs after the loop so LinearLayout measures timeView at the shrunk size. It also
        // measures priceView again, this time under the real constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Static helper with a side effect: it applies textSize in pixels to the view before
     * measuring, so the caller's last call decides the size shown.
     */
    private static int measureTextWidth(TextView textView, float textSize) {
        if (PatchProxy.isSupport(new Object[]{textView, new Float(textSize)}, null, patchRedirect, true, "31f001005fbd5e2c58696b6b6dda6ef7", 4611686018427387904L, new Class[]{TextView.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{textView, new Float(textSize)}, null, patchRedirect, true, "31f001005fbd5e2c58696b6b6dda6ef7", new Class[]{TextView.class, Float.TYPE}, Integer.TYPE)).intValue();
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Clears the cached measurement so the next measure call recomputes with the new size
            // instead of reusing an earlier result for the same spec.
            textView.forceLayout();
            // The unconstrained spec yields the width of the whole text, not a width limited by
            // its parent.
            textView.measure(0, 0);
            return textView.getMeasuredWidth();
        }
    }
}
