/*
 * Shows the payment password settings screen with two actions: retrieving a forgotten password and
 * changing the current one. Retrieving opens RetrievePasswordActivity directly. Changing first
 * fetches page tip text through PayAccountRetrofitService.getPreModifyPasswordPageTip and, only on
 * success, opens WalletConfirmPswActivity with that text. One ClickRecorder created in onCreate is
 * shared by both click handlers, which record a label in it before acting. The request callbacks
 * show a progress indicator while the request runs and pass failures to ErrorHandler.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.page.PayPageIds;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ClickRecorder;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PayPasswordSettingsActivity extends PayBaseActivity implements RetrofitCallback {

    /**
     * PatchProxy redirect target: a patched method hands its call to accessDispatch and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tags the pre-modify request so that onRequestSuccess acts only on that response.
     */
    private static final int PRE_MODIFY_REQUEST_CODE = 1;
    public PayPasswordSettingsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e572b49d85001b123e87400a012ac7f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e572b49d85001b123e87400a012ac7f8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f8d4fdbef36172d55d4675fd04ec8f0d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f8d4fdbef36172d55d4675fd04ec8f0d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.payaccount_password_settings);

        // The action bar may be absent, so the title is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.payaccount_password_setting_title);
        }
        // Both lambdas below capture this one recorder, so labels from both buttons collect in the
        // same instance for the life of the activity.
        ClickRecorder recordUtils = new ClickRecorder();
        findViewById(R.id.retrieve_password).setOnClickListener(v -> retrievePassword(recordUtils, v));

        findViewById(R.id.modify_password).setOnClickListener(v -> modifyPassword(recordUtils, v));

        // Logged once while onCreate runs, with whatever records the recorder holds at that
        // moment.
        AnalyseUtils.logTypedEvent("b_phajjftk", "点击设置", recordUtils.getRecords(), AnalyseUtils.EventType.CLICK, -1);
    }

    private void retrievePassword(ClickRecorder recordUtils, View v){
        if (PatchProxy.isSupport(new Object[]{recordUtils, v}, this, changeQuickRedirect, false, "d3c468e52e21e078847852d8b0a78b67", 4611686018427387904L, new Class[]{ClickRecorder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordUtils, v}, this, changeQuickRedirect, false, "d3c468e52e21e078847852d8b0a78b67", new Class[]{ClickRecorder.class, View.class}, Void.TYPE);
            return;
        }
        // Two analytics events bracket the launch: one before the click is recorded and one after
        // startForResult returns.
        AnalyseUtils.logEvent("b_9yygvo10", (Map) null);
        recordUtils.record("找回支付密码");
        RetrievePasswordActivity.startForResult(this, 111);
        AnalyseUtils.logEvent("b_ttrlav0t", (Map) null);
    }

    private void modifyPassword(ClickRecorder recordUtils, View v){
        if (PatchProxy.isSupport(new Object[]{recordUtils, v}, this, changeQuickRedirect, false, "a94a34c32df2aaff7cff5305e545a379", 4611686018427387904L, new Class[]{ClickRecorder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordUtils, v}, this, changeQuickRedirect, false, "a94a34c32df2aaff7cff5305e545a379", new Class[]{ClickRecorder.class, View.class}, Void.TYPE);
            return;
        }
        // This handler opens no page itself. The next screen opens only from onRequestSuccess, so
        // a failed request leaves the user on this screen.
        recordUtils.record("修改支付密码");
        // The callbacks for this request arrive with PRE_MODIFY_REQUEST_CODE as their int
        // argument.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, PRE_MODIFY_REQUEST_CODE).getPreModifyPasswordPageTip();
    }

    @Override
    public void onRequestSuccess(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "9cf0332532db62b00ad0dba0d6fc0d13", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "9cf0332532db62b00ad0dba0d6fc0d13", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (i == PRE_MODIFY_REQUEST_CODE) {
            PasswordPageText pageText = (PasswordPageText) obj;
            Intent intent = new Intent(this, WalletConfirmPswActivity.class);
            intent.putExtra("page_tip", pageText);
            intent.putExtra("scene", 1);
            // Started without a result, so this screen does nothing when the confirm page closes.
            startActivity(intent);
        }
    }

    @Override
    public void onRequestError(int i, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "2450daf51ac41ca8b543b84677495b53", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "2450daf51ac41ca8b543b84677495b53", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Errors are passed to ErrorHandler together with MeituanPayManagerActivity.class as
            // the class argument.
            ErrorHandler.handleException(this, exc, MeituanPayManagerActivity.class);
        }
    }

    @Override
    public void onRequestStart(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "011314fddaeaf029597199e664ce38c9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "011314fddaeaf029597199e664ce38c9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The progress indicator is shown for the duration of the request and is hidden again
            // in onRequestFinish.
            showProgress();
        }
    }

    @Override
    public void onRequestFinish(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "409030ca4816a9232569853970c9d4d8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "409030ca4816a9232569853970c9d4d8", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hiding the progress indicator passes along the current page id from PayPageIds.
            hideProgress(PayPageIds.getPageId());
        }
    }
};
