/*
 * Bridges a dialog button click to AppSettingsUtils.goToSettings for a fixed activity, so a
 * prompt's button can open the app's settings. The activity is set at construction and passed on
 * with each click, together with the unchanged dialog and which values; create is the factory
 * AppSettingsUtils uses to build it.
 */
package com.meituan.retail.common.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoToSettingsListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the listener's lifetime, so the activity stays referenced as long as the dialog
     * keeps this listener.
     */
    private final Activity activity;

    public GoToSettingsListener(Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "53e8a7e93ebed7b5402d77256a893c99", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "53e8a7e93ebed7b5402d77256a893c99");
        }
        return new GoToSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A registered patch takes the click instead; otherwise the click is forwarded along with
        // the stored activity.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "65354dc9cc3a4d577c7233ad2befe143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "65354dc9cc3a4d577c7233ad2befe143");
        } else {
            AppSettingsUtils.goToSettings(activity, dialog, which);
        }

    }
}
