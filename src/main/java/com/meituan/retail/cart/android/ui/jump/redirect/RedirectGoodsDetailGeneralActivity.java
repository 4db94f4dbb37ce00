/*
 * Shows a small goods detail screen whose title and body come from the starting intent's title and
 * text extras. Tapping the outer manufacturing layout closes the activity through
 * GoodsDetailClickListener and onLayoutClick. The manufacturing text gets its listener from
 * RedirectClickListener.create. Both the entry and the exit request no transition animation.
 */
package com.meituan.retail.cart.android.ui.jump.redirect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.home.R;
import com.meituan.retail.core.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectGoodsDetailGeneralActivity extends BaseActivity {
    public static ChangeQuickRedirect redirectPatch;
    private LinearLayout manufactureLayout;
    private TextView manufactureText;
    private TextView descTitleView;
    private TextView descContentView;
    /**
     * These hold the title and text extras, and are null when the starting intent lacks them.
     */
    private String titleText;
    private String bodyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectPatch, false, "fce50847480018e78d51cdbbd9ddf8c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirectPatch, false, "fce50847480018e78d51cdbbd9ddf8c0");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_goods_detail_general);
        // The four views must exist in activity_redirect_goods_detail_general, because the casts
        // and the later setText and setOnClickListener calls depend on findViewById finding them.
        manufactureLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_manu);
        manufactureText = (TextView) findViewById(R.id.tv_goods_detail_manufacture);
        descTitleView = (TextView) findViewById(R.id.tv_desc_title);
        descContentView = (TextView) findViewById(R.id.tv_desc_content);

        Intent intent = getIntent();
        titleText = intent.getStringExtra("title");
        bodyText = intent.getStringExtra("text");
        // An empty or missing extra leaves the view with whatever text the layout defines rather
        // than clearing it.
        if (!TextUtils.isEmpty(titleText)) {
            descTitleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(bodyText)) {
            descContentView.setText(bodyText);
        }
        // Called after the content is set, this asks for no animation on the way in, matching
        // finish on the way out.
        overridePendingTransition(0, 0);
        manufactureLayout.setOnClickListener(GoodsDetailClickListener.create(this));
        manufactureText.setOnClickListener(RedirectClickListener.create(this));
    }

    /**
     * Closes the activity for any tapped view; the view argument is not read.
     */
    public static void onLayoutClick(RedirectGoodsDetailGeneralActivity redirectGoodsDetailGeneralActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{redirectGoodsDetailGeneralActivity, view}, null, redirectPatch, true, "4f5644d2ce0b9a25a1f7c93ad77829a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{redirectGoodsDetailGeneralActivity, view}, null, redirectPatch, true, "4f5644d2ce0b9a25a1f7c93ad77829a4");
            return;
        }
        redirectGoodsDetailGeneralActivity.finish();
    }

    /**
     * Behaves the same as onLayoutClick, closing the activity whichever view is passed.
     */
    public static void onManufactureClick(RedirectGoodsDetailGeneralActivity redirectGoodsDetailGeneralActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{redirectGoodsDetailGeneralActivity, view}, null, redirectPatch, true, "6493169c37ca6d3539af8d2d713e75cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{redirectGoodsDetailGeneralActivity, view}, null, redirectPatch, true, "6493169c37ca6d3539af8d2d713e75cc");
            return;
        }
        redirectGoodsDetailGeneralActivity.finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "c1ae2fb78e5caac99f47307da5dae26d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "c1ae2fb78e5caac99f47307da5dae26d");
            return;
        }
        // Suppresses the exit animation the same way onCreate suppresses the entry one.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
