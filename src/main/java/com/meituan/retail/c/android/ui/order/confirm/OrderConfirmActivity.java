/*
 * Shows the order confirmation screen. Its content is inflated from activity_new_order_confirm,
 * and its toolbar gets the order_confirm_title title and a back control. A tap on the toolbar's
 * navigation icon reports a click event and then goes back. Most methods first ask PatchProxy
 * whether a replacement is installed and, if so, dispatch to it and skip their own body; getPageId
 * and initContent have no such check.
 */
package com.meituan.retail.c.android.ui.order.confirm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.report.ReportUtils;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderConfirmActivity extends RetailBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderConfirmActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0171f15b070112095c0d9dec390fafe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0171f15b070112095c0d9dec390fafe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bdae72127af7434546d61b1aea8a03d8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "bdae72127af7434546d61b1aea8a03d8", new Class[]{Bundle.class}, Void.TYPE);
            // A patched onCreate returns here, so super.onCreate and the listener below are left
            // to the patch.
            return;
        }
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3358025e579c57e8bb07c6b1e91a8c98", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3358025e579c57e8bb07c6b1e91a8c98", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Reports the navigation click, then hands off to the activity's back handling, so
                // the icon behaves like the system back button.
                ReportUtils.reportClick("b_olpoh88t");
                OrderConfirmActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cce3fb1d6fd4b14f76a3e4d053d412cd", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cce3fb1d6fd4b14f76a3e4d053d412cd", new Class[0], View.class);
        }
        // Inflated with no parent, so the layout's root view itself is returned as the content.
        return View.inflate(this, R.layout.activity_new_order_confirm, null);
    }

    /**
     * Does nothing; this screen adds no content setup beyond the inflated layout.
     */
    @Override
    public void initContent() {
    }

    @Override
    public void setupToolbar(TitleBuilder titleBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBuilder}, this, changeQuickRedirect, false, "e3744ac37c99a3fe280a26284c7248d5", 4611686018427387904L, new Class[]{TitleBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBuilder}, this, changeQuickRedirect, false, "e3744ac37c99a3fe280a26284c7248d5", new Class[]{TitleBuilder.class}, Void.TYPE);
        } else {
            // Sets the title from a string resource and turns on the back control in one chained
            // call on the builder.
            titleBuilder.setTitle(R.string.order_confirm_title).showBack(true);
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        // Returns a fixed page id and, unlike most methods here, has no PatchProxy check.
        return "c_7mdqy8u";
    }
}
