/*
 * Shows the shopping-cart count as a badge and plays the add-to-cart flight animations aimed at
 * it. While attached, the view observes the nearest LifecycleOwner found by unwrapping its
 * context. ON_START registers it on the event bus and subscribes it to CartCountManager for the
 * current cart type and target; ON_STOP, or detaching while started, undoes both. Counts arrive
 * through accept and drive the text and visibility, while AddToCartEvent and CartFlyEvent start a
 * ShoppingCartAnimator that flies a badge image toward this view. updateCartType changes which
 * count is observed, effective from the next start.
 */
package com.meituan.retail.android.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.event.CartFlyEvent;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.trade.CartCountManager;
import com.meituan.retail.c.android.spi.trade.func.IntConsumer;
import com.meituan.retail.cart.android.ui.main.ShoppingCartAnimator;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

public class CartRedDotTextView extends AppCompatTextView implements LifecycleObserver, IntConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG_NAME = "CartRedDotTextView";
    /**
     * Created by the first popup request and reused afterward; both popup paths replace its
     * listener before each animation.
     */
    private ShoppingCartAnimator popupWindow;
    /**
     * 2 by default; for that value onStart takes the target id from PoiManager instead of
     * targetId.
     */
    private int cartType;
    /**
     * -1 until updateCartType sets it; consulted only when cartType is not 2.
     */
    private long targetId;

    public CartRedDotTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "70e8054944e4edd20f0a1fd52fba54a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "70e8054944e4edd20f0a1fd52fba54a6");
            return;
        }
        this.cartType = 2;
        this.targetId = -1L;
    }

    public CartRedDotTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c67fad0eb47f7017a5e6befa0a42513e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "c67fad0eb47f7017a5e6befa0a42513e");
            return;
        }
        this.cartType = 2;
        this.targetId = -1L;
    }

    public CartRedDotTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7d0edcc2ff82ba9b1f98bddeb2b68816", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7d0edcc2ff82ba9b1f98bddeb2b68816");
            return;
        }
        this.cartType = 2;
        this.targetId = -1L;
    }

    /**
     * Walks the chain of base contexts until it meets an Activity, and returns null once it
     * reaches a context that is not a ContextWrapper without having passed one.
     */
    public static Activity getActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "48b04d063e8115c0d8a3b6215b6fcde8", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "48b04d063e8115c0d8a3b6215b6fcde8");
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8f3cc6d4d1e7062a07eed1095959d4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8f3cc6d4d1e7062a07eed1095959d4e");
            return;
        }
        super.onAttachedToWindow();
        Context context = getContext();
        if (context != null) {
            // addObserver brings a new observer up to the owner's current state, so attaching to
            // an already started screen runs onStart right away.
            LifecycleOwner lifecycleOwner = findLifecycleOwner(context);
            if (lifecycleOwner != null && lifecycleOwner.getLifecycle() != null) {
                Logger2.info(TAG_NAME, "onAttachedToWindow() addObserver");
                lifecycleOwner.getLifecycle().addObserver(this);
            }
        }
    }

    /**
     * Unlike getActivity it tests each context before checking for a wrapper, so a LifecycleOwner
     * that is not a ContextWrapper is still found.
     */
    private LifecycleOwner findLifecycleOwner(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "582ae58b7d4edb620219135ad9c741a0", 4611686018427387904L)) {
            return (LifecycleOwner) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "582ae58b7d4edb620219135ad9c741a0");
        }
        if (context == null) {
            return null;
        }
        while (context != null) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20f75eb5d5f1616f4917aa5993f9c07e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20f75eb5d5f1616f4917aa5993f9c07e");
            return;
        }
        super.onDetachedFromWindow();
        Context context = getContext();
        if (context != null) {
            LifecycleOwner lifecycleOwner = findLifecycleOwner(context);
            if (lifecycleOwner != null && lifecycleOwner.getLifecycle() != null) {
                Logger2.info(TAG_NAME, "onDetachedFromWindow() removeObserver");
                // removeObserver does not deliver ON_STOP, so when the owner is started the bus
                // registration and count callback are released here by hand; below STARTED,
                // onStart either never ran or ON_STOP already undid it.
                if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    onStopped();
                }
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d447ba1ca37b096d1c5ee86f8b5ca1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d447ba1ca37b096d1c5ee86f8b5ca1b");
            return;
        }
        Logger2.info(TAG_NAME, "onStart()");
        // Registering the view on the bus here and unregistering it in onStopped brackets the
        // started period in which the @Subscribe handlers run.
        EventBus.getInstance().register(this);
        // Example: with the default cartType 2 the store id comes from PoiManager.getPoiId2 and
        // targetId, -1 by default, is ignored; with any other type the id from updateCartType is
        // used.
        long cartTargetId = this.cartType == 2 ? PoiManager.getInstance().getPoiId2() : this.targetId;
        // This view is passed as the IntConsumer, so counts flow back through accept into
        // updateText.
        CartCountManager.getInstance().observeCount(this.cartType, cartTargetId, this);
    }

    /**
     * Example: 0 or -3 hide the badge while keeping its layout space, 7 shows "7", and 150 shows
     * "99+". Text is set only when it differs, so repeated counts do not reset identical text.
     */
    private void updateText(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "80b58b8e15e0c9eea7839ae270e2e24e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "80b58b8e15e0c9eea7839ae270e2e24e");
        } else if (count <= 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            String text = count < 100 ? String.valueOf(count) : "99+";
            if (!text.equals(getText().toString())) {
                setText(text);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopped() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d203d8a0d5b09d4f9c59e60463536ea5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d203d8a0d5b09d4f9c59e60463536ea5");
            return;
        }
        Logger2.info(TAG_NAME, "onStopped()");
        EventBus.getInstance().unregister(this);
        // The callback is removed by cart type and listener alone; the target id used in
        // observeCount plays no part.
        CartCountManager.getInstance().removeCountCallback(this.cartType, this);
    }

    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent addToCartEvent) {
        if (PatchProxy.isSupport(new Object[]{addToCartEvent}, this, changeQuickRedirect, false, "b325040f753c5cd82581f181ffdde43d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addToCartEvent}, this, changeQuickRedirect, false, "b325040f753c5cd82581f181ffdde43d");
        } else {
            // srcView is where the flight starts; a null view shows nothing.
            showPopup(addToCartEvent.srcView);
        }
    }

    private void showPopup(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "003862556c486a65ce763173025990e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "003862556c486a65ce763173025990e3");
            return;
        }
        // Does nothing without a source view or a hosting Activity, since the animator is built on
        // the Activity.
        if (view != null) {
            Activity activity = getActivity(getContext());
            if (activity != null) {
                if (this.popupWindow == null) {
                    this.popupWindow = new ShoppingCartAnimator(activity);
                }
                // The show action is set before each run because showPopupAt installs a different
                // listener on the same shared animator.
                this.popupWindow.setListener(CartRedDotShowAction.create(this));
                this.popupWindow.animateFromView(R.drawable.maicai_controls_bg_common_shopping_cart_count, view, this);
            }
        }
    }

    private void playScaleAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd230acfc1f684868fc3dbe23e68f154", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd230acfc1f684868fc3dbe23e68f154");
            return;
        }
        // Both axes animate over one second, each value being 1.0 + 0.8 times the interpolator's
        // output, so the scale at any moment follows ElasticInterpolator rather than a straight
        // ramp to 1.8.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.8f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.8f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new ElasticInterpolator(0.4f));
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    @Subscribe
    public void onAddToShoppingCartAnimation(CartFlyEvent cartFlyEvent) {
        if (PatchProxy.isSupport(new Object[]{cartFlyEvent}, this, changeQuickRedirect, false, "3aeb1c988de78cb083f56bfa1b86a90f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartFlyEvent}, this, changeQuickRedirect, false, "3aeb1c988de78cb083f56bfa1b86a90f");
        } else {
            showPopupAt(cartFlyEvent.startX, cartFlyEvent.startY);
        }
    }

    /**
     * startX and startY come from CartFlyEvent; the destination is this view's top-left corner in
     * window coordinates from getLocationInWindow.
     */
    private void showPopupAt(int startX, int startY) {
        if (PatchProxy.isSupport(new Object[]{new Integer(startX), new Integer(startY)}, this, changeQuickRedirect, false, "f2d150c3e45948e029600021d173f9db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(startX), new Integer(startY)}, this, changeQuickRedirect, false, "f2d150c3e45948e029600021d173f9db");
            return;
        }
        Activity activity = getActivity(getContext());
        if (activity != null) {
            if (this.popupWindow == null) {
                this.popupWindow = new ShoppingCartAnimator(activity);
            }
            // Unlike showPopup, this path installs the hide action.
            this.popupWindow.setListener(CartRedDotHideAction.create(this));
            int[] location = new int[2];
            getLocationInWindow(location);
            this.popupWindow.flyImageAt(R.drawable.maicai_controls_bg_common_shopping_cart_count, startX, startY, location[0], location[1]);
        }
    }

    @Override
    public void accept(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b7d4cff47cdad8f90834ecfc2eb15420", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "b7d4cff47cdad8f90834ecfc2eb15420");
        } else {
            updateText(count);
        }
    }

    /**
     * Static entry points that let code holding the view trigger the private scale animation; both
     * run the same animation.
     */
    public static void playScaleAnimationAfterFly(CartRedDotTextView cartRedDotTextView) {
        cartRedDotTextView.playScaleAnimation();
    }

    public static void playScaleAnimationAfterFlyAt(CartRedDotTextView cartRedDotTextView) {
        cartRedDotTextView.playScaleAnimation();
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing view.
     */
    public class ElasticInterpolator implements Interpolator {
        public ChangeQuickRedirect changeQuickRedirect;
        private float period;

        public ElasticInterpolator(float period) {
            if (PatchProxy.isSupport(new Object[]{CartRedDotTextView.this, new Float(period)}, this, changeQuickRedirect, false, "9495b16612196b21added6361518f371", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CartRedDotTextView.this, new Float(period)}, this, changeQuickRedirect, false, "9495b16612196b21added6361518f371");
            } else {
                this.period = period;
            }
        }

        @Override
        public float getInterpolation(float input) {
            if (PatchProxy.isSupport(new Object[]{new Float(input)}, this, changeQuickRedirect, false, "c8e49f7a29cfa3d13972df1989e8409b", 4611686018427387904L)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(input)}, this, changeQuickRedirect, false, "c8e49f7a29cfa3d13972df1989e8409b")).floatValue();
            }
            // The output is 2^(-10·input) times a sine with angular frequency 2π/period; with
            // period 0.4 that is about 15.7 radians per unit of input, and the damping factor
            // falls to 1/1024 at input 1, so the animated scale ends within about 0.001 of 1.0.
            return (float) (Math.pow(2.0d, (-10.0f) * input) * Math.sin((input - (this.period / 4.0f)) * (6.283185307179586d / this.period) + 1.0d));
        }
    }

    private long cartPoiId;

    /** The cart this count is of: the flow (2 the store's own) and the store. */
    public void updateCartType(int type, long poiId) {
        // The assignments change nothing live; the new type and id take effect at the next
        // onStart, when observeCount is called again.
        this.cartType = type;
        this.cartPoiId = poiId;
        this.targetId = poiId;
    }
}
