/*
 * Receives the outcome of NetworkManager.loadCaptcha for one CaptchaDialogFragment and writes it
 * into that dialog through the fragment's static accessors. On success it sets the bitmap, clears
 * the input, posts a keyboard request on the input, sets the title and then hides the spinner. On
 * error it only hides the spinner. Each view is null-checked because releaseViews may have cleared
 * it before the response arrives.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaptchaLoadCallback implements ResultCallback<NetworkManager.CaptchaResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fragment is held for the callback's whole lifetime and is the only state it uses.
     */
    public final CaptchaDialogFragment fragment;

    public CaptchaLoadCallback(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptchaLoaded(String status, @NonNull NetworkManager.CaptchaResponse result) {
        Object[] objArr = new Object[]{status, result};
        ChangeQuickRedirect changeQuickRedirect = CaptchaLoadCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9d00eb8036eaf35bad02603640601c81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9d00eb8036eaf35bad02603640601c81");
            return;
        }
        if (CaptchaDialogFragment.getCaptchaImage(this.fragment) != null) {
            CaptchaDialogFragment.getCaptchaImage(this.fragment).setImageBitmap(result.bitmap);
        }
        if (CaptchaDialogFragment.getInput(this.fragment) != null) {
            CaptchaDialogFragment.getInput(this.fragment).setText("");
            // Posting defers the keyboard until the input's queued work has run, after the text
            // has been cleared.
            CaptchaDialogFragment.getInput(this.fragment).post(() -> showKeyboard());
        }
        if (CaptchaDialogFragment.getTitle(this.fragment) != null) {
            CaptchaDialogFragment.getTitle(this.fragment).setText(result.title);
        }
        // The spinner goes last, so the image becomes visible only after its bitmap is set.
        CaptchaDialogFragment.setLoading(this.fragment, false);
    }

    private void showKeyboard() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CaptchaLoadCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d4c4b1874d63a41d480f1b9c276beb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d4c4b1874d63a41d480f1b9c276beb5");
        } else {
            // The input is fetched again when the posted task runs, so the task uses whatever the
            // field holds at that moment, which may be null.
            KeyboardUtils.showKeyboard(CaptchaDialogFragment.getInput(this.fragment));
        }
    }

    @Override
    public void onCaptchaError(String status, @NonNull Error error) {
        Object[] objArr = new Object[]{status, error};
        ChangeQuickRedirect changeQuickRedirect = CaptchaLoadCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12e49c03ea4d922a5c7bc640860b5dc4");
        } else {
            // setLoading(false) makes the previous image visible again, and nothing here reports
            // the error to the user.
            CaptchaDialogFragment.setLoading(this.fragment, false);
        }
    }
}
