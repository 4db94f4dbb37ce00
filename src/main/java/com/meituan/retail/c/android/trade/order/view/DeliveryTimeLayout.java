/*
 * Places a delivery time label beside a price label and, on each measure pass, shrinks the time
 * label's text until it fits the width left over after the price. Both labels and a 16sp starting
 * size in pixels are set only in onFinishInflate, so the layout must be inflated from XML with
 * children carrying these ids before it is measured. onMeasure hands the incoming width to
 * fitTextToWidth. That method measures the price at its natural size and subtracts it and all four
 * horizontal margins from the width. It then lowers the time text size from the default in 2px
 * steps through measureTextWidth. Only after that does LinearLayout measure the children, with
 * whatever size was left on the time view.
 */
package com.meituan.retail.c.android.trade.order.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeliveryTimeLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TimeLayout";
    private static final int DEFAULT_TEXT_SIZE_DP = 16;
    private TextView deliveryTimeView;
    private TextView priceView;
    /**
     * Holds the 16sp starting size converted to pixels. Every measure pass restarts from it, so
     * the time text can grow back when more width becomes available.
     */
    private float defaultTextSize;

    public DeliveryTimeLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "78c25034f6bc45497464cc7279f74fd7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "78c25034f6bc45497464cc7279f74fd7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public DeliveryTimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "867b4f9aa4dbd099f4062718f6993ab7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "867b4f9aa4dbd099f4062718f6993ab7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public DeliveryTimeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9c1ee86bb63e455aa88da2299007cfee", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "9c1ee86bb63e455aa88da2299007cfee", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The four-argument form is only available from API 21, as the annotation marks. Like the
     * other constructors, it does no setup of its own; views are found later in onFinishInflate.
     */
    @TargetApi(21)
    public DeliveryTimeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "f998c94d1c1a7207264f50c4bd01d337", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "f998c94d1c1a7207264f50c4bd01d337", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Called after the XML children have been added, which is the first point where findViewById
     * can find them. super runs first, then initViews.
     */
    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e31bc9282c3e62ca185e1e238dbcc5ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e31bc9282c3e62ca185e1e238dbcc5ad", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7b18ac21b9ad7919d9532653ca2b882", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7b18ac21b9ad7919d9532653ca2b882", new Class[0], Void.TYPE);
            return;
        }
        this.deliveryTimeView = (TextView) findViewById(TradeResources.id.tv_delivery_time_item);
        this.priceView = (TextView) findViewById(TradeResources.id.tv_delivery_price);
        // Example: with a text scale of 2.0, this gives 32px, and the shrink loop can then try 32,
        // 30 and so on down to 2px.
        this.defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, getContext().getResources().getDisplayMetrics());
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ba541328e89db837b95a8b884ca69783", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ba541328e89db837b95a8b884ca69783", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Skipped in the layout editor preview, where the children are measured at their XML text
        // size.
        if (!isInEditMode()) {
            fitTextToWidth(widthMeasureSpec, heightMeasureSpec);
        }
        // Runs after fitting so that LinearLayout measures the time view with the text size just
        // chosen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitTextToWidth(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4cc8f9f738b1f18641a4e4bd9a719fc0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4cc8f9f738b1f18641a4e4bd9a719fc0", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The start and end timestamps only feed the cost figure in the log line below.
        long start = System.currentTimeMillis();
        // Shifting the mode bits down turns UNSPECIFIED, EXACTLY and AT_MOST into 0, 1 and 2; the
        // value is only logged. Under an UNSPECIFIED spec the size can be 0, which makes left
        // negative and drives the text down to the smallest step.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec) >> 30;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // A spec of 0 is UNSPECIFIED with size 0, so the price reports its natural content width
        // regardless of the space offered. The casts below rely on LinearLayout children carrying
        // margin layout params.
        this.priceView.measure(0, 0);
        int rightWidth = this.priceView.getMeasuredWidth();
        ViewGroup.MarginLayoutParams deliverTimeLp = (ViewGroup.MarginLayoutParams) this.deliveryTimeView.getLayoutParams();
        ViewGroup.MarginLayoutParams priceLp = (ViewGroup.MarginLayoutParams) this.priceView.getLayoutParams();
        // Example: a width of 400 and a price 100 wide with margins 8 and 0 give available 292.
        // Time-view margins of 12 and 0 then leave 280 for the time text.
        int available = ((width - rightWidth) - priceLp.leftMargin) - priceLp.rightMargin;
        float desiredTextSize = this.defaultTextSize;
        int left = (available - deliverTimeLp.leftMargin) - deliverTimeLp.rightMargin;
        // Shrink the delivery time text in 2px steps until it fits beside the price, or until a
        // further step would leave no positive size.
        while (measureTextWidth(this.deliveryTimeView, desiredTextSize) > left) {
            // Stops at the last positive size. Starting from 32px, the steps end at 2px because 2
            // - 2 is 0, and the text stays at 2px even if it still overflows.
            if (desiredTextSize - 2.0f <= 0.0f) {
                break;
            }
            desiredTextSize -= 2.0f;
        }
        long end = System.currentTimeMillis();
        LogUtils2.log(TAG, "DeliveryTimeLayout.onMeasure: mode=%d, width=%d, right=%d, available=%d, textSize=%.2f, origin=%.2f, text=%s, cost=%d", Integer.valueOf(mode), Integer.valueOf(width), Integer.valueOf(rightWidth), Integer.valueOf(left), Float.valueOf(desiredTextSize), Float.valueOf(this.defaultTextSize), this.deliveryTimeView.getText(), Long.valueOf(end - start));
    }

    /**
     * Sets textSize on the real view rather than on a copy. After the loop, the view therefore
     * keeps the size last measured, which is the chosen size; this side effect is what actually
     * resizes the text for the following layout.
     */
    private static int measureTextWidth(TextView textView, float textSize) {
        if (PatchProxy.isSupport(new Object[]{textView, new Float(textSize)}, null, changeQuickRedirect, true, "dd7c67759d3902c3eb0999184b49d8bc", 4611686018427387904L, new Class[]{TextView.class, Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{textView, new Float(textSize)}, null, changeQuickRedirect, true, "dd7c67759d3902c3eb0999184b49d8bc", new Class[]{TextView.class, Float.TYPE}, Integer.TYPE)).intValue();
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // forceLayout clears the cached measurement so the next measure call recomputes the
        // natural width at the new size.
        textView.forceLayout();
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }
}
