/*
 * Provides the order list screen. The static start helper opens it, its creation step sets the
 * activity_order_list layout, and its title bar gets the mine_order title with back navigation
 * turned on.
 */
package com.meituan.retail.c.android.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 我的订单列表页
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Checked at the top of every method: when it is set and PatchProxy reports support for the
     * method's id, the call is handed to PatchProxy and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 启动 OrderListActivity.
     *
     * @param context 当前 Context 用于启动 Activity
     */
    public static void start(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12034)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 12034);
            return;
        }
        // Builds an explicit intent for this class from the caller's context, so a null context
        // fails here with a NullPointerException.
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12035)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12035);
            return;
        }
        super.onCreate(savedInstanceState);
        // The superclass step runs before the layout is set, so BaseActivity's own creation work
        // comes first.
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void setupTitleBar(TitleBarBuilder titleBar) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, 12036)) {
            PatchProxy.accessDispatchVoid(new Object[]{titleBar}, this, changeQuickRedirect, false, 12036);
            return;
        }
        // Title and back button are set in one chain on the builder passed in.
        titleBar.setTitle(R.string.mine_order).setBackEnabled(true);
    }
}
