/*
 * A weak reference to a View whose equality and hash follow the referenced view while it is alive.
 * This lets two references to the same view count as one key in hash sets and maps without keeping
 * the view from being collected.
 */
package com.valritor.judas.util;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakViewReference extends WeakReference<View> {

  public static ChangeQuickRedirect changeQuickRedirect;

  public WeakViewReference(View view) {
    super(view);
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "79e08d835ce7304c05bdec349055a2a2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "79e08d835ce7304c05bdec349055a2a2");
    }
  }

  @Override
  public int hashCode() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d032ac048d1761e0b7138274f426d684", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d032ac048d1761e0b7138274f426d684");
    }
    View mView = get();
    // Once the view is collected, the reference hashes by its own identity, so its hash changes at
    // that moment.
    if (get() == null) {
      return super.hashCode();
    } else {
      return mView.hashCode();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "162d96214d295cc835fcff8471db2c92", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "162d96214d295cc835fcff8471db2c92");
    }
    // Only another WeakViewReference can be equal; a bare View never is.
    if (!(obj instanceof WeakViewReference)) {
      return false;
    }

    View mView = get();
    // A cleared reference equals only itself. A live one compares its view with the other's
    // referent, which is null and so unequal if that one was cleared.
    if (mView == null) {
      return super.equals(obj);
    } else {
      return mView.equals(((WeakViewReference) obj).get());
    }
  }
}
