/*
 * Receives an Intent whose data Uri names a destination, passes that Uri to Router.route with the
 * Intent's extras, a source tag and this Activity as context, and closes itself once the route
 * reports success or failure. onCreate chooses among three outcomes. It finishes at once when the
 * Intent is null, when the "RouterFrom" extra equals "not_process", or when there is no data Uri.
 * Otherwise it builds a RouterRequest and leaves finishing to the callback. Each method first asks
 * PatchProxy.isSupport and, when that returns true, runs PatchProxy.accessDispatch instead of the
 * body.
 */
package com.meituan.retail.android.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.android.router.intercepter.RouteCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterActivity extends Activity {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1e6cff0587a1e1aaa3cf710f796b80b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1e6cff0587a1e1aaa3cf710f796b80b", new Class[0], Void.TYPE);
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // When the dispatch runs, it stands in for the whole method, including super.onCreate, so
        // the return skips the normal path entirely.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0fffaf740f548949918c27a880208bf0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0fffaf740f548949918c27a880208bf0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        RouterUtils.Logger.log("RouterActivity.onCreate ");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getIntent can return null, and routing has no input without it, so the Activity closes
        // instead of dereferencing null below.
        if (intent == null) {
            RouterUtils.Logger.log("RouterActivity.onCreate intent == null");
            finish();
            return;
        }
        Uri value = intent.getData();
        Bundle extras = intent.getExtras();
        // Yields null when the extra is absent; the checks below treat null and "" alike as no
        // source.
        String from = intent.getStringExtra("RouterFrom");
        // TextUtils.equals is null-safe, so a missing tag does not match and falls through to the
        // Uri check.
        if (TextUtils.equals(from, "not_process")) {
            RouterUtils.Logger.log("RouterActivity 不做处理 not_process");
            finish();
        } else if (value == null) {
            finish();
        } else {
            // isEmpty covers both null and "", so a plain VIEW intent with no "RouterFrom" extra
            // is tagged "outer".
            if (TextUtils.isEmpty(from)) {
                from = "outer";
            }
            RouterUtils.Logger.log("RouterActivity DATA : " + value);
            // The Activity stays open while routing runs; only the callback finishes it on this
            // path. getExtras may be null when the Intent carries none, and that null is passed to
            // the builder unchanged.
            Router.route(RouterRequest.builder().uri(value).from(from).extras(extras).context(this).callback(new RouteCallback() {
                // A separate static hook for the anonymous callback, checked in its two methods
                // instead of the outer class's field.
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.meituan.retail.android.router.intercepter.RouteCallback
                public void onSuccess(RouterResponse routerResponse) {
                    if (PatchProxy.isSupport(new Object[]{routerResponse}, this, patchRedirect, false, "2aa3fa1e1068c79857f736c780e1820e", 4611686018427387904L, new Class[]{RouterResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{routerResponse}, this, patchRedirect, false, "2aa3fa1e1068c79857f736c780e1820e", new Class[]{RouterResponse.class}, Void.TYPE);
                    } else {
                        // RouterActivity.this is needed because a bare this here would refer to
                        // the callback object.
                        RouterActivity.this.finish();
                    }
                }

                @Override // com.meituan.retail.android.router.intercepter.RouteCallback
                public void onFailure(RouterResponse routerResponse) {
                    if (PatchProxy.isSupport(new Object[]{routerResponse}, this, patchRedirect, false, "ab7ef5eb14f42da546e5dd0670ce040e", 4611686018427387904L, new Class[]{RouterResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{routerResponse}, this, patchRedirect, false, "ab7ef5eb14f42da546e5dd0670ce040e", new Class[]{RouterResponse.class}, Void.TYPE);
                    } else {
                        // Failure also closes the Activity, so either outcome of the route ends
                        // this Activity.
                        RouterActivity.this.finish();
                    }
                }
            }).build());
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "346fc5b44df2ae1526a5d202627223d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "346fc5b44df2ae1526a5d202627223d9", new Class[0], Void.TYPE);
            return;
        }
        // onDestroy only chains to the superclass and logs; it releases no state of its own.
        super.onDestroy();
        RouterUtils.Logger.log("RouterActivity.onDestroy ");
    }
}
