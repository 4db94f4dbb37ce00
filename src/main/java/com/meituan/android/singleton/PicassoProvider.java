/*
 * Passes the Context stored in ContextHolder to Picasso.h and returns the resulting Picasso. If
 * ContextHolder.setContext has not run yet, null is passed.
 */
package com.meituan.android.singleton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class PicassoProvider {
    public static ChangeQuickRedirect patchRedirect;
    public static Picasso getPicasso() {
        // A Robust patch in patchRedirect can replace this lookup with its own Picasso.
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect,true, "b9bb7480ccff2f06d55a66a32828bd14",4611686018427387904L)){
            return (Picasso)PatchProxy.accessDispatch(new Object[0], null, patchRedirect,true, "b9bb7480ccff2f06d55a66a32828bd14");}
        return Picasso.h(ContextHolder.getContext());
    }
}
