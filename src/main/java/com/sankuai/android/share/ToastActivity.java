/*
 * Activity with no layout that shows the "text" intent extra as a toast and closes at once.
 * onCreate first offers the call to the PatchProxy redirect hook.
 */
package com.sankuai.android.share;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.util.ToastUtils2;

public class ToastActivity extends FragmentActivity {
    /**
     * Stays null unless assigned elsewhere; while null, onCreate always runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a redirect is set and PatchProxy reports support for this method id, the whole body
        // is delegated and skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10255)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10255);
            return;
        }
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("text");
        if (!TextUtils.isEmpty(text)) {
            ToastUtils2.show(this, text, true);
        }
        // Runs even when no text was given, so the activity never stays open.
        finish();
    }
}
