// Stand-in for the pay dynamic (Picasso) page (com.meituan.android.finance.dynamic.activity): the JS
// runtime that would render the script is not here, so the page keeps the script data it was
// opened or reloaded with and its page name (extra "page_name").
package com.meituan.android.finance.dynamic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.android.finance.dynamic.host.DynamicPageHost;
import com.meituan.android.finance.dynamic.model.PayDynamicData;
import com.meituan.android.finance.dynamic.utils.DynamicLauncher;

public class PayDynamicActivity extends Activity implements DynamicPageHost {
    public static final String EXTRA_PAGE_NAME = "page_name";

    private PayDynamicData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String intentData = getIntent().getStringExtra(DynamicLauncher.EXTRA_INTENT_DATA);
        if (intentData != null) {
            PayDynamicData d = new PayDynamicData();
            d.setJsData(intentData);
            data = d;
        }
    }

    public String getPageName() {
        String name = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PAGE_NAME);
        return name == null ? "" : name;
    }

    @Override
    public void reload(PayDynamicData data) {
        this.data = data;
    }

    public PayDynamicData getDynamicData() {
        return data;
    }
}
