// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

/** Registered through {@link PatchProxy#register}: sees every patched method call and may take it over. */
public interface RobustExtension {
    String describeSelfFunction();

    void notifyListner(String info);

    boolean isSupport(RobustArguments robustArguments);

    Object accessDispatch(RobustArguments robustArguments);
}
