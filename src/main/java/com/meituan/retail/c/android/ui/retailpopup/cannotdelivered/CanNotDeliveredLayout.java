/*
 * A popup content view that shows itself when given data and closes its hosting popup when the
 * sub-title is tapped. The presenter first hands itself in through setController. setData then
 * only makes the view visible and ignores the string. A tap on the sub-title passes through
 * DebouncedClickListener to onClick and then to dismiss, which asks the stored presenter to
 * finish. setController must therefore have run before any tap.
 */
package com.meituan.retail.c.android.ui.retailpopup.cannotdelivered;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupListener;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupPresenter;
import com.meituan.retail.common.android.utils.DebouncedClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CanNotDeliveredLayout extends RelativeLayout implements View.OnClickListener, RetailPopupListener<String> {
    /**
     * Shared by every method's PatchProxy check below; each method passes it together with an
     * array of its own arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView subTitleView;
    private RetailPopupPresenter popup;

    public CanNotDeliveredLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the call is forwarded to
        // accessDispatch; the super constructor has already run either way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e05706a070287d6e94c509694497d84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5e05706a070287d6e94c509694497d84");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A supported patch replaces the whole body, including super.onFinishInflate, because of
        // the return that follows.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d57b18144d784a17cf60ff185c07f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d57b18144d784a17cf60ff185c07f8e");
            return;
        }
        super.onFinishInflate();
        this.subTitleView = (TextView) findViewById(HomeResources.IdRes2.tv_sub_title);
        // Only the sub-title gets a listener; wrapping this class in DebouncedClickListener routes
        // its taps to onClick below.
        this.subTitleView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbf4fdcdff29ea32d988bbb47f0d1d65", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbf4fdcdff29ea32d988bbb47f0d1d65");
            return;
        }
        // Every click this listener receives closes the popup, whichever view it came from.
        dismiss();
    }

    @Override
    public void setData(String data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d0802058c3b58e51b7b15e7eb9ca682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d0802058c3b58e51b7b15e7eb9ca682");
            return;
        }
        // The string is never read, so any call, even with null or empty data, just makes the view
        // visible.
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c044ebcc1f221822d5b986c1503607b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c044ebcc1f221822d5b986c1503607b");
            return;
        }
        // The presenter is used without a null check, so setController must have run first;
        // finishIfAlive leaves the decision to close to the presenter.
        this.popup.finishIfAlive();
    }

    @Override
    public void setController(RetailPopupPresenter popup) {
        // Stores the presenter that dismiss uses later; a later call replaces it.
        this.popup = popup;
    }
}
