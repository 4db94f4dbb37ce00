/*
 * Shows the country code picker page by setting its layout and, on a first start, placing the
 * fragment returned by FragmentFactory.newInstance into its container.
 */
package com.meituan.passport.country;

import android.os.Bundle;

import com.meituan.passport.AppResources;
import com.meituan.passport.BasePassportActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NewSelectCountryCodeActivity extends BasePassportActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Apart from the redirect check on quickRedirect, the constructor has no setup of its own.
     */
    public NewSelectCountryCodeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1940c165633150cd098fbbd577c68846", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1940c165633150cd098fbbd577c68846", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void setupContent(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "00b3d276e58330a71d33afaa3818c5c9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "00b3d276e58330a71d33afaa3818c5c9", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        setContentView(AppResources.layout.passport_activity_select_country);
        // Adds the fragment without a tag or back stack entry, on a fresh start only: a restored
        // page gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Uses plain commit() rather than commitAllowingStateLoss, so the transaction throws
            // an IllegalStateException if it runs after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction().add(AppResources.id.activity_container, FragmentFactory.newInstance(FragmentFactory.class)).commit();
        }
    }
}
