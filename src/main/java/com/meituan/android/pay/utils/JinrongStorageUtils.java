/*
 * Gives payment code a CipStorage handle from StorageUtils under the fixed data-set name
 * "jinrong_sdk_data_set", so every caller of this method reads and writes the same named store.
 */
package com.meituan.android.pay.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.paybase.utils.StorageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class JinrongStorageUtils {
    // Set by the Robust hot-patch framework when a patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CipStorage getJinrongStorage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the patched result is returned; otherwise
        // the context is passed straight to StorageUtils.getStorage.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "edf7cb5a8ffeb6c37d8b17ef1f4a3822", 4611686018427387904L) ? (CipStorage) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "edf7cb5a8ffeb6c37d8b17ef1f4a3822") : StorageUtils.getStorage(context, "jinrong_sdk_data_set");
    }
}
