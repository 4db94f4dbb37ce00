/*
 * Shows a manufacture-info page for goods detail that closes when the surrounding area is tapped.
 * onCreate inflates the layout, stores three views in the fields and wires their click handlers.
 * Taps on manuLayout or manufactureText call finish. Taps on manuContentLayout go to a handler
 * that does nothing. The overridden finish closes the page without a transition animation.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectGoodsDetailManufactureActivity extends BaseActivity {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class; when isSupport returns
     * true, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout manuContentLayout;
    private LinearLayout manuLayout;
    private TextView manufactureText;

    public RedirectGoodsDetailManufactureActivity() {
        // The superclass constructor has already run before this check, so taking the dispatch
        // here adds work but cannot replace construction.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1eb5df64a36fca8ca99835c8c750bb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1eb5df64a36fca8ca99835c8c750bb4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the dispatch is taken, return skips super.onCreate and all view setup, so the three
        // fields stay null.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "507663e13669d7b26d21899c1b40d26e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "507663e13669d7b26d21899c1b40d26e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Logger2.debugFormat("throwable", "openmanu", new Object[0]);
        setContentView(R.layout.activity_redirect_goods_detail_manufacture);
        // The fields are assigned only here, so the click handlers depend on onCreate having run;
        // an id missing from activity_redirect_goods_detail_manufacture yields null and the
        // setOnClickListener call below throws NullPointerException.
        this.manuLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_manu);
        this.manufactureText = (TextView) findViewById(R.id.tv_goods_detail_manufacture);
        this.manuContentLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_manu_content);
        // The handler is static, so the method reference is bound to no instance.
        this.manuContentLayout.setOnClickListener(RedirectGoodsDetailManufactureActivity::onManuContentClick);
        this.manuLayout.setOnClickListener(this::onManuLayoutClick);
        this.manufactureText.setOnClickListener(this::onManufactureTextClick);
    }

    // Consumes clicks on the content area without closing the page.
    private static void onManuContentClick(View v) {
        // Being static, it passes null as the target and true as the static flag to PatchProxy.
        if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "6fb31de0c7df34306725b8137d951f27", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "6fb31de0c7df34306725b8137d951f27", new Class[]{View.class}, Void.TYPE);
        }
    }

    private void onManuLayoutClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a129927a1c3b5b8ed5835ad0ad39b92a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a129927a1c3b5b8ed5835ad0ad39b92a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the overridden finish below, so no exit animation plays.
            finish();
        }
    }

    private void onManufactureTextClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e69693e5e806fcef9a7782751ab4fb18", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e69693e5e806fcef9a7782751ab4fb18", new Class[]{View.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // A taken dispatch replaces the whole method, including the transition override.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ded91df7af91bdb2a04fc8dcc80ca88f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ded91df7af91bdb2a04fc8dcc80ca88f", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Passing 0 for both the enter and exit animations turns the transition off; Android only
        // applies this when it is called right after finish or startActivity.
        overridePendingTransition(0, 0);
    }
}
