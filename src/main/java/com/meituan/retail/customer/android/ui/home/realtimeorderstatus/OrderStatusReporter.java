/*
 * Sends two kinds of analytics events through Reporter2. recordReported fires at most once per id
 * for the life of this instance and uses reportedIds to remember which ids it has sent.
 * reportExposure fires on every call.
 */
package com.meituan.retail.customer.android.ui.home.realtimeorderstatus;

import com.meituan.retail.android.report.Reporter2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class OrderStatusReporter {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * Holds the ids already reported. It starts empty, only grows and is never cleared, so a new
     * reporter is needed before the same id can be reported again.
     */
    private Set<Long> reportedIds;

    public OrderStatusReporter() {
        // When PatchProxy.isSupport finds a redirect in sPatchRedirect, accessDispatch runs
        // instead of this body, and the return leaves reportedIds unset.
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
            return;
        }
        this.reportedIds = new HashSet();
    }

    public void recordReported(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, sPatchRedirect, false, "");
        } else if (!this.reportedIds.contains(Long.valueOf(id))) {
            // Each id is reported only once
            this.reportedIds.add(Long.valueOf(id));
            Reporter2.reportWithConfig("");
        }
    }

    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, "");
        } else {
            Reporter2.reportDefault("");
        }
    }
}
