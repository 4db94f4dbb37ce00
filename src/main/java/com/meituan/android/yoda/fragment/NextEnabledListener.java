/*
 * Turns the input view's completeness signal into the next button's enabled state through the
 * setNextEnabledOf bridge. The value must be a Boolean: it is cast here and unboxed inside
 * setNextEnabled, so null or any other type throws. When it is true the fragment also moves focus
 * onto the button.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NextEnabledListener implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CompletePhoneFragment fragment;

    public NextEnabledListener(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }
    public static SelectionCallback create(CompletePhoneFragment fragment) {
        Object[] args = {fragment};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "d94585dfdb4b8f6fbae2df234536b3d8", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "d94585dfdb4b8f6fbae2df234536b3d8");
        }
        return new NextEnabledListener(fragment);
    }

    /**
     * 设置下一步按钮是否可点击
     * @param object 入参是Boolean：true-可点击，false-不可点击
     */
    @Override
    public void onChanged(Object object) {
        Object[] args = {object};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1973d21bd0ff087f87dfc1f7b8ab2024", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1973d21bd0ff087f87dfc1f7b8ab2024");
            return;
        }
        // The cast happens before the call, so a wrong type fails here rather than inside the
        // fragment.
        CompletePhoneFragment.setNextEnabledOf(fragment, (Boolean) object);
    }
}
