/*
 * Turns the base payment row into a compact one: after the base initView it pins the row
 * container's height, and after each base status update it hides the check box, bolds and enlarges
 * the name and clears the divider container's padding. Every method but showDivider first asks
 * PatchProxy about a redirect on changeQuickRedirect and, when one exists, hands the call to
 * accessDispatch and skips the rest.
 */
package com.meituan.android.pay.widget.view.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.pay.R;
import com.meituan.android.paybase.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CompactPaymentView extends PaymentItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CompactPaymentView(Context context) {
        super(context);
        // super(context) has already run, so a redirect here cannot replace the base setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "62b5e50837537ccd7acc0922137033db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "62b5e50837537ccd7acc0922137033db");
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6e3bad9901916d21e0a7e4cf298b73b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6e3bad9901916d21e0a7e4cf298b73b");
        } else {
            super.initView();
            clearLabels();
        }
    }

    @Override
    public void updateStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dedaca214cf0f3d57f51d8572f320020", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dedaca214cf0f3d57f51d8572f320020");
        } else {
            // The base update runs first so the hiding, styling and padding below are applied last
            // and win over anything it set on the same views.
            super.updateStatus();
            checkBox.setVisibility(View.GONE);
            disableViews();
            enableViews();
        }
    }

    // Shows the name in bold at 16dp.
    private void disableViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9850513837fe2b74c6be54b6bb3e71a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9850513837fe2b74c6be54b6bb3e71a");
        } else {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        }
    }

    // Removes the padding of the divider container.
    private void enableViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20ee2ea027317fc69ccea9e8312beac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20ee2ea027317fc69ccea9e8312beac2");
        } else {
            LinearLayout paymentViewContainer = findViewById(R.id.mpay__payment_divider_container);
            // The divider container may be missing from the layout, in which case the padding step
            // is skipped.
            if (paymentViewContainer != null) {
                paymentViewContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean showDivider() {
        return true;
    }

    // Fixes the payment container's height at 55dp.
    private void clearLabels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3774aa42d10bf168ee240715337fae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3774aa42d10bf168ee240715337fae1");
        } else {
            LinearLayout paymentViewContainer = findViewById(R.id.payment_view_container);
            // The cast needs the container's parent to be a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) paymentViewContainer.getLayoutParams();
            // Layout params hold pixels, so 55dp is converted for the current context first.
            params.height = DisplayUtils.dip2px(getContext(), 55F);
            // Re-setting the params makes the view request a new layout so the height takes
            // effect.
            paymentViewContainer.setLayoutParams(params);
        }
    }
}
