/*
 * Watches the entry animation of a BigBarcodeDialog. When it ends, the dialog's dismiss-at-once
 * click handler is replaced with an ExitClickListener. From then on a tap runs through exitOnClick
 * to BigBarcodeDialog.startExitAnimation, so the dialog rotates back and fades before dismissing.
 * Only the end callback does any work here.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EnterAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog whose content this listener rewires; exitOnClick also reads it to start the exit
     * animation.
     */
    public final BigBarcodeDialog dialog;

    public EnterAnimatorListener(BigBarcodeDialog bigBarcodeDialog) {
        this.dialog = bigBarcodeDialog;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        if (!PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "b77ab69a8341f15f268980eaf28afe99", 4611686018427387904L)) {
            // Installing the exit handler only at the end means the animated exit can never start
            // before the entry rotation has finished.
            BigBarcodeDialog.getContentLayout(this.dialog).setOnClickListener(ExitClickListener.create(this));
        } else {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "b77ab69a8341f15f268980eaf28afe99");
        }
    }

    /**
     * Static entry used by ExitClickListener; the view argument reaches only the dispatch branch.
     */
    public static void exitOnClick(EnterAnimatorListener enterAnimatorListener, View view) {
        if (!PatchProxy.isSupport(new Object[]{enterAnimatorListener, view}, null, changeQuickRedirect, true, "2dd2777da571bf1ca89f24dedcde1411", 4611686018427387904L)) {
            BigBarcodeDialog.startExitAnimation(enterAnimatorListener.dialog);
        } else {
            PatchProxy.accessDispatch(new Object[]{enterAnimatorListener, view}, null, changeQuickRedirect, true, "2dd2777da571bf1ca89f24dedcde1411");
        }
    }
}
