/*
 * Shows a quantity between a decrement and an increment button and enables each button only while
 * the shown value lies inside the configured bounds. Each constructor sets the bounds to 1 and
 * Integer.MAX_VALUE, then inflates the layout and binds the three text views, so the setters can
 * be used right after construction. Callers narrow the bounds with the chained setters and route
 * clicks of both buttons to one listener, telling the buttons apart by their tags. Every new value
 * has to be pushed through setQuantity, which alone refreshes the text and the button states; the
 * view never changes the quantity by itself.
 */
package com.meituan.retail.c.android.trade.function.refund.select.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuantityControlView extends FrameLayout {
    /**
     * Passed to each PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to accessDispatch and the normal body in the else branch is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lower bound used until setMinQuantity is called; with it, a shown quantity of 1 leaves the
     * decrement button disabled.
     */
    private static final int DEFAULT_MIN_QUANTITY = 1;

    private TextView decButton;
    private TextView quantityView;
    private TextView incButton;

    /**
     * Bounds compared against the value in setQuantity; both setters keep minQuantity strictly
     * below maxQuantity.
     */
    private int minQuantity;
    private int maxQuantity;

    public QuantityControlView(@NonNull final Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "74199b8c1a9933f61e0e4a72f3326dfd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "74199b8c1a9933f61e0e4a72f3326dfd", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The defaults are set before initView so the bounds exist before any setter or
            // setQuantity call; with the maximum at Integer.MAX_VALUE, the increment button stays
            // enabled for any int below it.
            minQuantity = DEFAULT_MIN_QUANTITY;
            maxQuantity = Integer.MAX_VALUE;

            initView();
        }
    }

    /**
     * Inflation constructor; it sets the same defaults as the one-argument constructor and reads
     * nothing from attrs.
     */
    public QuantityControlView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "af563fc3ded23d5876607cb7604d4d55", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "af563fc3ded23d5876607cb7604d4d55", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            minQuantity = DEFAULT_MIN_QUANTITY;
            maxQuantity = Integer.MAX_VALUE;

            initView();
        }
    }

    /**
     * Same defaults again; defStyleAttr only reaches FrameLayout.
     */
    public QuantityControlView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d278cbb4d7932bb74cf57ccf3f600b06", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d278cbb4d7932bb74cf57ccf3f600b06", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            minQuantity = DEFAULT_MIN_QUANTITY;
            maxQuantity = Integer.MAX_VALUE;

            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fdf4abdb69c7ed8c661ebf3fbaacfd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fdf4abdb69c7ed8c661ebf3fbaacfd", new Class[0], Void.TYPE);
        } else {
            // Inflates with attachToRoot true, so the layout's views become children of this
            // FrameLayout; bindViews has to run after this, because findViewById finds the views
            // only once they are attached.
            LayoutInflater.from(getContext()).inflate(TradeResources.Layout.trade_view_quantity_control, this, true);
            bindViews();
        }
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bd60f1ec2877b0e1f1dc2bc6580e3a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bd60f1ec2877b0e1f1dc2bc6580e3a6", new Class[0], Void.TYPE);
        } else {
            // Every later setter dereferences these three fields, so they must be bound before any
            // setter, tag call or listener call is made.
            quantityView = (TextView) findViewById(TradeResources.Id.tv_quantity);
            decButton = (TextView) findViewById(TradeResources.Id.tv_dec_quantity);
            incButton = (TextView) findViewById(TradeResources.Id.tv_inc_quantity);
        }
    }

    public QuantityControlView setMinQuantity(final int minQuantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minQuantity)}, this, changeQuickRedirect, false, "0f554ab5bcb818e25ca8de2c8191ec70", 4611686018427387904L, new Class[]{Integer.TYPE}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{new Integer(minQuantity)}, this, changeQuickRedirect, false, "0f554ab5bcb818e25ca8de2c8191ec70", new Class[]{Integer.TYPE}, QuantityControlView.class);
        } else if (minQuantity >= maxQuantity) {
            throw new IllegalArgumentException("minQuantity must be less than maxQuantity which is " + maxQuantity + "!");
        } else {
            this.minQuantity = minQuantity;

            return this;
        }
    }

    public QuantityControlView setMaxQuantity(final int maxQuantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxQuantity)}, this, changeQuickRedirect, false, "cd13d7b608f6c7d8d2413ff8e97bcf24", 4611686018427387904L, new Class[]{Integer.TYPE}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{new Integer(maxQuantity)}, this, changeQuickRedirect, false, "cd13d7b608f6c7d8d2413ff8e97bcf24", new Class[]{Integer.TYPE}, QuantityControlView.class);
        } else if (maxQuantity <= minQuantity) {
            throw new IllegalArgumentException("maxQuantity must be greater than minQuantity which is " + minQuantity + "!");
        } else {
            this.maxQuantity = maxQuantity;

            return this;
        }
    }

    /**
     * 设置dec点击tag
     */
    public QuantityControlView setDecTag(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "e5f8fa3c82d83d0d1ae55acae9278781", 4611686018427387904L, new Class[]{Object.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "e5f8fa3c82d83d0d1ae55acae9278781", new Class[]{Object.class}, QuantityControlView.class);
        } else {
            // The tag lets one listener shared by both buttons tell which button was clicked
            // through View.getTag().
            decButton.setTag(object);
            return this;
        }
    }

    /**
     * 设置inc点击tag
     */
    public QuantityControlView setIncTag(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "537976ac6577db362a5c8f0bb6bdc90e", 4611686018427387904L, new Class[]{Object.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "537976ac6577db362a5c8f0bb6bdc90e", new Class[]{Object.class}, QuantityControlView.class);
        } else {
            // Counterpart of setDecTag for the increment button; both return this so they chain
            // with the bound setters.
            incButton.setTag(object);
            return this;
        }
    }

    public void setQuantity(final int quantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "516e8a252992a358af9dbda4cfdbbefc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "516e8a252992a358af9dbda4cfdbbefc", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The value is shown as given, without clamping, so a quantity outside the bounds is
            // displayed as is and only the button states react to it.
            quantityView.setText(String.valueOf(quantity));

            // Decrement is enabled only above the minimum: with min 1, quantity 2 enables it and
            // quantity 1 disables it.
            decButton.setEnabled(quantity > minQuantity);
            // Increment is disabled at or above the maximum: with max 3, quantity 2 leaves it
            // enabled and 3 disables it. Button states are computed only here, so call setQuantity
            // again after changing the bounds to refresh them.
            incButton.setEnabled(quantity >= maxQuantity ? false : true);
        }
    }

    public QuantityControlView setOnQuantityClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "12bdd3a0f4753f404428c912ec10cb07", 4611686018427387904L, new Class[]{View.OnClickListener.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "12bdd3a0f4753f404428c912ec10cb07", new Class[]{View.OnClickListener.class}, QuantityControlView.class);
        } else {
            // Both buttons share one listener, and the quantity text gets none; the listener has
            // to look at the clicked view or its tag to decide whether to add or subtract, and
            // then call setQuantity with the new value.
            decButton.setOnClickListener(listener);
            incButton.setOnClickListener(listener);

            return this;
        }
    }

}
