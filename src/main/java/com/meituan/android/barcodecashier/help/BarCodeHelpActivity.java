/*
 * Shows a web help page that closes itself as soon as an in-app local broadcast with the action
 * "barcode__action_receive_order" arrives. onCreate registers the receiver after super.onCreate,
 * and onDestroy unregisters the same instance, so every created page is torn down with its
 * listener removed.
 */
package com.meituan.android.barcodecashier.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarCodeHelpActivity extends WebViewActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept in a field so onDestroy can unregister the exact instance registered in onCreate.
     */
    private BroadcastReceiver receiver;

    public BarCodeHelpActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dede4f47d70e2e4305755a23e36a124", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dede4f47d70e2e4305755a23e36a124", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cbe6b6663903b831965f698fe8b182ce", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cbe6b6663903b831965f698fe8b182ce", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);

        // Close the help page once an order has been received
        receiver = new BroadcastReceiver() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "c88f356e02cef4508c5caa7366c8958c", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "c88f356e02cef4508c5caa7366c8958c", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else {
                    // Qualified with BarCodeHelpActivity.this because a plain this inside the
                    // anonymous class is the receiver, which has no finish method.
                    BarCodeHelpActivity.this.finish();
                }
            }
        };
        // LocalBroadcastManager only delivers intents sent through the same manager inside this
        // app process, so a system-wide sendBroadcast with this action does not close the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("barcode__action_receive_order"));

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a75930326db723cff533675ab71128f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a75930326db723cff533675ab71128f8", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Unregistering stops the manager from keeping a reference to the destroyed activity and
        // calling finish on it after a later broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
