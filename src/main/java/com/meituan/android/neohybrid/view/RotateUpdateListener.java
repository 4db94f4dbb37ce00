/*
 * Adapts a View into a ValueAnimator update listener. create builds one around the view, and each
 * animation frame passes that view and the animator to ProgressDialog2.rotateView, which sets the
 * rotation from the current value. Both methods defer to a PatchProxy replacement when one is
 * registered through patchRedirect.
 */
package com.meituan.android.neohybrid.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Fixed at construction, so every frame rotates this same view, the logo that
   * ProgressDialog2.onCreate looks up.
   */
  private final View view;

  public RotateUpdateListener(View view) {
    this.view = view;
  }

  public static ValueAnimator.AnimatorUpdateListener create(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8601f3f0b5e2e6c2303322c23fb22920", 4611686018427387904L)) {
      return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8601f3f0b5e2e6c2303322c23fb22920");
    }
    return new RotateUpdateListener(view);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    Object[] objArr = {valueAnimator};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8a4602abba278bf7753b221800e51ac7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8a4602abba278bf7753b221800e51ac7");
    } else {
      ProgressDialog2.rotateView(view, valueAnimator);
    }
  }
}
