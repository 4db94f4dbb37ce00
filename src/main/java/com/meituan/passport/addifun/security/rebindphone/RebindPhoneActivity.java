/*
 * Hosts the flow for changing a logged-in user's bound phone number inside one container view,
 * showing one fragment per step. On a fresh start, onResume shows RebindPhoneFragment. The public
 * showVerifyCodeFragment, showRebindFragment and showMobileFragment methods move to later steps;
 * each replaces whatever fills the container and passes its data as fragment arguments. The
 * freshStart flag set in onCreate keeps a restored activity from adding a second first-step
 * fragment over the one the framework restores. Back, from either the key or the toolbar up
 * button, logs an analytics event for the first two steps before the default handling.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.PassportFragment;
import com.meituan.passport.UserCenter;
import com.meituan.passport.addifun.R;
import com.meituan.passport.utils.AnalyticsUtils;
import com.meituan.passport.utils.ViewUtils;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.PhoneNumber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 更换绑定手机号主页面
 */
public class RebindPhoneActivity extends BaseActivity {
    /**
     * Static redirect hook checked at the top of every method in this class: when
     * PatchProxy.isSupport reports a redirect for that method, accessDispatch runs instead and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * True only when the activity was not rebuilt from saved state; onResume reads it to decide
     * whether to add the first step.
     */
    private boolean freshStart;

    public RebindPhoneActivity() {
        // If redirected, freshStart keeps its default false here, but onCreate assigns it from the
        // saved state anyway.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "843d5411067e2638be04936c1db242f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "843d5411067e2638be04936c1db242f2", new Class[0], Void.TYPE);
        } else {
            this.freshStart = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "e8b5bc830e815aa48f021e673feb659a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "e8b5bc830e815aa48f021e673feb659a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A null bundle means a brand new start; after a rotation or process restore the bundle is
        // non-null and the framework brings back the fragments itself.
        this.freshStart = savedInstanceState == null;
        setContentView(R.layout.passport_activity_rebind_phone);
        // A logged-out user cannot change a bound phone, so the page closes right after its layout
        // is set.
        if (!UserCenter.getInstance((Context) this).isLogin()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3599f7d4f3854bf781cda6581450854f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3599f7d4f3854bf781cda6581450854f", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Both checks are needed: freshStart skips restored instances, and the empty-container
        // check stops a second RebindPhoneFragment being added when onResume runs again, for
        // example after returning from another app.
        if (this.freshStart && getSupportFragmentManager().findFragmentById(R.id.activity_container) == null) {
            User loginedUser = UserCenter.getInstance((Context) this).getUser();
            // With no user object nothing is added, and the container stays empty.
            if (loginedUser != null) {
                // Stored before the fragment is created; a null or empty mobile gives false, so a
                // mobile of "" yields hasMobile=false.
                putParam("hasMobile", Boolean.valueOf(!TextUtils.isEmpty(loginedUser.mobile)));
                RebindPhoneFragment rebindPhoneFragment = new RebindPhoneFragment();
                // replace is used with no addToBackStack, so Back never steps back to an earlier
                // fragment; commitAllowingStateLoss lets the swap go through even after the
                // activity's state is saved, at the cost that such a change can be lost on
                // restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, rebindPhoneFragment, rebindPhoneFragment.getClass().getName()).commitAllowingStateLoss();
            }
        }
    }

    public void showVerifyCodeFragment(String requestCode, String supportedSecurityVerifyTypes, String ticket) {
        if (PatchProxy.isSupport(new Object[]{requestCode, supportedSecurityVerifyTypes, ticket}, this, quickRedirect, false, "af0bfefe0ff3b54d1840581efb28bec5", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, supportedSecurityVerifyTypes, ticket}, this, quickRedirect, false, "af0bfefe0ff3b54d1840581efb28bec5", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        Fragment fr = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestCode", requestCode);
        // The supported verify types go under the key "responseCode", not a key of their own name,
        // so the receiving fragment must read that key.
        bundle.putString("responseCode", supportedSecurityVerifyTypes);
        bundle.putString("ticket", ticket);
        fr.setArguments(bundle);
        // Replaces the current step under the same commit rules as the first step in onResume.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fr, fr.getClass().getName()).commitAllowingStateLoss();
    }

    public void showRebindFragment(PhoneNumber phoneNumber, String requestCode) {
        if (PatchProxy.isSupport(new Object[]{phoneNumber, requestCode}, this, quickRedirect, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24", 4611686018427387904L, new Class[]{PhoneNumber.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phoneNumber, requestCode}, this, quickRedirect, false, "7b4e4b28f6b670e5ce996a2a4d6fdd24", new Class[]{PhoneNumber.class, String.class}, Void.TYPE);
            return;
        }
        PassportFragment fr = new PhoneRebindFragment();
        // Arguments go through PassportFragment.putArgument rather than a Bundle, under the keys
        // "phone_number" and "requestCode2".
        fr.putArgument("phone_number", phoneNumber);
        fr.putArgument("requestCode2", requestCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fr, fr.getClass().getName()).commitAllowingStateLoss();
    }

    public void showMobileFragment(Mobile mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, quickRedirect, false, "0d1773abf10aec6ba9b2ffbc7511a7e0", 4611686018427387904L, new Class[]{Mobile.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, quickRedirect, false, "0d1773abf10aec6ba9b2ffbc7511a7e0", new Class[]{Mobile.class}, Void.TYPE);
            return;
        }
        Fragment fr = new MobileInputFragment();
        Bundle bundle = new Bundle();
        // mobile must be non-null: its fields are read directly, so null throws a
        // NullPointerException.
        bundle.putString("mobile", mobile.number);
        bundle.putString("countryCode", mobile.countryCode);
        fr.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_container, fr, fr.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dcbd38b2adf01003e7617708ed7e71a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dcbd38b2adf01003e7617708ed7e71a5", new Class[0], Void.TYPE);
            return;
        }
        List<Fragment> frList = getSupportFragmentManager().getFragments();
        // The first listed fragment decides which event is logged; PhoneRebindFragment,
        // MobileInputFragment or any other type logs nothing.
        if (frList != null && frList.size() > 0) {
            if (frList.get(0) instanceof RebindPhoneFragment) {
                AnalyticsUtils.logEvent(frList.get(0), "b_v6mofvjd", "c_submkp3u");
            } else if (frList.get(0) instanceof VerifyCodeFragment) {
                AnalyticsUtils.logEvent(frList.get(0), "b_mbz8dkhm", "c_6hxo0re9");
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5a2d2cdc1750815c455aac79e286c60b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5a2d2cdc1750815c455aac79e286c60b", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground, so it is not left open over
        // whatever comes next.
        ViewUtils.hideSoftInput(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, "35138a1bb1cd7335bc81c8f4c016263d", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, "35138a1bb1cd7335bc81c8f4c016263d", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (item.getItemId()) {
            // The toolbar up button goes through onBackPressed, so it logs the same analytics
            // events as the Back key; returning true marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
