package com.meituan.passport;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the passport's pages: sets the page's theme before its views are made (a page with
 * its own toolbar takes LoginTheme, which has no action bar).
 */
public class BaseActivity extends RxAppCompatActivity {

    private final Map<String, Object> params = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        // The base sets its own theme in its onCreate; the page's theme is the one that stays.
        applyTheme();
    }

    /** After onCreate (and the page's own theme): the page reads its intent, then makes its views. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        parseIntent(savedInstanceState);
        setupViews(savedInstanceState);
    }

    public void parseIntent(Bundle savedInstanceState) {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    /** A value the page keeps for its fragments. */
    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    /** Leaves the page once its job is done. */
    public void exitPage() {
        finish();
    }

    public void applyTheme() {
        setTheme(R.style.PassportTheme);
    }
}
