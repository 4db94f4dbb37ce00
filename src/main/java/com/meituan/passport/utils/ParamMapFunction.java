/*
 * Adapts a stored parameter map to the RxJava Func2 interface, so a stream step that pairs two
 * String values can apply them to the map. The static create method and the constructor both just
 * capture the map, and each call forwards it with the two values to ParamMapUtils.apply.
 */
package com.meituan.passport.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func2;

public final class ParamMapFunction implements Func2 {

    /**
     * Static hook read by every method: when PatchProxy.isSupport accepts it, the result of
     * accessDispatch is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept exactly as passed in and reused by every call; the constructor makes no copy.
     */
    private final Map params;

    public ParamMapFunction(Map params) {
        this.params = params;
    }

    /**
     * Static factory that yields the same object as the constructor, typed as the plain Func2
     * interface.
     */
    public static Func2 create(Map map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cc5e22a2e8385bc038a8ebdcebebb0f8", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cc5e22a2e8385bc038a8ebdcebebb0f8");
        }
        return new ParamMapFunction(map);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "11b82166f618c136ee535fa2cb362777", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "11b82166f618c136ee535fa2cb362777");
        }
        return ParamMapUtils.apply(this.params, (String) obj, (String) obj2);
    }
}
