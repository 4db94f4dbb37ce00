/*
 * Adapts a ResultLoginTask to an RxJava Func2. call casts both arguments to String, so a
 * non-String argument throws ClassCastException. It then returns the task's login result for them.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class ResultLoginFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResultLoginTask source;

    public ResultLoginFunc(ResultLoginTask task) {
        this.source = task;
    }

    /**
     * Static factory returning a new adapter for the given task. It is equivalent to calling the
     * constructor.
     */
    public static Func2 create(ResultLoginTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, true, "ae0253b7bc0dfe78cf58b8d66c6a3efd", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, true, "ae0253b7bc0dfe78cf58b8d66c6a3efd");
        }
        return new ResultLoginFunc(task);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "da4742fe1483fb5131a7750ad5a60e82", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "da4742fe1483fb5131a7750ad5a60e82");
        }
        return source.login((String) obj, (String) obj2);
    }
}
