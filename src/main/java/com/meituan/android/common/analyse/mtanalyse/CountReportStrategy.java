/*
 * Decides when stored analytics events should be reported: a report is due once the event table
 * behind the given DbController holds at least 100 rows, whichever event triggered the check.
 */
package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CountReportStrategy implements ReportStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DbController dbController;

    public CountReportStrategy(DbController dbController) {
        if (PatchProxy.isSupport(new Object[]{dbController}, this, changeQuickRedirect, false, "7d96d0fb211256804b491081cc19f966", 4611686018427387904L, new Class[]{DbController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbController}, this, changeQuickRedirect, false, "7d96d0fb211256804b491081cc19f966", new Class[]{DbController.class}, Void.TYPE);
        } else {
            this.dbController = dbController;
        }
    }

    @Override
    public boolean needReport(Event event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "adbb1495765a800071c637cb9572e0de", 4611686018427387904L, new Class[]{Event.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "adbb1495765a800071c637cb9572e0de", new Class[]{Event.class}, Boolean.TYPE)).booleanValue();
        } else {
            // The event argument is not read. With 99 rows this returns false and with 100 it
            // returns true; because count returns 0 when its query fails, a database error also
            // yields false.
            return dbController.count() >= 100;
        }
    }


}
