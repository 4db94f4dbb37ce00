/*
 * Binds a confirm click to UpdateChecker.onUpdateClicked. create captures the checker, the dialog
 * and an AppUpdate.VersionInfo, and each click forwards all three together with the clicked view,
 * so the handler knows which dialog to close and which version was chosen.
 */
package com.meituan.retail.client.android.update;

import android.app.Dialog;
import android.view.View;

import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Dialog dialog;
    private final AppUpdate.VersionInfo versionInfo;
    private final UpdateChecker updater;

    public UpdateConfirmListener(UpdateChecker updater, Dialog dialog, AppUpdate.VersionInfo versionInfo) {
        this.updater = updater;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    public static View.OnClickListener create(UpdateChecker updater, Dialog dialog, AppUpdate.VersionInfo versionInfo) {
        Object[] objArr = {updater, dialog, versionInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy patch for this method takes precedence; otherwise the three arguments go
        // straight into the constructor unchecked, so a null one reaches onUpdateClicked as null.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5f12d3c911b3599acd49c254ed18b274", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5f12d3c911b3599acd49c254ed18b274");
        }
        return new UpdateConfirmListener(updater, dialog, versionInfo);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7c1c1f2eb8f0e9fc488fff3ef81f447", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7c1c1f2eb8f0e9fc488fff3ef81f447");
        } else {
            // When a patch handles the click, this branch and so onUpdateClicked are not reached.
            UpdateChecker.onUpdateClicked(this.updater, this.dialog, this.versionInfo, view);
        }
    }
}
