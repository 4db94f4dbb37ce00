/*
 * Base activity that turns the action bar's home button into a back press and keeps at most one
 * loading dialog on screen at a time. Each method first asks PatchProxy.isSupport whether to send
 * the call through PatchProxy.accessDispatch, and runs its own body only when that check returns
 * false. showLoadingDialog and dismissLoadingDialog share loadingDialog and dialogBlocked: a new
 * dialog is created only when none is showing, and dismissal clears the reference so the next show
 * builds a fresh one.
 */
package com.sankuai.ehwebview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.view.dialog.LoadingDialog;

public class EHBaseActivity extends AppCompatActivity {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    // When set, the loading dialog is neither shown nor dismissed.
    protected boolean dialogBlocked;

    public EHBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b57c33e48fc6e0aa48fe425c7ddfe39", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b57c33e48fc6e0aa48fe425c7ddfe39", new Class[0], void.class);
        } else {
            dialogBlocked = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "a9b52e448b750c6009b43a4000c82fc7", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "a9b52e448b750c6009b43a4000c82fc7", new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // getSupportActionBar returns null when the theme has no action bar, so the up arrow
            // is enabled only when one exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "265e3b14d177a233fd72b22eb30b3bae", 4611686018427387904L, new Class[]{MenuItem.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "265e3b14d177a233fd72b22eb30b3bae", new Class[]{MenuItem.class}, boolean.class);
        }
        switch (item.getItemId()) {
            // android.R.id.home is the id the up arrow reports, so tapping it behaves exactly like
            // the back key, including any subclass override of onBackPressed.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dae56ae2445cf9b5a2ece6b352e3dfcc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dae56ae2445cf9b5a2ece6b352e3dfcc", new Class[0], void.class);
        } else if (!isFinishing() && !dialogBlocked &&
                (loadingDialog == null || !loadingDialog.isShowing())) {
            // Creation is skipped when the activity is finishing, dialogBlocked is set or a dialog
            // is already showing, so repeated calls never stack dialogs. A null or no longer
            // showing reference is simply replaced.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb9bea7da92017bca47c3ff21c3111a4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb9bea7da92017bca47c3ff21c3111a4", new Class[0], void.class);
        } else if (!isFinishing() && !dialogBlocked &&loadingDialog != null &&
                 loadingDialog.isShowing()) {
            // Nothing is dismissed while the activity is finishing or dialogBlocked is set.
            // Clearing the field afterwards lets the next show build a new dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
