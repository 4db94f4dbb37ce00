/*
 * Shows a loading dialog that a touch outside cannot close and whose logo spins in 40-degree
 * steps. onCreate inflates the layout and builds an endlessly repeating animator. Its per-frame
 * RotateUpdateListener calls back into the static rotateView. show starts the animator and dismiss
 * cancels it. Every method checks PatchProxy first and returns early when a replacement handles
 * the call.
 */
package com.meituan.android.neohybrid.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.meituan.com.neohybrid.R;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.neohybrid.report.ReportHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressDialog2 extends Dialog {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Created only in onCreate and still null if inflation fails there, which is why show and
   * dismiss test it before use.
   */
  private ValueAnimator animator;

  public ProgressDialog2(Context context) {
    super(context, R.style.neohybrid__ProgressDialog);
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "abedbfcbbbfc698e7826a9785d3cdabb", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "abedbfcbbbfc698e7826a9785d3cdabb");
      return;
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    Object[] objArr = {bundle};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69aabd67e620151b82a96c6e20e645c9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69aabd67e620151b82a96c6e20e645c9");
      return;
    }
    super.onCreate(bundle);
    // Any exception while inflating or wiring the animator is reported and swallowed, so the
    // dialog still opens, just without the spinning logo.
    try {
      setContentView(R.layout.neohybrid__progress_dialog);
      View findViewById = findViewById(R.id.progress_default_loading_logo);
      // ten steps per cycle, each turning the logo by a further 40 degrees
      animator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
      animator.addUpdateListener(RotateUpdateListener.create(findViewById));
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.setDuration(450L);
    } catch (Exception e) {
      ReportHelper.reportException(e, "MTProgressDialog_onCreate", null);
    }
    // Runs whether or not the try block succeeded, so a touch outside never dismisses the dialog.
    setCanceledOnTouchOutside(false);
  }

  public static void rotateView(View view, ValueAnimator valueAnimator) {
    Object[] objArr = {view, valueAnimator};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3807b479a4d3ffef91878240b15ae829", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3807b479a4d3ffef91878240b15ae829");
    } else {
      // Maps the animated integer to an angle: a value of 4 gives 160 degrees, and 0 through 9
      // span 0 to 360 within each 450 ms cycle.
      view.setRotation(((Integer) valueAnimator.getAnimatedValue()).intValue() * 40);
    }
  }

  @Override
  public void dismiss() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "247b6e7fd412b55ee05e631c37709def", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "247b6e7fd412b55ee05e631c37709def");
      return;
    }
    super.dismiss();
    if (animator != null) {
      // Needed because the repeat count is infinite: without cancel the animator would go on
      // rotating the view after the dialog is gone.
      animator.cancel();
    }
  }

  @Override
  public void show() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8965c007814313cc4a8ff28a6033e128", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8965c007814313cc4a8ff28a6033e128");
      return;
    }
    // Must come before start, because on the first show the dialog's onCreate runs inside
    // super.show, and only then does the animator exist.
    super.show();
    if (animator != null) {
      animator.start();
    }
  }
}
