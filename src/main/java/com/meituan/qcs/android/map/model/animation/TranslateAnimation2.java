/*
 * Holds the settings of a map move animation: the constructor marks the inherited animationType as
 * TRANSLATE and keeps the LatLng to move to.
 */
package com.meituan.qcs.android.map.model.animation;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 平移动画
 */
public class TranslateAnimation2 extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LatLng target;   // 目标位置

    public TranslateAnimation2(LatLng target) {
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When changeQuickRedirect holds a matching replacement, PatchProxy runs it instead and
        // this constructor sets neither field.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb7437786198c84eca8cfd4380a73b4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb7437786198c84eca8cfd4380a73b4d");
            return;
        }
        super.animationType = AnimationType.TRANSLATE;
        this.target = target;
    }

}
