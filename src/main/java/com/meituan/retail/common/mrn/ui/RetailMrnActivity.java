/*
 * Hosts an MRN page in an activity and ties a metrics task name to its lifetime. onCreate builds
 * the name from the launch URI's mrn_entry and mrn_component query parameters and hands it to b,
 * and onDestroy passes the same stored name to b.d. Each method opens with a PatchProxy guard:
 * when isSupport reports a dispatch for changeQuickRedirect, accessDispatch runs in place of the
 * body and the method returns.
 */
package com.meituan.retail.common.mrn.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.metrics.speedmeter.b;
import com.meituan.retail.common.utils.MetricsNameUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailMrnActivity extends MRNBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate and read in onDestroy. It stays null when the intent carries no data
     * URI.
     */
    private String metricsTaskName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8a879b14e261a8675b13f58fdc803a03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8a879b14e261a8675b13f58fdc803a03");
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a data URI no name is built, so onDestroy later passes null to b.d.
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            metricsTaskName = MetricsNameUtils.joinKeys(uri.getQueryParameter("mrn_entry"), uri.getQueryParameter("mrn_component"));
            b speedMeter = b.c(metricsTaskName);
            // If b.c returns an object for this name, it receives e("INIT"). Otherwise b.a is
            // called with the name and true.
            if (speedMeter != null) {
                speedMeter.e("INIT");
            } else {
                b.a(metricsTaskName, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6de267bc9665da84a34d49ca9733357", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6de267bc9665da84a34d49ca9733357");
            return;
        }
        super.onDestroy();
        b.d(metricsTaskName);
    }
}
