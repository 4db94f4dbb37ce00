// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

/** A patch for one class: the generated code asks it whether it takes over a method, then hands it the call. */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] params);

    Object accessDispatch(String methodName, Object[] params);
}
