/*
 * Inflates an order result layout and offers two exits: home, or the order's detail page.
 * onViewCreated reads orderId from the host activity's intent, wraps the view in a VerifyHolder
 * and builds the ImageRequest2 from both, sizing its load from the holder's image view. onResume
 * and onPause forward to that same object, and onResume also reports a view event with location,
 * Wi-Fi and order id. The listener made in the constructor reports each click, then either goes
 * home or opens OrderDetailActivity and finishes the host. Because the listener and holder read
 * orderPresenter, they need onViewCreated to have run first.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.android.report.ReportManager;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.order.common.BaseOrderHolder;
import com.meituan.retail.c.android.trade.order.common.ImageRequest2;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineVerifyFragment extends Fragment {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "OrderVerify";
    /**
     * Assigned in onViewCreated and null before that, so onResume, onPause and the detail click
     * all assume the view already exists.
     */
    private ImageRequest2 orderPresenter;
    private ReportManager reporter;
    /**
     * A single listener instance serves both buttons and branches on the clicked view's id.
     */
    private View.OnClickListener clickListener;

    public OfflineVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f406508f6e73bc88bb6203c6001b44a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f406508f6e73bc88bb6203c6001b44a3", new Class[0], Void.TYPE);
            return;
        }
        // The shared ReportManager instance, used by both the click listener and onResume.
        this.reporter = ReportManager.getInstance();
        this.clickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "8649636385196d417264d2fcff5d31bc", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "8649636385196d417264d2fcff5d31bc", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Home path: report the click, navigate home through CartNavigator, then finish
                // the host. getActivity() is null-checked because a detached fragment returns
                // null.
                if (v.getId() == TradeResources.Id.tv_to_home) {
                    OfflineVerifyFragment.this.reporter.reportClick("b_p6mcfwc2");
                    CartNavigator.goHome(OfflineVerifyFragment.this.getActivity());
                    FragmentActivity activity = OfflineVerifyFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (v.getId() == TradeResources.Id.tv_to_order_detail) {
                    // Detail path: builds an OrderDetailActivity intent with the current order id
                    // and is_pay_success set to true. It then starts that intent and finishes the
                    // host through finishHostWithIntent.
                    OfflineVerifyFragment.this.reporter.reportClick("b_y0ic1xho");
                    Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
                    intent.putExtra("orderId", OfflineVerifyFragment.this.orderPresenter.getOrderId());
                    intent.putExtra("is_pay_success", true);
                    OfflineVerifyFragment.finishWithIntent(OfflineVerifyFragment.this, intent);
                }
            }
        };
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the result layout without attaching it, because the fragment manager adds the
        // returned view to the container itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "b61479e443dffc9e0da7e8a3d2cef0be", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "b61479e443dffc9e0da7e8a3d2cef0be", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(TradeResources.Layout2.trade_activity_blg_order_success, container, false);
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "f34b00bf62fe5294acad37efbde40b38", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "f34b00bf62fe5294acad37efbde40b38", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // orderId comes from the host activity's extras under the key orderId; a missing key is
        // handled by BundleUtils.getLong.
        long orderId = BundleUtils.getLong(getActivity().getIntent().getExtras(), "orderId");
        // The holder's constructor attaches the shared click listener to both buttons, so it must
        // be built before any click can arrive.
        VerifyHolder verifyHolder = new VerifyHolder(view);
        this.orderPresenter = new ImageRequest2(orderId, verifyHolder);
        // The size read from the holder's image view is passed to load, so the request is made for
        // that view's dimensions.
        int[] imageExpectSize = ViewTagUtils.getViewSize(verifyHolder.imageView, 0);
        this.orderPresenter.load(view.getContext(), "", imageExpectSize[0], imageExpectSize[1]);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03b1802e1d92a7ebf6bb1acbd74bd205", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03b1802e1d92a7ebf6bb1acbd74bd205", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // resume() here is paired with pause() in onPause.
        this.orderPresenter.resume();
        // Both report fields use 1 for yes and 2 for no. For example, no location fix with Wi-Fi
        // on gives if_open_location 2 and if_wifi_connect 1.
        int if_open_location = LocationManager2.getInstance().getLocation() != null ? 1 : 2;
        this.reporter.put("if_open_location", Integer.valueOf(if_open_location)).put("if_wifi_connect", Integer.valueOf(!NetworkUtils2.isWifiConnected() ? 2 : 1)).put("order_id", Long.valueOf(this.orderPresenter.getOrderId())).reportView("b_oo056rde");
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6275af038aefe8db8c2519ff4aaa2abf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6275af038aefe8db8c2519ff4aaa2abf", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        this.orderPresenter.pause();
    }

    /**
     * Starts the target through RouterUtils and then finishes the host, so the new screen takes
     * this one's place in the back stack.
     */
    private void finishHostWithIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "716a911901b2c3940b7ebfd6ffdd5e9e", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "716a911901b2c3940b7ebfd6ffdd5e9e", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        RouterUtils.startActivity(activity, intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * These static accessors let the anonymous listener and the inner VerifyHolder reach a given
     * fragment's private state and methods.
     */
    public static View.OnClickListener getClickListener(OfflineVerifyFragment fragment) {
        return fragment.clickListener;
    }

    public static void finishWithIntent(OfflineVerifyFragment fragment, Intent intent) {
        fragment.finishHostWithIntent(intent);
    }

    public static ImageRequest2 getOrderPresenter(OfflineVerifyFragment fragment) {
        return fragment.orderPresenter;
    }

    public static ReportManager getReporter(OfflineVerifyFragment fragment) {
        return fragment.reporter;
    }

    /**
     * Binds the result layout through BaseOrderHolder and connects its two buttons to the
     * enclosing fragment's listener.
     */
    private class VerifyHolder extends BaseOrderHolder {
        public static ChangeQuickRedirect patchRedirect;

        public VerifyHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{OfflineVerifyFragment.this, itemView}, this, patchRedirect, false, "45f7a50eac5bae103f009c57e2c8a00a", 4611686018427387904L, new Class[]{OfflineVerifyFragment.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OfflineVerifyFragment.this, itemView}, this, patchRedirect, false, "45f7a50eac5bae103f009c57e2c8a00a", new Class[]{OfflineVerifyFragment.class, View.class}, Void.TYPE);
                return;
            }
            // Both buttons share one listener, which tells them apart by view id.
            itemView.findViewById(TradeResources.Id.tv_to_home).setOnClickListener(OfflineVerifyFragment.getClickListener(OfflineVerifyFragment.this));
            itemView.findViewById(TradeResources.Id.tv_to_order_detail).setOnClickListener(OfflineVerifyFragment.getClickListener(OfflineVerifyFragment.this));
        }

        /**
         * Repeats the detail-button path with the same extras, then finishes the host the same
         * way.
         */
        @Override // com.meituan.retail.c.android.trade.order.common.BaseOrderHolder
        public void openOrderDetail() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2341ba9c1ef1c41cf0e116263daeb48d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2341ba9c1ef1c41cf0e116263daeb48d", new Class[0], Void.TYPE);
                return;
            }
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("orderId", OfflineVerifyFragment.getOrderPresenter(OfflineVerifyFragment.this).getOrderId());
            intent.putExtra("is_pay_success", true);
            OfflineVerifyFragment.finishWithIntent(OfflineVerifyFragment.this, intent);
        }
    }
}
