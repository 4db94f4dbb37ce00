/*
 * Returns UserCenter.getInstance for the Context held by ContextHolder. Before
 * ContextHolder.setContext runs, that Context is null and is passed on as null.
 */
package com.meituan.android.singleton;

import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserCenterProvider {
    public static ChangeQuickRedirect patchRedirect;
    public static UserCenter getUserCenter() {
        // If a Robust patch is present, its returned UserCenter is used instead of the getInstance
        // call.
        if(PatchProxy.isSupport(new Object[0], null, patchRedirect,true, "2312cc430df827bea6d8638dad878099",4611686018427387904L)){
            return (UserCenter)PatchProxy.accessDispatch(new Object[0], null, patchRedirect,true, "2312cc430df827bea6d8638dad878099");}
        return UserCenter.getInstance(ContextHolder.getContext());
    }
}
