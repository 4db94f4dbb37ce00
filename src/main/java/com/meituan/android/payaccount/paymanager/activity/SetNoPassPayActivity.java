/*
 * Hosts the no-password payment setup page as a single fragment inside PayBaseFragmentActivity.
 * createFragment sets the action bar title and reads two values from the launching intent: the
 * serialized WalletNoPswPayIdentifyResponse under EXTRA_DATA and a sceneForTransmission string.
 * NoPassPayPageFactory then chooses the fragment from those values. Results delivered to the
 * activity are forwarded to each fragment held by the support fragment manager, and a finish
 * intent recognized by ErrorHandler closes the screen.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.paymanager.fragment.NoPassPayPageFactory;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetNoPassPayActivity extends PayBaseFragmentActivity {

    /**
     * PatchProxy redirect target: a patched method hands its call to accessDispatch and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent key that callers use for the serialized WalletNoPswPayIdentifyResponse read in
     * createFragment.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Filled in createFragment from the intent; it stays null when the extra is absent.
     */
    private WalletNoPswPayIdentifyResponse identifyResponse;
    public SetNoPassPayActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acfd143acba10c29c62b95cb5424e6ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acfd143acba10c29c62b95cb5424e6ad", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e5129890d2fbdd1d87bc24bf4edd0195", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e5129890d2fbdd1d87bc24bf4edd0195", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // Adds nothing beyond the super call; the page content comes from createFragment.
            super.onCreate(bundle);
        }
    }

    @Override
    public PayBaseFragment createFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98bbc62e058ca6889a6bdd97f6c796fa", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98bbc62e058ca6889a6bdd97f6c796fa", new Class[0], PayBaseFragment.class);
        }
        getSupportActionBar().setTitle( getString(R.string.payaccount_title_activity_set_no_pass_pay));
        identifyResponse = (WalletNoPswPayIdentifyResponse) getIntent().getSerializableExtra(EXTRA_DATA);
        // A missing extra comes through as null, and both values go to NoPassPayPageFactory
        // unchanged.
        String sceneForTransmission = getIntent().getStringExtra("sceneForTransmission");
        return NoPassPayPageFactory.newFragment(identifyResponse,sceneForTransmission);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "11c48254790b5313c37a444ed956ab88", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "11c48254790b5313c37a444ed956ab88", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Closes this screen when ErrorHandler marks the new intent as a finish intent.
        if (ErrorHandler.isFinishIntent(intent)) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f8698f96cd9ee4fc636ab9761140d555", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f8698f96cd9ee4fc636ab9761140d555", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the hosted fragments
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment receives every result, whatever its request code, so each fragment
            // must check the code itself to ignore results it did not start.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
