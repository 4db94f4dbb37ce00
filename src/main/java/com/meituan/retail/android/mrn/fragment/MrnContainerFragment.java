/*
 * Base for MRN tab containers. Subclasses supply the page route through e(). This class adds a
 * lazily created page info key, loading and error views, a default theme in the bundle returned by
 * r(), and a presenter whose inherited e() and h() can be blocked. onCreate derives speedKey from
 * the route, and onDestroy passes it to b.d. onStart and setUserVisibleHint(true) both call the
 * onBecomeVisible hook, which is empty here. The error view's retry button reaches h() through
 * RetryClickListener2 and onRetryClicked.
 */
package com.meituan.retail.android.mrn.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.container.MRNPagePresenter;
import com.meituan.android.mrn.router.MRNPageRoute;
import com.meituan.metrics.speedmeter.b;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MrnContainerFragment extends com.meituan.android.mrn.container.MRNBaseFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built on the first call to getPageInfoKey and reused after that.
     */
    private String pageInfoKey;
    /**
     * Set in onCreate only when e() returns a route. Otherwise it stays null and is still passed
     * to b.d in onDestroy.
     */
    private String speedKey;

    @Override
    public boolean g() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "625335cd3a60b2b6dc9d67812c2a2829", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "625335cd3a60b2b6dc9d67812c2a2829");
            return;
        }
        super.onCreate(savedInstanceState);
        // e() is called again for the constructor below, so the route is built twice; both
        // subclasses here build a fresh Uri on each call.
        if (e() != null) {
            MRNPageRoute routeInfo = new MRNPageRoute(e());
            // The key comes from two values read from the parsed route, and it is the same key
            // onDestroy later passes to b.d.
            this.speedKey = MetricsNameUtils.getMetricsName(routeInfo.d(), routeInfo.e());
            b speedMeter = b.c(this.speedKey);
            // The result of b.c picks the branch: with an instance, e("INIT") is called on it;
            // with null, b.a is called with the key and true.
            if (speedMeter != null) {
                speedMeter.e("INIT");
            } else {
                b.a(this.speedKey, true);
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a097d1a7bb5c0be09941de0f0f8dc898", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a097d1a7bb5c0be09941de0f0f8dc898");
            return;
        }
        super.onStart();
        // Fires the hook for a fragment already marked visible when it starts.
        // setUserVisibleHint(true) fires it as well, so the hook may run twice for one showing.
        if (getUserVisibleHint()) {
            onBecomeVisible();
        }
    }

    /**
     * The paused flag gates the inherited e() and h(): after g() sets it, outside calls to e() and
     * h() do nothing until f() clears it.
     */
    public static class GatedPresenter extends MRNPagePresenter {
        public static ChangeQuickRedirect patchRedirect;
        private boolean paused;

        public GatedPresenter(Activity activity, com.meituan.android.mrn.container.MRNPageContainer mrnContainer) {
            super(activity, mrnContainer);
            // The guard comes after the super constructor because Java requires that call first;
            // the constructor body is otherwise empty.
            if (PatchProxy.isSupport(new Object[]{activity, mrnContainer}, this, patchRedirect, false, "c49f45cf4ec469b79585cf52614a57be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, mrnContainer}, this, patchRedirect, false, "c49f45cf4ec469b79585cf52614a57be");
            }
        }

        @Override
        public void f() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d691e9dfdb6a112a4ab6e113edea1be3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d691e9dfdb6a112a4ab6e113edea1be3");
                return;
            }
            this.paused = false;
            // The flag is cleared first and super.e() is called directly, so this call always
            // reaches the base, whatever the gate was before.
            super.e();
        }

        @Override
        public void g() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51173552427cb62c51ea47b1b3bdb9c7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51173552427cb62c51ea47b1b3bdb9c7");
                return;
            }
            this.paused = true;
            // super.h() is called directly because this class's h() would be blocked by the flag
            // just set. For example, g() followed by h() runs the base h() once, from g() only.
            super.h();
        }

        @Override // com.meituan.android.mrn.container.MRNPagePresenter
        public void e() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1fd87783556254ebc49a6d5374094972", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1fd87783556254ebc49a6d5374094972");
            } else if (!this.paused) {
                super.e();
            }
        }

        @Override // com.meituan.android.mrn.container.MRNPagePresenter
        public void h() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e60e93d28075401ac17045f87a43369", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e60e93d28075401ac17045f87a43369");
            } else if (!this.paused) {
                super.h();
            }
        }
    }

    @Override // com.meituan.android.mrn.container.MRNBaseFragment
    public MRNPagePresenter b() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55e402ccf25314aa9625cccc98f84695", 4611686018427387904L)) {
            return (MRNPagePresenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55e402ccf25314aa9625cccc98f84695");
        }
        // Passes this fragment as the container, so every subclass gets the gated presenter unless
        // it overrides b().
        return new GatedPresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "83cabc8b5bafe24a9ea7f5ba3fac04b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "83cabc8b5bafe24a9ea7f5ba3fac04b5");
            return;
        }
        super.onDestroy();
        b.d(this.speedKey);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13b6ebbd303a415bc0f15b45c7f2479d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13b6ebbd303a415bc0f15b45c7f2479d");
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint fires the hook; false leaves it untouched.
        if (isVisibleToUser) {
            onBecomeVisible();
        }
    }

    /**
     * Empty hook; MineFragment overrides it.
     */
    public void onBecomeVisible() {
    }

    @NonNull
    public String getPageInfoKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2c6614db72ba305912274ce5d1067d91", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2c6614db72ba305912274ce5d1067d91");
        }
        // The first call asks AppUtil for a key for this fragment, and later calls return the same
        // string, so the key stays fixed for the fragment's life.
        if (this.pageInfoKey == null) {
            this.pageInfoKey = AppUtil.generatePageInfoKey(this);
        }
        return this.pageInfoKey;
    }

    @Override // com.meituan.android.mrn.container.MRNBaseFragment
    public View a(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "94e49d6a9fa1b7ba85e41be19612ea14", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "94e49d6a9fa1b7ba85e41be19612ea14");
        }
        // Inflated without a parent on each call, so the caller has to attach it.
        return LayoutInflater.from(context).inflate(R.layout.maicai_controls_view_loading, null);
    }

    @Override // com.meituan.android.mrn.container.MRNBaseFragment
    public View b(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5e7c2c740a6b278095a164789d2fa6b7", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5e7c2c740a6b278095a164789d2fa6b7");
        }
        View errorView = LayoutInflater.from(context).inflate(R.layout.maicai_controls_include_net_request_failed, null);
        // Only these two app variants get a visible, clickable retry button. In others, the button
        // keeps the layout's own visibility and gets no click listener.
        if (AppDelegate.isRetailVApp() || AppDelegate.isRetailCApp()) {
            View retryButton = errorView.findViewById(R.id.btn_net_request_retry);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(RetryClickListener2.createClickListener(this));
        }
        return errorView;
    }

    /**
     * Static entry point used by RetryClickListener2; it only forwards to the given fragment's
     * h().
     */
    public static void onRetryClicked(MrnContainerFragment mrnContainerFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{mrnContainerFragment, view}, null, patchRedirect, true, "4a0a445feb0117c1ac389e60b66d8a21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnContainerFragment, view}, null, patchRedirect, true, "4a0a445feb0117c1ac389e60b66d8a21");
        } else {
            mrnContainerFragment.h();
        }
    }

    @Override // com.meituan.android.mrn.container.MRNBaseFragment
    public Bundle r() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d527422e6b6b49a91c3e112237b3a333", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d527422e6b6b49a91c3e112237b3a333");
        }
        // The base bundle may be null, in which case a new one is created so the theme can still
        // be set.
        Bundle bundle = super.r();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A theme already in the bundle wins; only a missing key gets
        // MrnEventPublisher.getTheme().
        if (!bundle.containsKey("theme")) {
            bundle.putString("theme", MrnEventPublisher.getTheme());
        }
        return bundle;
    }
}
