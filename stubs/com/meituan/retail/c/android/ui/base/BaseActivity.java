// Stands in for the maker's retail page base (c.android.ui.base): a page that sets up its action bar once its content is in.
package com.meituan.retail.c.android.ui.base;

import android.os.Bundle;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;

/** A page whose action bar it configures in configureActionBar(), after onCreate has set its content. */
public abstract class BaseActivity extends SupportLifecycleActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        configureActionBar(new ActionBarConfig(this));
    }

    public void configureActionBar(ActionBarConfig actionBarConfig) {
    }
}
