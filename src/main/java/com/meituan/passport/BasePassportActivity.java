package com.meituan.passport;

import android.os.Bundle;

/**
 * The base of the passport pages that build their content in one step after the base's own
 * onCreate.
 */
public abstract class BasePassportActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState);
    }

    /** Sets the page's layout and fragments. */
    public abstract void setupContent(Bundle savedInstanceState);
}
