/*
 * Activity with a hidden action bar and a translucent background that hosts a
 * PasswordVerifyFragment and passes one intent extra on to it.
 */
package com.meituan.android.cashier.activity;

import android.os.Bundle;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.fragment.PasswordVerifyFragment;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCPasswordVerifyActivity extends PayBaseFragmentActivity {
    public static final String CID_KEY = "cid";
    public static final String PASSWORD_CONFIGURATION_KEY = "passwordconfiguration";
    public static final String TITLE_KEY = "title";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTCPasswordVerifyActivity() {
        // Every method here makes the same PatchProxy redirect check: a registered redirect runs
        // through accessDispatch, and a method that returns a value returns the redirect's result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed1625e756569fb3bfbe6af31b614af3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed1625e756569fb3bfbe6af31b614af3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7a9939f50990e66305b5f4b94a18ff02", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7a9939f50990e66305b5f4b94a18ff02", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Styling matches MTCFlashPaySMSVerifyActivity: after super.onCreate, the action bar is
        // hidden and the window background is set to cashier__translucent.
        super.onCreate(bundle);
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.drawable.cashier__translucent);
    }

    @Override
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba70b5544cc7d18056fdb9e8cc137164", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba70b5544cc7d18056fdb9e8cc137164", new Class[0], PayBaseFragment.class);
        }
        PasswordVerifyFragment passwordVerifyFragment = new PasswordVerifyFragment();
        // Only the failTooManyTimesToGoToPSW extra is copied, into a fresh arguments Bundle, and
        // only when the intent exists and the extra is non-null. Otherwise the fragment gets no
        // arguments at all. No other intent extras reach the fragment.
        if (getIntent() != null && getIntent().getSerializableExtra("failTooManyTimesToGoToPSW") != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("failTooManyTimesToGoToPSW", getIntent().getSerializableExtra("failTooManyTimesToGoToPSW"));
            passwordVerifyFragment.setArguments(bundle);
        }
        return passwordVerifyFragment;
    }
}
