/*
 * Opens the order list for a chosen set of OrderType tabs, reusing OrderListActivity's onCreate
 * and stats but with its own page id and toolbar. start turns the OrderType array into ordinals,
 * and the parent's parseTabType indexes that array with the tab position. setupMenu replaces the
 * parent menu without calling super, so the invoice link never appears and a hidden
 * customer-service icon wired to serviceClickListener is added instead. Patching here goes through
 * redirect2, not the inherited redirect.
 */
package com.meituan.retail.c.android.trade.order.list;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.order.OrderType;
import com.meituan.retail.c.android.trade.order.common.OrderNavigator;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderMarketActivity extends OrderListActivity {
    public static ChangeQuickRedirect redirect2;
    private static final String TAG = "OrderMarketActivity";
    /**
     * Built in the constructor, so it exists before setupMenu attaches it; it stays null when a
     * patch handles construction.
     */
    private View.OnClickListener serviceClickListener;

    public OrderMarketActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect2, false, "47ee1e0fad04356d1b82fe222c8c0067", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect2, false, "47ee1e0fad04356d1b82fe222c8c0067", new Class[0], Void.TYPE);
        } else {
            this.serviceClickListener = MarketClickHelper.create(this);
        }
    }

    public static void start(Context context, int tabPosition, OrderType[] types) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(tabPosition), types}, null, redirect2, true, "b2f6032db19fae56dd6ce08c86b89b18", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, OrderType[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(tabPosition), types}, null, redirect2, true, "b2f6032db19fae56dd6ce08c86b89b18", new Class[]{Context.class, Integer.TYPE, OrderType[].class}, Void.TYPE);
            return;
        }
        // Enums are sent as int ordinals. Example: types whose ordinals are {3, 0} with
        // tabPosition 1 resolve to values()[0] in the parent. An empty array makes that lookup
        // throw, which gives OrderType.ALL, and a null array throws here.
        int[] ordinals = new int[types.length];
        for (int i = 0; i < ordinals.length; i++) {
            ordinals[i] = types[i].ordinal();
        }
        Intent intent = new Intent(context, OrderMarketActivity.class);
        intent.putExtra("key_tab_position", tabPosition);
        intent.putExtra("key_tab_type_ordinals", ordinals);
        intent.putExtra("key_from_page_id", "c_6nb1vfmw");
        context.startActivity(intent);
    }

    @Override
    public void setupMenu(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, redirect2, false, "1f55e1ab698d71b2dc7b8eec3ae174df", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, redirect2, false, "1f55e1ab698d71b2dc7b8eec3ae174df", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        config.addMenuItem(TradeResources.StringRes.trade_order_type_aftermarket).setShowArrow(true);
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(TradeResources.Layout2.trade_view_toolbar_right_add_button, null, false);
        imageView.setOnClickListener(this.serviceClickListener);
        imageView.setImageResource(TradeResources.DrawableRes.trade_ic_customer_service);
        config.setRightView(imageView);
        // Visibility is set after attaching, so the icon starts hidden.
        imageView.setVisibility(View.GONE);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_6nb1vfmw";
    }

    private void onAddCouponClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect2, false, "1cc6956bc79d2ca8362729a71501aef6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect2, false, "1cc6956bc79d2ca8362729a71501aef6", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == TradeResources.Id.iv_right_add_coupon) {
            OrderNavigator.openOrder(this, 0L);
        }
    }

    // Entry point for the click listener created in the constructor.
    public static void dispatchClick(OrderMarketActivity view, View event) {
        // The parameter named view is the activity and event is the tapped View; this static
        // method lets outside code reach the private onAddCouponClick.
        view.onAddCouponClick(event);
    }
}
