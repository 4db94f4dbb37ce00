/*
 * Defers a call to the target's startListening() by wrapping it in a Runnable that can be handed
 * off and run later. create() is the factory, and run() does the forwarding.
 */
package com.meituan.passport.mtui.retrieve.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InputFragmentRunnable implements Runnable {
  /**
   * PatchProxy reads this at the start of create() and run(). When PatchProxy.isSupport accepts
   * the call, accessDispatch handles it and the normal body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private final InputNewPassportFragment$2 target;

  public InputFragmentRunnable(InputNewPassportFragment$2 target) {
    this.target = target;
  }

  public static Runnable create(InputNewPassportFragment$2 target) {
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = InputFragmentRunnable.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7176a69148b1d13efa35332460aff2a4", 4611686018427387904L)) {
      return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7176a69148b1d13efa35332460aff2a4");
    }
    return new InputFragmentRunnable(target);
  }

  @Override
  public void run() {
    ChangeQuickRedirect changeQuickRedirect = InputFragmentRunnable.changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d332ed633f37b1f9ccc26ed0c6297686", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d332ed633f37b1f9ccc26ed0c6297686");
    } else {
      target.startListening();
    }
  }
}
