/*
 * Hosts one content fragment in a fixed container and routes back presses to it. onCreate sets the
 * layout and asks the subclass's createFragment for a first fragment only when no fragment tagged
 * with CONTENT_TAG is found. showFragment replaces the container's fragment under that same tag
 * and can add the change to the back stack, and getCurrentFragment finds the fragment again by the
 * tag. onBackPressed lets that fragment consume the press before the activity's default handling.
 * Most methods first ask PatchProxy whether a patch replaces their body.
 */
package com.meituan.android.paycommon.lib.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayBaseFragmentActivity extends PayBaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tag for the single content fragment: showFragment stores every fragment under it and
     * getCurrentFragment looks the fragment up by it, so the two must agree.
     */
    public static final String CONTENT_TAG = "content";


    public PayBaseFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "502b83a9cff4b3497d29d7f8e6f66586", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "502b83a9cff4b3497d29d7f8e6f66586", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method, the patched body runs instead and the
        // return skips the code below; the other checked methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "044ebc067c506e33248c24866646c27f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "044ebc067c506e33248c24866646c27f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__activity_base_fragment);
        // On recreation the fragment manager restores the tagged fragment during super.onCreate,
        // so creating one only when none is found avoids placing a second copy over it.
        if (getCurrentFragment() == null) {
            // false keeps the first fragment off the back stack, so a back press from it finishes
            // the activity instead of leaving an empty container.
            showFragment(createFragment(), false);
        }
    }

    public abstract PayBaseFragment createFragment();

    public PayBaseFragment getCurrentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2a69bd09ef932449a12d7e423a021b08", 4611686018427387904L, new Class[0], PayBaseFragment.class)) {
            return (PayBaseFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2a69bd09ef932449a12d7e423a021b08", new Class[0], PayBaseFragment.class);
        } else {
            // May return null right after showFragment, because commit schedules the transaction
            // rather than running it at once.
            return (PayBaseFragment) getSupportFragmentManager().findFragmentByTag(CONTENT_TAG);
        }
    }

    public void showFragment(PayBaseFragment fragment, boolean addToStack) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Byte(addToStack ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c366a2da9da6fe8c3a1d18995e2cb32b", 4611686018427387904L, new Class[]{PayBaseFragment.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Byte(addToStack ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "c366a2da9da6fe8c3a1d18995e2cb32b", new Class[]{PayBaseFragment.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, so at most one tagged fragment is
        // shown at a time.
        ft.replace(com.meituan.android.paycommon.lib.R.id.content, fragment, CONTENT_TAG);
        if (addToStack) {
            // With a back stack entry, a later back press reverses this replace and brings back
            // the previous fragment instead of finishing.
            ft.addToBackStack((String) null);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cd02fa705ba38f8da89d26aecaa72371", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cd02fa705ba38f8da89d26aecaa72371", new Class[0], Void.TYPE);
            return;
        }
        PayBaseFragment currentFragment = getCurrentFragment();
        // The fragment returns true when it has handled the press itself; otherwise, or with no
        // fragment, the default handling pops the back stack or finishes the activity.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Shows the page's loading indicator (the pay page id names which page shows it). */
    public void showLoading(int pageId) {
        showDefaultProgress();
    }

    /** Hides the page's loading indicator. */
    public void hideLoading() {
        dismissProgressDialog();
    }
}
