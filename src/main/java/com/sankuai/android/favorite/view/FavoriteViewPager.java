/*
 * A ViewPager whose swiping can be switched off. While slidingEnabled is false, both touch
 * handling and touch interception return false without running the ViewPager logic, so the pager
 * stays on its page and touches go to its children. Sliding starts enabled in both constructors,
 * and setSlidingEnabled changes it for later events.
 */
package com.sankuai.android.favorite.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FavoriteViewPager extends ViewPager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * True after construction; only setSlidingEnabled turns it off.
     */
    private boolean slidingEnabled;

    public FavoriteViewPager(Context context) {
        super(context);
        Object[] args = new Object[]{context};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "022bcec6e85bdd6997cb2fe2f04aa9b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "022bcec6e85bdd6997cb2fe2f04aa9b6");
        } else {
            this.slidingEnabled = true;
        }
    }

    public FavoriteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = new Object[]{context, attrs};
        ChangeQuickRedirect redirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9a12da0640f92fffb3bbe724fbd19f11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9a12da0640f92fffb3bbe724fbd19f11");
        } else {
            this.slidingEnabled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] args = new Object[]{event};
        ChangeQuickRedirect redirect = patchRedirect;
        // The && short-circuits, so when sliding is off super.onTouchEvent is never called and the
        // event is reported as unhandled.
        return PatchProxy.isSupport(args, this, redirect, false, "7f8b8f2dfa288141eb0391775a27d90e", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(args, this, redirect, false, "7f8b8f2dfa288141eb0391775a27d90e") : this.slidingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Object[] args = new Object[]{event};
        ChangeQuickRedirect redirect = patchRedirect;
        // Not intercepting while sliding is off lets child views keep receiving the gesture, and a
        // page drag never starts.
        return PatchProxy.isSupport(args, this, redirect, false, "064c0ed3b4fe83a5db762e225db275b8", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(args, this, redirect, false, "064c0ed3b4fe83a5db762e225db275b8") : this.slidingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }
}
