/*
 * Floating coupon-list panel, built by layout inflation, that shows a user's coupons in a vertical
 * RecyclerView once a list arrives through the ListDataReceiver callback. After inflation,
 * onFinishInflate injects the @From-annotated child views and wires the placeholder area and
 * bottom bar to BackClickListener instances built on this layer. Showing and closing go through a
 * PopupController that must be supplied with setPopupController before data or clicks arrive:
 * onDataLoaded fills the list only while the controller reports active, and onClick and dismiss
 * hand closing back to it.
 */
package com.meituan.retail.c.android.ui.retailpopup.GoodsDetailCouponPopup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.retail.c.android.ui.retailpopup.ListDataReceiver;
import com.meituan.retail.c.android.ui.retailpopup.PopupController;
import com.meituan.retail.android.utils.BackClickListener;
import com.meituan.retail.android.utils.ResInjector.From;
import com.meituan.retail.android.utils.ResInjector.ViewInjector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class GoodsDetailCouponListFloatingLayer extends LinearLayout implements View.OnClickListener,
        ListDataReceiver<List<UserCouponItem>> {
    /**
     * Patch hook in inverted form here: each method runs its own body when PatchProxy.isSupport is
     * false and otherwise hands off to accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EXTRA_POI_ID = "extra_poi_id";
    public static final String EXTRA_SKU_ID = "extra_sku_id";
    /**
     * Simple class name, assigned in the static block below unless a patch handles class
     * initialization, in which case it stays null.
     */
    public static String TAG;
    /**
     * Filled by ViewInjector.inject from the annotated ids; null until onFinishInflate has run.
     */
    @From(R.id.ll_place_holder_module)
    private View placeHolderView;
    @From(R.id.prr_coupon_list)
    private RecyclerView couponListView;
    @From(R.id.ll_bottom_layout)
    private View bottomView;
    /**
     * Null until setPopupController is called, while onDataLoaded, onClick and dismiss all
     * dereference it.
     */
    private PopupController popupController;

    static {
        if (!PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "458f071e45e2f13ba894194617d28d5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            TAG = GoodsDetailCouponListFloatingLayer.class.getSimpleName();
        } else {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "458f071e45e2f13ba894194617d28d5a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only constructor; it does no setup itself, so the fields stay null until onFinishInflate
     * runs.
     */
    public GoodsDetailCouponListFloatingLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "bb23f5dfa08e90d0dd705c20ab939307", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "bb23f5dfa08e90d0dd705c20ab939307", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "201c4a67353952e67452982b8d760433", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onFinishInflate();
            // Injection must come before bindListeners, which reads bottomView, placeHolderView
            // and couponListView.
            ViewInjector.inject(this);
            bindListeners();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "201c4a67353952e67452982b8d760433", new Class[0], Void.TYPE);
    }

    private void bindListeners() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a31b5a8a0d6f55ecbe3c89f7a96c55d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Taps on the bottom bar and on the placeholder area both route through a
            // BackClickListener wrapping this layer.
            this.bottomView.setOnClickListener(new BackClickListener(this));
            this.placeHolderView.setOnClickListener(new BackClickListener(this));
            initRecyclerView();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a31b5a8a0d6f55ecbe3c89f7a96c55d0", new Class[0], Void.TYPE);
    }

    private void initRecyclerView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "807ec60e18dd35fde4db6b6e96853802", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // LinearLayoutManager lays items out vertically by default; the adapter is attached
            // later in onDataLoaded.
            this.couponListView.setLayoutManager(new LinearLayoutManager(getContext()));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "807ec60e18dd35fde4db6b6e96853802", new Class[0], Void.TYPE);
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "22436fd3974d20bf6161451f2b49b621", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            // Any click delivered here closes the popup, whichever view was tapped.
            dismiss();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "22436fd3974d20bf6161451f2b49b621", new Class[]{View.class}, Void.TYPE);
    }

    @Override
    public void onDataLoaded(List<UserCouponItem> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "85fe22390083963e3433064a932b47fb", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            // If the popup is no longer active when the data arrives, the list is dropped and
            // visibility and adapter stay unchanged. Otherwise the layer is made visible (0 is
            // View.VISIBLE) and a fresh CouponListAdapter replaces any previous one, so repeated
            // loads show only the latest list.
            if (this.popupController.isActive()) {
                setVisibility(0);
                CouponListAdapter couponListAdapter = new CouponListAdapter(list, this.popupController);
                this.couponListView.setAdapter(couponListAdapter);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "85fe22390083963e3433064a932b47fb", new Class[]{List.class}, Void.TYPE);
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33561559229a5abd8f2573e1d1558cae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Closing is left entirely to the controller; this layer does not change its own
            // visibility.
            this.popupController.dismiss();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33561559229a5abd8f2573e1d1558cae", new Class[0], Void.TYPE);
    }

    @Override
    public void setPopupController(PopupController popupController) {
        // Plain assignment with no patch check; passing null makes later onDataLoaded, onClick and
        // dismiss calls throw.
        this.popupController = popupController;
    }
}
