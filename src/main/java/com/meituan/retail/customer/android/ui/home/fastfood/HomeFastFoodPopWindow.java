/*
 * Shows fast-food order status in a PopupWindow anchored to a view, driven by FastFoodResponse
 * objects received from the EventBus. The constructor registers for events. updatePop prunes empty
 * orders, then asks the PopupListener to enqueue the item, removes it, or refreshes the window in
 * place if it is showing. setIdentity inflates the window on its first call and shows it, and on
 * later calls refreshes and shows it again. dismiss hides it, and onDestroy removes the item from
 * the listener, unregisters from the bus and drops the anchor.
 */
package com.meituan.retail.customer.android.ui.home.fastfood;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.ui.popup.PopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupItem;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;

public class HomeFastFoodPopWindow implements LifecycleObserver, RetailPopupItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so the pop does not keep the view alive; a cleared reference is treated as no
     * anchor.
     */
    private WeakReference<View> anchorView;
    private FastFoodResponse data;
    private PopupWindow popupWindow;
    private PopupListener listener;
    private HomeFastFoodScreenLayout screenLayout;
    private String tag;
    /**
     * Vertical pixel offset from the anchor's top edge, read from a dimension resource in the
     * constructor.
     */
    private int yOffset;

    public HomeFastFoodPopWindow(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "26ff30bf74c6f602da038a03dbdc13fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "26ff30bf74c6f602da038a03dbdc13fb");
            return;
        }
        this.tag = "HomeFastFoodPopWindow";
        this.yOffset = 0;
        this.anchorView = new WeakReference<>(view);
        this.yOffset = AppDelegate.getAppContext().getResources().getDimensionPixelOffset(R.dimen.home_fast_foot_take_meal_screen_offsetY);
        EventBus.getInstance().register(this);
    }

    public void setListener(PopupListener popupListener) {
        this.listener = popupListener;
    }

    /**
     * Removes in place each order that is null or has no items; for example, orders [A with 2
     * items, null, B with 0 items] become [A], and a list emptied this way is then treated as an
     * empty response.
     */
    private void filterEmptyItems(FastFoodResponse fastFoodResponse) {
        Object[] args = {fastFoodResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "180897bf3f973faa160eac246a4520a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "180897bf3f973faa160eac246a4520a8");
        } else if (fastFoodResponse != null && !CollectionUtils.isEmpty((Collection) fastFoodResponse.orderInfos)) {
            Iterator<FastFoodOrder> it = fastFoodResponse.orderInfos.iterator();
            while (it.hasNext()) {
                FastFoodOrder next = it.next();
                if (next == null || CollectionUtils.isEmpty((Collection) next.items)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public int getIdentity() {
        return 1;
    }

    /**
     * Receives every response posted by the data loader, including the empty one it uses for
     * dismissal.
     */
    @Subscribe
    public void updatePop(FastFoodResponse fastFoodResponse) {
        Object[] args = {fastFoodResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d3ce45bb268376e868eb23e0bf77fee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d3ce45bb268376e868eb23e0bf77fee0");
        } else if (this.listener == null || this.anchorView == null || this.anchorView.get() == null) {
            dismiss();
        } else {
            // Kept before filtering, but it is the same object, so the pruned order list is what
            // the layout shows.
            this.data = fastFoodResponse;
            filterEmptyItems(fastFoodResponse);
            if (fastFoodResponse == null || CollectionUtils.isEmpty((Collection) fastFoodResponse.orderInfos)) {
                this.listener.onRemoved(this);
            } else if (this.listener.isRegistered(this)) {
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.screenLayout.setData(this.data);
                    this.popupWindow.update();
                }
            } else {
                this.listener.onEnqueued(this);
            }
        }
    }

    /**
     * Removes the item from the popup listener before dropping it so the listener no longer holds
     * this item.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ddc7c6b83ebe708ebcd07df12f61d9b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ddc7c6b83ebe708ebcd07df12f61d9b9");
            return;
        }
        Logger2.info(this.tag, "destroy");
        if (this.listener != null) {
            this.listener.onRemoved(this);
            this.listener = null;
        }
        EventBus.getInstance().unregister(this);
        this.popupWindow = null;
        this.anchorView.clear();
        this.anchorView = null;
    }

    /**
     * Needs a live anchor; the first call builds the window and later calls reuse it, each time
     * loading the current data before showing.
     */
    @Override
    public void setIdentity(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a350d0760e03548d02bbca2215265d2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a350d0760e03548d02bbca2215265d2c");
        } else if (this.anchorView != null && this.anchorView.get() != null) {
            if (this.popupWindow == null) {
                this.screenLayout = (HomeFastFoodScreenLayout) LayoutInflater.from(this.anchorView.get().getContext()).inflate(R.layout.layout_fast_food_status, null);
                // -2 is WRAP_CONTENT, so the window sizes itself to the status layout.
                this.popupWindow = new PopupWindow(this.screenLayout, -2, -2, true);
                this.popupWindow.setAnimationStyle(R.style.anim_pop_home_new_guest_coupon);
                // Focus stays with the underlying screen while touches inside the window still
                // reach the layout.
                this.popupWindow.setFocusable(false);
                this.popupWindow.setTouchable(true);
                this.popupWindow.setOutsideTouchable(false);
                this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Object[] args = {view, motionEvent};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(args, this, redirect, false, "25df2818515b4d0efcae0d994205e2e2", 4611686018427387904L)) {
                            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "25df2818515b4d0efcae0d994205e2e2")).booleanValue();
                        }
                        // Returns true only for ACTION_OUTSIDE, so outside touches are consumed
                        // here and every other touch goes on to the window's content.
                        return motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE;
                    }
                });
                this.screenLayout.setData(this.data);
                // 53 = Gravity.TOP | Gravity.RIGHT
                this.popupWindow.showAtLocation(this.anchorView.get(), 53, 0, this.yOffset);
                Log.i(this.tag, "first show");
            } else {
                // Reuses the existing layout and window and only reloads data before showing
                // again.
                this.screenLayout.setData(this.data);
                this.popupWindow.showAtLocation(this.anchorView.get(), 53, 0, this.yOffset);
                Log.i(this.tag, "hide --> show " + this.popupWindow.isShowing());
            }
        }
    }

    /**
     * Only hides the window; the window and layout are kept so setIdentity can show them again.
     */
    @Override
    public void dismiss() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "faf6e829b850819b6d1a4903090be089", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "faf6e829b850819b6d1a4903090be089");
        } else if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
