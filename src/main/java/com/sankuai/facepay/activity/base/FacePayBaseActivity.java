/*
 * Base activity for face-pay screens that adds page analytics and a single loading dialog on top
 * of PayBaseActivity. onCreate makes an analyseId and reports page creation. The start, resume and
 * pause hooks send further events with that id only when isTrackingEnabled returns true; it
 * returns false here, so a subclass must override it to turn them on. The same flag makes
 * usesCustomAnalytics return true. showLoading and hideProgress share the progressDialog field, so
 * this class shows only one dialog at a time.
 */
package com.sankuai.facepay.activity.base;

import android.os.Bundle;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.utils.AnalyticsUtils;
import com.sankuai.facepay.view.FacePayProgressDialog;

public class FacePayBaseActivity extends PayBaseActivity {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Last dialog created by showProgressDialog; hideProgress dismisses it and sets the field back
     * to null.
     */
    protected FacePayProgressDialog progressDialog;

    /**
     * pd 信息统计埋点Id
     **/
    protected String analyseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "0e396251bc15cd0bdfdd8453fe50e71f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "0e396251bc15cd0bdfdd8453fe50e71f");
            return;
        }
        super.onCreate(savedInstanceState);

        // Created after super.onCreate and kept for the activity's lifetime, since every later
        // tracking call passes this same id.
        analyseId = AnalyseUtils.createAnalyseId(this);
        AnalyseUtils.onPageCreated(analyseId, getPageName());
    }

    @Override
    public boolean isBaseOptionEnabled() {
        return false;
    }

    @Override
    public boolean usesCustomAnalytics() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c2acf8551d7ea605179537b185a170d5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c2acf8551d7ea605179537b185a170d5")).booleanValue();
        }
        // With tracking on the answer is forced to true; otherwise the parent's answer is used.
        if (isTrackingEnabled()) {
            return true;
        }
        return super.usesCustomAnalytics();
    }

    /**
     * Returns false here, so the onStart, onResume and onPause events stay off until a subclass
     * overrides it.
     */
    public boolean isTrackingEnabled() {
        return false;
    }

    /**
     * 页面添加PD统计信息
     * 在onResume中调用
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e082dc56d85edba329b4f2fce4f7b63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e082dc56d85edba329b4f2fce4f7b63");
            return;
        }
        super.onResume();
        if (isTrackingEnabled()) {
            // Runs after super.onResume, and getPageParams is read again at each resume.
            AnalyticsUtils.trackEventWithParams(analyseId, getPageName(), getPageParams());
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5fe1e45e3bad0a61a9f16c7ecff05c6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5fe1e45e3bad0a61a9f16c7ecff05c6b");
            return;
        }
        super.onStart();
        if (isTrackingEnabled()) {
            AnalyticsUtils.trackEvent(analyseId);
        }
    }

    /**
     * 上报PD统计信息
     * 在onPause中调用
     */

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e653f5818b17d85b63bfa7cb5b9569ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e653f5818b17d85b63bfa7cb5b9569ec");
            return;
        }
        super.onPause();
        if (isTrackingEnabled()) {
            // Sends the same id and page name used in onResume, with page params read again at
            // pause time.
            AnalyticsUtils.reportEventWithParams(analyseId, getPageName(), getPageParams());
        }
    }

    //loading动画
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3dfcbcc97680bdd083a1501a0e46e7cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3dfcbcc97680bdd083a1501a0e46e7cc");
        } else {
            // Always uses the CHRY process type.
            showProgressDialog(FacePayProgressDialog.ProcessType.CHRY);
        }
    }

    private void showProgressDialog(FacePayProgressDialog.ProcessType processType) {
        if (PatchProxy.isSupport(new Object[]{processType}, this, patchRedirect, false, "b5883701c5f7181e099c619a676fb417", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{processType}, this, patchRedirect, false, "b5883701c5f7181e099c619a676fb417");
            return;
        }
        // Skipped on a finishing or destroyed activity, where a dialog window cannot be attached.
        // Also skipped while a dialog is already showing, so repeated calls do not stack dialogs.
        if (!isFinishing() && !destroyed &&
                (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new FacePayProgressDialog(this, processType);
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81dd7ecd4ce570a9cbd4f9268b3cd732", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81dd7ecd4ce570a9cbd4f9268b3cd732");
            return;
        }
        // Only a showing dialog is dismissed; if the activity is finishing or destroyed, the field
        // is left as it is.
        if (!isFinishing() && !destroyed &&
                progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
