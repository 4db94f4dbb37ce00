/*
 * Compound view that inflates a quantity layout with a minus button, a count label and a plus
 * button, and enables each button only while the shown count can still move within the range from
 * minQuantity to maxQuantity. Every constructor sets the limits to 1 and Integer.MAX_VALUE, then
 * inflates and binds the three TextViews, so the bound fields exist before any setter runs.
 * Callers configure it through chainable setters for the limits, the button tags and one shared
 * click listener, then push each new value in with setQuantity, the only place button states are
 * recomputed. The view never changes the count itself; clicks go to the caller's listener.
 */
package com.meituan.retail.c.android.ui.refund.select.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 数量控制器
 */

public class QuantityControlView extends FrameLayout {
    /**
     * Lower limit used until setMinQuantity is called; with it a count of 1 leaves the minus
     * button disabled.
     */
    private static final int DEFAULT_MIN_QUANTITY = 1;
    /**
     * Patch hook read at the top of each method: when PatchProxy.isSupport reports a replacement
     * for that method's key, accessDispatch runs it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView quantityView;
    private TextView decQuantityView;
    private TextView incQuantityView;
    /**
     * Both setters keep minQuantity strictly below maxQuantity, so the allowed range always holds
     * at least two values.
     */
    private int minQuantity; // 最小购买量
    /**
     * Defaults to Integer.MAX_VALUE, which keeps the plus button enabled for any count below it.
     */
    private int maxQuantity; // 最大购买量限制

    public QuantityControlView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3564762be12bb0866b6338185fd933b7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3564762be12bb0866b6338185fd933b7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Defaults are assigned after super(...) and before initView; all three constructors
        // repeat the same steps, and on a patch dispatch they return before any of them.
        this.minQuantity = DEFAULT_MIN_QUANTITY;
        this.maxQuantity = Integer.MAX_VALUE;
        initView();

    }

    public QuantityControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e5a0ea0bdf759159982381d4c19c14db", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e5a0ea0bdf759159982381d4c19c14db", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.minQuantity = DEFAULT_MIN_QUANTITY;
        this.maxQuantity = Integer.MAX_VALUE;
        initView();

    }

    public QuantityControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "17ccf2e7fce4658be36c68016d376482", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "17ccf2e7fce4658be36c68016d376482", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.minQuantity = DEFAULT_MIN_QUANTITY;
        this.maxQuantity = Integer.MAX_VALUE;
        initView();

    }

    /**
     * Inflates view_quantity_control with attachToRoot true, so its contents become children of
     * this FrameLayout; bindViews must follow the inflate or findViewById would find nothing.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d334144d9306f2c05fcdb3742bd72d82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d334144d9306f2c05fcdb3742bd72d82", new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_quantity_control, this, true);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5276dda345c77e4f938a752066069f31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5276dda345c77e4f938a752066069f31", new Class[0], Void.TYPE);
            return;
        }
        // The casts require tv_quantity, tv_dec_quantity and tv_inc_quantity to be TextViews in
        // that layout; a missing id leaves the field null and the later setters throw
        // NullPointerException.
        quantityView = (TextView) findViewById(R.id.tv_quantity);
        decQuantityView = (TextView) findViewById(R.id.tv_dec_quantity);
        incQuantityView = (TextView) findViewById(R.id.tv_inc_quantity);
    }

    // 设置最小购买数量
    public QuantityControlView setMinQuantity(int minQuantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minQuantity)}, this, changeQuickRedirect, false, "766a158e60fda43fed176f2cb87d1832", 4611686018427387904L, new Class[]{Integer.TYPE}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{new Integer(minQuantity)}, this, changeQuickRedirect, false, "766a158e60fda43fed176f2cb87d1832", new Class[]{Integer.TYPE}, QuantityControlView.class);
        }
        // Checked against the current max, so order matters: with max 5, setMinQuantity(10)
        // throws, and the max must be raised first, e.g. setMaxQuantity(20).setMinQuantity(10).
        // Equal values are rejected too.
        if (minQuantity >= maxQuantity) {
            throw new IllegalArgumentException("minQuantity must be less than maxQuantity which is " + maxQuantity + "!");
        }
        // The buttons are not refreshed here; their state follows the new limit only after the
        // next setQuantity.
        this.minQuantity = minQuantity;
        return this;
    }

    // 设置最大购买数量
    public QuantityControlView setMaxQuantity(int maxQuantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxQuantity)}, this, changeQuickRedirect, false, "85757c323403b6571c78b47f4dfdb1a2", 4611686018427387904L, new Class[]{Integer.TYPE}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{new Integer(maxQuantity)}, this, changeQuickRedirect, false, "85757c323403b6571c78b47f4dfdb1a2", new Class[]{Integer.TYPE}, QuantityControlView.class);
        }
        // Mirror of the min check: with the default min of 1, setMaxQuantity(1) throws and
        // setMaxQuantity(2) passes.
        if (maxQuantity <= minQuantity) {
            throw new IllegalArgumentException("maxQuantity must be greater than minQuantity which is " + minQuantity + "!");
        }
        this.maxQuantity = maxQuantity;
        return this;
    }

    // 设置减少按钮的view tag
    public QuantityControlView setDecQuantityTag(Object tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "6f28cdd65a49441b07a856fcd459fa9f", 4611686018427387904L, new Class[]{Object.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "6f28cdd65a49441b07a856fcd459fa9f", new Class[]{Object.class}, QuantityControlView.class);
        }
        // Tags let a single shared listener tell the two buttons apart through getTag().
        decQuantityView.setTag(tag);
        return this;
    }

    // 设置添加按钮的view tag
    public QuantityControlView setIncQuantityTag(Object tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "bce47ee1a89bd0f0865eebab5d8b85f3", 4611686018427387904L, new Class[]{Object.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "bce47ee1a89bd0f0865eebab5d8b85f3", new Class[]{Object.class}, QuantityControlView.class);
        }
        incQuantityView.setTag(tag);
        return this;
    }

    // 设置购买数量
    public void setQuantity(int quantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "5e67efaea26d07ff46ec430c79c33350", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "5e67efaea26d07ff46ec430c79c33350", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The value is shown as given, without clamping; only the button states depend on the
        // limits. With min 1 and max 5: quantity 1 disables minus and enables plus, 3 enables
        // both, 5 disables plus.
        quantityView.setText(String.valueOf(quantity));
        decQuantityView.setEnabled(quantity > minQuantity);
        incQuantityView.setEnabled(quantity < maxQuantity);
    }

    // 设置添加和减少按钮的点击事件
    public QuantityControlView setOnQuantityClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3dfac2eee60e053ac7acd1c7acb96403", 4611686018427387904L, new Class[]{OnClickListener.class}, QuantityControlView.class)) {
            return (QuantityControlView) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3dfac2eee60e053ac7acd1c7acb96403", new Class[]{OnClickListener.class}, QuantityControlView.class);
        }
        // One listener serves both buttons and replaces any earlier one; it must check the clicked
        // view or its tag to decide between decrement and increment, and the new count appears
        // only once it is passed to setQuantity.
        decQuantityView.setOnClickListener(listener);
        incQuantityView.setOnClickListener(listener);
        return this;
    }

}
