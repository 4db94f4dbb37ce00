/*
 * Shows the set-password page, titled from a serialized SetPasswordProcessInfo that the launching
 * intent carries under "processInfo", and logs analytics events when the page starts and stops.
 * When a child activity returns with request code 678, the activity takes the submit URL from the
 * returned soter key result and sends a request tagged 6 through PayActivity.sendRequest, acting
 * as both its context and its callback. The RequestCallback methods then show or hide progress,
 * toast the outcome, record a failed open in FingerprintOpenState and end the pay flow through
 * PayActivity.finishPay. Every method first checks the static patch hook and runs the patch in
 * place of its own body when PatchProxy supports it.
 */
package com.meituan.android.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.R;
import com.meituan.android.pay.common.status.FingerprintOpenState;
import com.meituan.android.pay.config.PayPageConfig;
import com.meituan.android.pay.fingerprint.FingerprintPayConfig;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.SetPasswordProcessInfo;
import com.meituan.android.pay.model.bean.UpLoadSoterKeyResult;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.config.PageConfig;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.DialogUtils;
import com.meituan.android.paycommon.lib.utils.ProgressTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SetPasswordActivity extends PayBaseFragmentActivity implements RequestCallback {
    /**
     * Static hot-patch hook. While it is null, every method runs its own body; each method passes
     * its own index to PatchProxy so that a patch can replace methods one at a time.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1381)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1381);
        } else {
            super.onCreate(savedInstanceState);
            // The title comes from the launching intent, so callers choose the page title through
            // the process info they pass in.
            setTitle(resolveTitle());
        }
    }

    @Override
    public PageConfig createPageConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1382)) {
            return (PageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1382);
        } else {
            return new PayPageConfig();
        }
    }

    /**
     * Uses the process info's page title when the extra is present and the title is neither null
     * nor empty; otherwise it falls back to the built-in set-password string, so a page title of
     * "" also gives the default.
     */
    private String resolveTitle() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1383)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1383);
        } else if (getIntent().getSerializableExtra("processInfo") != null && !TextUtils.isEmpty(((SetPasswordProcessInfo) getIntent().getSerializableExtra("processInfo")).getPageTitle())) {
            return ((SetPasswordProcessInfo) getIntent().getSerializableExtra("processInfo")).getPageTitle();
        } else {
            return getString(R.string.mpay__title_set_password);
        }
    }

    /**
     * Returns null when the launching intent has no "processInfo" extra, so callers must check the
     * result before using it.
     */
    public SetPasswordProcessInfo getProcessInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1384)) {
            return (SetPasswordProcessInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1384);
        } else {
            return (SetPasswordProcessInfo) getIntent().getSerializableExtra("processInfo");
        }
    }

    @Override
    protected void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1385)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1385);
        } else {
            super.onStart();
            // Logged each time the page becomes visible, paired with the CLOSE event that onStop
            // logs.
            AnalyseUtils.logBidEvent("b_wkbYM", "POP", null);
        }
    }

    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1386)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1386);
        } else {
            // The close event is logged before the base class stops the activity.
            AnalyseUtils.logBidEvent("b_GHMHT", "CLOSE", null);
            super.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1387)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1387);
            return;
        }
        // The base class runs first, so it still gets to handle results for request codes this
        // method ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // 678: result of opening fingerprint pay
        if (requestCode == 678) {
            // A null result intent is handled exactly like a failed open: log, toast, then end the
            // pay flow.
            if (data != null) {
                Map<String, Object> param = (Map<String, Object>) data.getSerializableExtra("param");
                Map<String, Object> extraParams = (Map<String, Object>) data.getSerializableExtra("extraData");
                UpLoadSoterKeyResult soterKeyResult = (UpLoadSoterKeyResult) data.getSerializableExtra("upload_soter_key_result");
                // The request is sent only when resultCode is 0 and the soter key result carries
                // verify info; any other combination takes the failure branch.
                if (resultCode == 0 && soterKeyResult != null && soterKeyResult.getSoterVerifyInfo() != null) {
                    // The flow is not finished here. The tag 6 response comes back to
                    // onRequestSucc or onRequestException on this activity, and those callbacks
                    // toast the outcome and call finishPay.
                    PayActivity.sendRequest(soterKeyResult.getSoterVerifyInfo().getSubmitUrl(), param, extraParams, 6, this, this);
                    AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onActivityResult", "open_fingerprintPay", String.valueOf(FingerprintPayConfig.fingerprintType));
                } else {
                    AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onActivityResult", "open_fingerprintPay_fail", String.valueOf(FingerprintPayConfig.fingerprintType));
                    DialogUtils.showToast(this, this.getString(R.string.mpay__open_fingerprint_fail), DialogUtils.ToastType.TOAST_TYPE_EXCEPTION);
                    PayActivity.finishPay((Context) this);
                }
            } else {
                AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onActivityResult", "open_fingerprintPay_fail", String.valueOf(FingerprintPayConfig.fingerprintType));
                DialogUtils.showToast(this, this.getString(R.string.mpay__open_fingerprint_fail), DialogUtils.ToastType.TOAST_TYPE_EXCEPTION);
                PayActivity.finishPay((Context) this);
            }
        }
    }

    @Override
    public void onRequestSucc(int i, Object obj) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 1388)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 1388);
        } else if (i == 6) {
            BankInfo bankInfo = (BankInfo) obj;
            if (bankInfo.isOpen()) {
                AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onRequestSucc", "open_fingerprintPay_success", String.valueOf(FingerprintPayConfig.fingerprintType));
                DialogUtils.showToast(this, TextUtils.isEmpty(bankInfo.getPageMessage()) ? this.getResources().getString(R.string.mpay__open_fingerprint_success) : bankInfo.getPageMessage(), DialogUtils.ToastType.TOAST_TYPE_SUCCESS);
            } else {
                AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onRequestSucc", "open_fingerprintPay_fail", String.valueOf(FingerprintPayConfig.fingerprintType));
                // The failed open is recorded in shared static state so that code outside this
                // activity can see it.
                FingerprintOpenState.setFailed(true);
                DialogUtils.showToast(this, TextUtils.isEmpty(bankInfo.getPageMessage()) ? this.getResources().getString(R.string.mpay__open_fingerprint_fail) : bankInfo.getPageMessage(), DialogUtils.ToastType.TOAST_TYPE_EXCEPTION);
            }
            PayActivity.finishPay((Context) this);
        }
    }

    @Override
    public void onRequestException(int i, Exception exc) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, 1389)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, 1389);
        } else if (i == 6) {
            AnalyseUtils.logMethodEvent(SetPasswordActivity.class.getSimpleName(), "onRequestSucc", "open_fingerprintPay_fail", String.valueOf(FingerprintPayConfig.fingerprintType));
            FingerprintOpenState.setFailed(true);
            DialogUtils.showToast(this, this.getString(R.string.mpay__open_fingerprint_fail), DialogUtils.ToastType.TOAST_TYPE_EXCEPTION);
            PayActivity.finishPay((Context) this);
        }
    }

    @Override
    public void onRequestFinal(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1390)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1390);
        } else {
            // Runs for every tag and hides the progress that onRequestStart shows.
            hideProgress();
        }
    }

    @Override
    public void onRequestStart(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1391)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1391);
        } else {
            showProgress(ProgressTypeUtils.getDefaultType());
        }
    }
}
