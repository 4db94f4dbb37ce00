/*
 * Wraps a DialogHelper and an Activity in a Runnable, so that running it later passes both to
 * DialogHelper.dismissFrom; create is the factory for it. Each method first asks PatchProxy,
 * through the shared static patchRedirect, whether a replacement is registered for it. If one is,
 * the call is forwarded there and the method's own body is skipped.
 */
package com.meituan.android.neohybrid.view;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTask implements Runnable {
  public static ChangeQuickRedirect patchRedirect;

  private final DialogHelper controller;
  private final Activity activity;

  public ActivityTask(DialogHelper controller, Activity activity) {
    this.controller = controller;
    this.activity = activity;
  }

  /**
   * When not redirected, returns a new task that keeps both references exactly as passed, to be
   * used once it is run.
   */
  public static Runnable create(DialogHelper controller, Activity activity) {
    Object[] objArr = {controller, activity};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "21847d8a8badaa2cffaa3dc9d6a96ab9", 4611686018427387904L)) {
      return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "21847d8a8badaa2cffaa3dc9d6a96ab9");
    }
    return new ActivityTask(controller, activity);
  }

  @Override
  public void run() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c167f2e13ca6b6efa03a12d940ec23a9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c167f2e13ca6b6efa03a12d940ec23a9");
    } else {
      DialogHelper.dismissFrom(controller, activity);
    }
  }
}
