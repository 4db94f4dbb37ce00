/*
 * Builds the "mine" tab as an MRN container page and passes native events into it. onViewCreated
 * registers the fragment for store and account changes and adds a coupon callback. Store changes
 * are emitted to the React context as a LifecycleChanged event, and login or logout publish a user
 * status through MrnEventPublisher. The user-visible hint and onResume/onPause drive the coupon
 * callback and the custom-service entry: a visible hint adds the callback and shows the entry,
 * while a false hint or a pause hides it. onDestroyView removes the store and account listeners,
 * pairing with onViewCreated.
 */
package com.meituan.retail.android.mrn.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.android.mrn.mine.CouponCallback;
import com.meituan.retail.android.mrn.mine.CouponManager;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.c.android.spi.customservice.CustomService;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MineFragment extends MrnContainerFragment implements IAccountManager.OnAccountChangedListener, Poi.StoreChangeListener {
    public static ChangeQuickRedirect patchRedirect8;
    /**
     * Created in onViewCreated, so it is null before the view exists; setUserVisibleHint checks it
     * before adding it to or removing it from CouponManager.
     */
    private CouponCallback mineListener;

    public static MineFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect8, true, "c237c733d83cbfa88ac714503ce7c212", 4611686018427387904L)) {
            return (MineFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect8, true, "c237c733d83cbfa88ac714503ce7c212");
        }
        return new MineFragment();
    }

    /**
     * Coupon callback that opens the "/coupon/popup_inner" page with the received coupon, but only
     * when the resumed activity is the main screen.
     */
    public static class MineCouponListener implements CouponCallback {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Held weakly so the activity can be collected even while the CouponManager singleton
         * still keeps this callback.
         */
        private WeakReference<Activity> activityRef;

        public MineCouponListener(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "d3c6b2f9545be72395b72afc682d060c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "d3c6b2f9545be72395b72afc682d060c");
            } else {
                this.activityRef = new WeakReference<>(activity);
            }
        }

        @Override // com.meituan.retail.android.mrn.mine.CouponCallback
        public void onCouponReceived(UserCoupon userCoupon) {
            if (PatchProxy.isSupport(new Object[]{userCoupon}, this, patchRedirect, false, "694029f182657216ef8c8a1e4542f001", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{userCoupon}, this, patchRedirect, false, "694029f182657216ef8c8a1e4542f001");
            } else if (this.activityRef != null && this.activityRef.get() != null) {
                Activity activity = this.activityRef.get();
                // The popup opens only when the resumed activity is the main screen. If nothing is
                // resumed, the name is "" and nothing opens.
                String className = ApplicationStatusHelper.getInstance().getResumedActivity() != null ? ApplicationStatusHelper.getInstance().getResumedActivity().getClass().getSimpleName() : "";
                if (className.equals("MainActivity")) {
                    // The popup is opened from the held activity, not from the resumed one. It
                    // receives the coupon serialized under "coupon", with has_data set to true.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon", userCoupon);
                    bundle.putBoolean("has_data", true);
                    NavigationHelper.openUrlWithExtras(activity, "/coupon/popup_inner", bundle);
                }
            }
        }

        /**
         * Failed coupon requests are ignored, with no popup and no log.
         */
        @Override // com.meituan.retail.android.mrn.mine.CouponCallback
        public void onCouponFailed(NetworkResult<ResponseError> networkResult) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect8, false, "d7427d717fff4aae966eb944c2d3eb92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect8, false, "d7427d717fff4aae966eb944c2d3eb92");
            return;
        }
        // Base setup runs first. The fragment then joins PoiManager (onStoreChanged) and the
        // account manager (onLogin/onLogout), and CouponManager's login listener is registered
        // before the coupon callback is added.
        super.onViewCreated(view, savedInstanceState);
        PoiManager.getInstance().addListener(this);
        RetailAccountManager.getInstance().addOnAccountChangeListener(this);
        CouponManager.getInstance().registerLoginListener();
        // getActivity() is captured while the view is being created, so the callback refers to the
        // activity hosting this view.
        this.mineListener = new MineCouponListener(getActivity());
        CouponManager.getInstance().addCouponListener(this.mineListener);
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "896240e1c107b8e85f073536e079c4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "896240e1c107b8e85f073536e079c4b3");
            return;
        }
        // Drops only the store and account listeners added in onViewCreated; the coupon callback
        // is removed only when setUserVisibleHint receives false.
        super.onDestroyView();
        PoiManager.getInstance().removeListener(this);
        RetailAccountManager.getInstance().removeOnAccountChangeListener(this);
    }

    @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
    public void onLogin(RetailAccount account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, patchRedirect8, false, "d634f35f54cec06a2925023b2cbaddff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, patchRedirect8, false, "d634f35f54cec06a2925023b2cbaddff");
            return;
        }
        Logger2.debugFormat("MrnMineFragment", "onLogin", new Object[0]);
        // Status 1 is published on login, and onLogout publishes 0 through the same call.
        MrnEventPublisher.notifyUserStatusChanged(1);
    }

    /**
     * Account updates publish nothing; only login and logout change the published status.
     */
    @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
    public void onUpdate(RetailAccount account) {
    }

    @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "86cc3952967f3ad7cbb710d10ca436c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "86cc3952967f3ad7cbb710d10ca436c0");
            return;
        }
        Logger2.debugFormat("MrnMineFragment", "onLogout", new Object[0]);
        MrnEventPublisher.notifyUserStatusChanged(0);
    }

    /**
     * A cancelled login leaves the published status unchanged.
     */
    @Override // com.meituan.retail.c.android.account.IAccountManager.OnAccountChangedListener
    public void onLoginCanceled() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "4024bd9642cc978fbb1215a571ed5a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "4024bd9642cc978fbb1215a571ed5a2b");
            return;
        }
        // When the hint is true, the base call fires onBecomeVisible before the coupon and
        // custom-service steps below.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The callback was already added in onViewCreated, so a later visible hint calls add
            // again. A null field means the view is not yet created, and coupon handling is
            // skipped.
            if (this.mineListener != null) {
                CouponManager.getInstance().addCouponListener(this.mineListener);
            }
            MrnEventPublisher.notifyFragmentVisible();
        } else if (this.mineListener != null) {
            CouponManager.getInstance().removeCouponListener(this.mineListener);
        }
        // Runs for both values, so the custom-service entry follows the hint: true shows it and
        // false hides it.
        setCustomServiceVisible(isVisibleToUser);
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "82d2b6cd007bd3e24c90b03109f7c66e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "82d2b6cd007bd3e24c90b03109f7c66e");
            return;
        }
        super.onHiddenChanged(hidden);
        // Logs only; the custom-service and coupon work is tied to setUserVisibleHint and
        // onResume/onPause, not to hide or show.
        Logger2.info("MrnMineFragment", "onHiddenChanged: " + hidden);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "6387556a5ab2ab8c05f147e150c7428e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "6387556a5ab2ab8c05f147e150c7428e");
            return;
        }
        super.onResume();
        // Only a fragment whose hint is visible shows the entry on resume, so a fragment with a
        // false hint keeps it hidden when its activity resumes.
        if (getUserVisibleHint()) {
            setCustomServiceVisible(true);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "042b48bae3c52ab4aac4ff64362c70a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "042b48bae3c52ab4aac4ff64362c70a9");
            return;
        }
        super.onPause();
        // Hidden on every pause regardless of the hint; onResume restores it only when the hint is
        // visible.
        setCustomServiceVisible(false);
    }

    private void setCustomServiceVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "c169ff246729f1a7ec5857ea8367fe77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect8, false, "c169ff246729f1a7ec5857ea8367fe77");
        } else {
            // Passes getActivity() as it is at call time, together with the requested visibility.
            CustomService.getInstance().openCustomService(getActivity(), visible);
        }
    }

    @Override // com.meituan.retail.android.poi.Poi.StoreChangeListener
    public void onStoreChanged(@NonNull PoiEntity currentPoi) {
        if (PatchProxy.isSupport(new Object[]{currentPoi}, this, patchRedirect8, false, "97e40cc00be389f3b8dbe1f44b18fd8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{currentPoi}, this, patchRedirect8, false, "97e40cc00be389f3b8dbe1f44b18fd8b");
            return;
        }
        Logger2.debugFormat("MrnDebug", "onStoreChanged", new Object[0]);
        // Without c() or its current React context, nothing is emitted, so a store change that
        // arrives before a React context exists is dropped.
        if (c() != null && c().getCurrentReactContext() != null) {
            WritableMap params = Arguments.createMap();
            params.putString("lifecycle", "onStoreChanged");
            // The id is narrowed with an int cast, so a wider value outside the int range reaches
            // JS changed.
            params.putInt("poiId", (int) currentPoi.getPOIId());
            // Emitted through React Native's device event emitter under the name LifecycleChanged,
            // with the lifecycle and poiId fields set above.
            c().getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("LifecycleChanged", params);
        }
    }

    @Override // com.meituan.retail.android.mrn.fragment.MrnContainerFragment
    public Uri e() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "b8a16d393c3cce310beec61cb6810495", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "b8a16d393c3cce310beec61cb6810495");
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        // Unlike the category tab, no main_tab parameter is added; the Uri carries only what the
        // "/mine/tab" model contributes.
        MrnRouteHelper.appendQueryParams(MrnRouteHelper.getModel("/mine/tab"), uriBuilder);
        return uriBuilder.build();
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "03896de7ff311e757bc724d9225eb467", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "03896de7ff311e757bc724d9225eb467");
            return;
        }
        // Adds nothing to the base onStop apart from the patch guard.
        super.onStop();
    }

    @Override // com.meituan.retail.android.mrn.fragment.MrnContainerFragment
    public void onBecomeVisible() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect8, false, "ceaf0142fac400a77aed863e523945fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect8, false, "ceaf0142fac400a77aed863e523945fb");
        } else {
            // Reached from MrnContainerFragment's onStart and from setUserVisibleHint(true), so it
            // can run more than once for one showing. Each run sets the same page info key with a
            // fixed page id string.
            ReportConfig.getInstance().setPageInfo(getPageInfoKey(), "c_ohix2qf");
        }
    }
}
