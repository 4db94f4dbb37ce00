/*
 * Pay-success screen for an order whose id arrives in the "orderId" extra. start hides the
 * entrance through EntranceHelper and launches the screen. onCreate wraps the success view in a
 * PaySuccessHolder and hands it, with the order id, to an OrderPresenter that onResume and onPause
 * keep in step. The holder attaches the shared clickListener, built in the constructor, to the
 * home and order-detail buttons. Both buttons and the holder's onDetailClick leave through
 * gotoActivity, which finishes this screen after trying to start the target.
 */
package com.meituan.retail.c.android.ui.blg.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.blg.BlgAnalytics;
import com.meituan.retail.c.android.ui.blg.entrance.EntranceHelper;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.ui.order.paysuccess.OrderPresenter;
import com.meituan.retail.c.android.ui.order.paysuccess.PaySuccessBaseHolder;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.TextViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlgOrderPaySuccessActivity extends RetailBaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Log tag used only when gotoActivity fails to start an intent.
     */
    private static final String TAG = "OrderVerify";
    /**
     * Assigned in onCreate. onResume, onPause and the order-detail paths all dereference it, so
     * they depend on onCreate having run first.
     */
    private OrderPresenter orderPresenter;
    /**
     * Built in the constructor so that it already exists when onCreate creates the holder that
     * attaches it to the buttons.
     */
    private View.OnClickListener clickListener;

    public BlgOrderPaySuccessActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3241ff6c1074a2e1321d4c771203ca45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3241ff6c1074a2e1321d4c771203ca45", new Class[0], Void.TYPE);
            return;
        }
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "df624f3656141691019b6ee6496ecd00", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "df624f3656141691019b6ee6496ecd00", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Only the two buttons are handled; any other view id falls to default and does
                // nothing.
                switch (v.getId()) {
                    case R.id.tv_to_home:
                        BlgAnalytics.logHomeClick();
                        Intent homeIntent = new Intent(BlgOrderPaySuccessActivity.this, MainActivity.class);
                        // The home tab's value is passed under "extra_tab" so MainActivity gets
                        // the tab to show.
                        homeIntent.putExtra("extra_tab", MainActivity.Tab.HOME.getValue());
                        gotoActivity(homeIntent);
                        return;
                    case R.id.tv_to_order_detail:
                        BlgAnalytics.logOrderDetailClick();
                        Intent detailIntent = new Intent(BlgOrderPaySuccessActivity.this, OrderDetailActivity.class);
                        // The order id comes from the presenter, not from this activity's intent,
                        // and "is_pay_success" is always true on this path.
                        detailIntent.putExtra(OrderDetailActivity.ORDER_ID_KEY, orderPresenter.getOrderId());
                        detailIntent.putExtra("is_pay_success", true);
                        gotoActivity(detailIntent);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void gotoActivity(Intent i) {
        if (PatchProxy.isSupport(new Object[]{i}, this, patchRedirect, false, "769dddcbc6429a684cec53c436336dbe", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{i}, this, patchRedirect, false, "769dddcbc6429a684cec53c436336dbe", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Any exception from startActivity, such as ActivityNotFoundException, is logged with the
        // intent and then swallowed. finish sits outside the try, so the screen closes even when
        // nothing was launched.
        try {
            startActivity(i);
        } catch (Exception e) {
            Logger.log(TAG, "gotoActivity failed: intent=" + i, new Object[0]);
        }
        finish();
    }

    /**
     * Static entry point, so its PatchProxy calls pass a null target and true for the static flag.
     * No FLAG_ACTIVITY_NEW_TASK is added, so the caller's context must be able to start an
     * activity on its own, such as an Activity.
     */
    public static void start(Context context, long orderId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(orderId)}, null, patchRedirect, true, "f2ba284573261fdc819ae240e3eb256d", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(orderId)}, null, patchRedirect, true, "f2ba284573261fdc819ae240e3eb256d", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        EntranceHelper.setEntranceVisible(false);
        Intent intent = new Intent(context, BlgOrderPaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "58511b33237f0cc2e369248a3db2c318", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "58511b33237f0cc2e369248a3db2c318", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The id read here is the one start stored under the same "orderId" key.
        long orderId = BundleUtils.getLong(getIntent().getExtras(), "orderId");
        // Creating the holder also wires both buttons to clickListener, so the listener must
        // already exist at this point.
        PaySuccessHolder paySuccessHolder = new PaySuccessHolder(findViewById(R.id.easy_buy_success));
        this.orderPresenter = new OrderPresenter(orderId, paySuccessHolder);
        // Index 0 and index 1 of the returned location are passed as the third and fourth init
        // arguments.
        int[] topViewLocation = TextViewUtils.getViewLocation(paySuccessHolder.topView, 0);
        this.orderPresenter.init(this, "", topViewLocation[0], topViewLocation[1]);
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so no root is attached and no parent layout params are
        // applied at inflation.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "223c07488eeb03bb1e0a08bd84eb9047", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "223c07488eeb03bb1e0a08bd84eb9047", new Class[0], View.class) : View.inflate(this, R.layout.activity_blg_order_success, null);
    }

    @Override
    public void hideFooter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3bc015956e16a126ac9d21cef4f54060", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3bc015956e16a126ac9d21cef4f54060", new Class[0], Void.TYPE);
        } else {
            // Unpatched calls hide the inherited footer with GONE, so it takes no layout space.
            this.footerView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty override with no super call, so the base class header setup never runs for this
     * screen.
     */
    @Override
    public void initHeader() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d80c151280bde8d8da4ba6552f6f72f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d80c151280bde8d8da4ba6552f6f72f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The presenter is resumed after the base class and paused after it in onPause, which
        // keeps both in the same order.
        this.orderPresenter.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "de6e2577615ac4b1d18c7099a91906c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "de6e2577615ac4b1d18c7099a91906c7", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.orderPresenter.onPause();
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_r9rmj5h0";
    }

    /**
     * A non-static inner class, so it can reach the activity's clickListener, orderPresenter and
     * gotoActivity directly.
     */
    private class PaySuccessHolder extends PaySuccessBaseHolder {
        public static ChangeQuickRedirect patchRedirect;

        public PaySuccessHolder(View view) {
            super(view);
            // The patch arguments start with the enclosing activity, the hidden first argument of
            // an inner-class constructor.
            if (PatchProxy.isSupport(new Object[]{BlgOrderPaySuccessActivity.this, view}, this, patchRedirect, false, "eff768d2b8fba00604beda848bc682ad", 4611686018427387904L, new Class[]{BlgOrderPaySuccessActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BlgOrderPaySuccessActivity.this, view}, this, patchRedirect, false, "eff768d2b8fba00604beda848bc682ad", new Class[]{BlgOrderPaySuccessActivity.class, View.class}, Void.TYPE);
                return;
            }
            view.findViewById(R.id.tv_to_home).setOnClickListener(BlgOrderPaySuccessActivity.this.clickListener);
            view.findViewById(R.id.tv_to_order_detail).setOnClickListener(BlgOrderPaySuccessActivity.this.clickListener);
        }

        @Override
        public void onDetailClick() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "201e95ac2b2cf3fe73e1b95003bd9322", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "201e95ac2b2cf3fe73e1b95003bd9322", new Class[0], Void.TYPE);
                return;
            }
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra(OrderDetailActivity.ORDER_ID_KEY, BlgOrderPaySuccessActivity.this.orderPresenter.getOrderId());
            intent.putExtra("is_pay_success", true);
            BlgOrderPaySuccessActivity.this.gotoActivity(intent);
        }
    }
}
