/*
 * Handles clicks on a single error-guide entry of a PayDialogFragment. Each listener captures the
 * owning fragment, an index, a PayErrorGuide and a type when it is created. On click it passes all
 * four, plus the clicked view, to the static PayDialogFragment.onErrorGuideClick, so one handler
 * serves every entry while each listener carries its own entry's data.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.android.pay.model.bean.PayErrorGuide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorGuideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final PayDialogFragment owner;
    /**
     * index and type are passed through unchanged, and onErrorGuideClick alone gives them meaning.
     */
    private final int index;
    private final PayErrorGuide guide;
    private final int type;

    public ErrorGuideClickListener(PayDialogFragment owner, int index, PayErrorGuide guide, int type) {
        this.owner = owner;
        this.index = index;
        this.guide = guide;
        this.type = type;
    }

    public static View.OnClickListener create(PayDialogFragment owner, int index, PayErrorGuide guide, int type) {
        // The two ints are boxed into Integer objects because PatchProxy takes its arguments as an
        // Object array.
        if (PatchProxy.isSupport(new Object[]{owner, new Integer(index), guide, new Integer(type)}, null, changeQuickRedirect, true, "f0cfd22c71ff8e70650acb72f36f44ea", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner, new Integer(index), guide, new Integer(type)}, null, changeQuickRedirect, true, "f0cfd22c71ff8e70650acb72f36f44ea");
        }
        return new ErrorGuideClickListener(owner, index, guide, type);
    }

    @Override
    public void onClick(View view) {
        // When a redirect is registered for onClick, the click is dispatched there and
        // onErrorGuideClick does not run.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3f578c4cb35434fca6a268a9d6d4289b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3f578c4cb35434fca6a268a9d6d4289b");
            return;
        }
        PayDialogFragment.onErrorGuideClick(owner, index, guide, type, view);
    }
}
