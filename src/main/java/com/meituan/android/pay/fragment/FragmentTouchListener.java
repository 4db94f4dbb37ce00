/*
 * Touch handler that routes every touch on its view to BankCardFragment.onFragmentTouch, together
 * with the fragment it was built for. It returns that method's boolean as Android's consumed flag.
 * Both create and onTouch let PatchProxy answer instead when the shared patchRedirect supports the
 * call.
 */
package com.meituan.android.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FragmentTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    private final BankCardFragment fragment;

    public FragmentTouchListener(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(BankCardFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b41eed26b9c0622bbacad50250a007d8", 4611686018427387904L) ? (View.OnTouchListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b41eed26b9c0622bbacad50250a007d8") : new FragmentTouchListener(host);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // The result tells Android whether the touch was consumed; true keeps the view's own touch
        // handling from seeing this event. On the patched path, the boxed Boolean from
        // accessDispatch is unboxed.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "84945ae6b94cf7e68390c0a419946af4", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "84945ae6b94cf7e68390c0a419946af4")).booleanValue() : BankCardFragment.onFragmentTouch(this.fragment, view, motionEvent);
    }
}
