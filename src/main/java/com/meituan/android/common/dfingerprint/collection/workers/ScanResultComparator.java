package com.meituan.android.common.dfingerprint.collection.workers;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator {
    public static ChangeQuickRedirect patchRedirect;
    private static final ScanResultComparator instance = new ScanResultComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a65d7f1fca8f9474a542b8292273335", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a65d7f1fca8f9474a542b8292273335")).intValue();
        }
        return NetworkInfoWorker.compareByLevel((ScanResult) obj, (ScanResult) obj2);
    }
}
