/*
 * Opens a full-screen host for a dynamic layout. It reads the path and mpt query parameters from
 * the launching intent's data URI and decodes each of them a second time. It then places a
 * DynamicLayoutFragment built from the two values into the content container. Either value stays
 * null when the intent has no data or the parameter is absent.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

public class DynamicLayoutActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PATH_KEY = "path";
    public static final String MPT_KEY = "mpt";

    public DynamicLayoutActivity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ad62e413431f64cf5e4031faaeaa66e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ad62e413431f64cf5e4031faaeaa66e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Uri uri = null;
        // When a patch redirect claims onCreate, it runs instead, and none of the setup below
        // happens.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d17a48a5485fcdd92d542d0e060be5e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3d17a48a5485fcdd92d542d0e060be5e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.paycommon__dynamic_layout_activity);
        // The action bar is hidden only when one exists, since getSupportActionBar returns null
        // for themes without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String path = null;
        String mpt = null;
        Intent intent = getIntent();
        if (intent.getData() != null && (uri = Uri.parse(intent.getData().toString())) != null) {
            path = uri.getQueryParameter("path");
            if (!TextUtils.isEmpty(path)) {
                try {
                    // getQueryParameter has already decoded the value once, so this second pass
                    // handles values that were encoded twice and also turns '+' into a space.
                    path = URLDecoder.decode(path);
                } catch (IllegalArgumentException e) {
                    // Keep the value as decoded by Uri.
                }
            }
            mpt = uri.getQueryParameter("mpt");
            if (!TextUtils.isEmpty(mpt)) {
                try {
                    mpt = URLDecoder.decode(mpt);
                } catch (IllegalArgumentException e) {
                    // Keep the value as decoded by Uri.
                }
            }
        }
        // This runs even when path and mpt are null, so the fragment always receives both values.
        // replace drops any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.content, DynamicLayoutFragment.newInstance(path, mpt)).commit();
    }
}
