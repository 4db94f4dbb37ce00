/*
 * Provides one shared PassportService, built lazily as a PassportServiceImpl.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getInstance call that a patch does not take over.
     */
    private static PassportService instance;

    public static final PassportService getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "231e8dcccb017d51ef74cfd33b4737b3", 4611686018427387904L)) {
            return (PassportService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "231e8dcccb017d51ef74cfd33b4737b3");
        }
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new PassportServiceImpl();
        }
        return instance;
    }
}
