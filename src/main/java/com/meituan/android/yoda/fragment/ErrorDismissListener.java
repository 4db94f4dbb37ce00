/*
 * Captures a SliderDialogFragment, a phone string and a retrofit Error when it is created. When
 * the attached dialog is dismissed, it hands all three, plus the dismissed dialog, to
 * SliderDialogFragment.notifyErrorListener. The fields are final, so one listener reports the same
 * fragment, phone and error on every dismissal. create and onDismiss both let a matching
 * PatchProxy redirect replace their normal body.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Patch hook shared by every instance of this class. It is null until something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SliderDialogFragment fragment;
    private final String phone;
    private final Error error;

    /**
     * No argument is checked here. Nulls are stored as given and reach notifyErrorListener
     * unchanged.
     */
    public ErrorDismissListener(SliderDialogFragment fragment, String phone, Error error) {
        this.fragment = fragment;
        this.phone = phone;
        this.error = error;
    }

    public static DialogInterface.OnDismissListener create(SliderDialogFragment fragment, String phone, Error error) {
        Object[] objArr = {fragment, phone, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "94f0c75ae17bbbeb866baa77e3329331", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "94f0c75ae17bbbeb866baa77e3329331");
        }
        return new ErrorDismissListener(fragment, phone, error);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect claims the dismissal, it handles it, and notifyErrorListener is not called
        // for that dismissal.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0eefbf14546cba6ba4e635a7e250b032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0eefbf14546cba6ba4e635a7e250b032");
            return;
        }
        SliderDialogFragment.notifyErrorListener(this.fragment, this.phone, this.error, dialogInterface);
    }
}
