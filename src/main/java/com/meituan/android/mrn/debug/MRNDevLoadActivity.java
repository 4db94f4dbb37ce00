/*
 * Opens the MRN container on a debug loading page by making sure the launch intent names a
 * business, an entry and a component before the base activity starts. When the intent's URI
 * already carries all three query parameters it is left as is. Otherwise fixed values are
 * appended, starting from a default internal URI if the intent has no data.
 */
package com.meituan.android.mrn.debug;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNDevLoadActivity extends MRNBaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b13fb84964ef04cb76154d43f1eeabc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b13fb84964ef04cb76154d43f1eeabc0");
            return;
        }
        // Must run before super.onCreate so the rewritten intent data is already in place when the
        // base class handles creation.
        ensureMrnQueryParams();
        super.onCreate(savedInstanceState);
    }

    private void ensureMrnQueryParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98be3c9519816e8127ccc919ef210358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98be3c9519816e8127ccc919ef210358");
            return;
        }
        Uri data = getIntent().getData();
        if (data != null && data.getQueryParameter("mrn_biz") != null && data.getQueryParameter("mrn_entry") != null && data.getQueryParameter("mrn_component") != null) {
            return;
        }
        if (data == null) {
            data = Uri.parse("mrn_internal://mrn/mrn");
        }
        Uri.Builder buildUpon = data.buildUpon();
        // appendQueryParameter adds rather than replaces, so if only some parameters were present,
        // those keep their first value when read back by getQueryParameter.
        buildUpon.appendQueryParameter("mrn_biz", "mrn");
        buildUpon.appendQueryParameter("mrn_entry", "mrn-debug");
        buildUpon.appendQueryParameter("mrn_component", "mrndebug_load");
        getIntent().setData(buildUpon.build());
    }
}
