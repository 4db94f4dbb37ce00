package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.core.android.ui.base.BaseActivity;

/**
 * Trampoline screen of a deep link: hands the intent's URI to handleUri, which opens the screen the
 * link names, then closes itself without an animation.
 */
public abstract class BaseRedirectActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Logger2.debugFormat("router", "onCreate: %s, uri: %s", this, uri);
        if (uri != null) {
            handleUri(uri);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    /** Opens the screen the link names, with the link's parameters. */
    public abstract void handleUri(Uri uri);

    /** The intent that started this screen, with the link as its data. */
    public Intent getRedirectIntent() {
        return getIntent();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
