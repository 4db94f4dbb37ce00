package com.meituan.passport;

import android.os.Bundle;

/**
 * The base of the passport's pages: sets the page's theme before its views are made.
 */
public class BaseActivity extends RxAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    public void applyTheme() {
        setTheme(R.style.PassportTheme);
    }
}
