package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts TestEnvListFragment.
 */
public class TestEnvListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestEnvSwitcher.init(this);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new TestEnvListFragment()).commit();
        }
    }
}
