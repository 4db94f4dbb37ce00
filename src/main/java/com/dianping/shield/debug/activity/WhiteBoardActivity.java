/*
 * Shows WhiteBoardDebugFragment full-screen inside a FrameLayout built in code, so no layout
 * resource is needed. onCreate first reuses any fragment already registered under the tag
 * "WhiteBoardDebugFragment", such as one the FragmentManager restored after recreation, and adds
 * the fragment only when it is not yet attached.
 */
package com.dianping.shield.debug.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.shield.debug.whiteboard.WhiteBoardDebugFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WhiteBoardActivity extends FragmentActivity{

    /**
     * When PatchProxy reports support, onCreate passes the call to accessDispatch and returns
     * before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Fragment fragment;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "1f01cc7d3fa19ca38cab9c0bab5692d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "1f01cc7d3fa19ca38cab9c0bab5692d4");
            return;
        }
        super.onCreate(bundle);
        FragmentManager fragmentManger = this.getSupportFragmentManager();
        // Looking up by tag first stops a second copy from being created when the activity is
        // recreated.
        this.fragment = fragmentManger.findFragmentByTag("WhiteBoardDebugFragment");
        if (this.fragment == null) {
            this.fragment = new WhiteBoardDebugFragment();
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(layoutParams);
        // The fragment is added into the view with this id below, so the container must carry it.
        container.setId(android.R.id.primary);
        super.setContentView(container);
        // A restored fragment is already attached, and adding it again would register the tag
        // twice.
        if (!this.fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManger.beginTransaction();
            transaction.add(android.R.id.primary, this.fragment, "WhiteBoardDebugFragment");
            transaction.commit();
        }

    }
}
