/*
 * Runs the payment settings screen. It builds a list of settings cells from a PayPassResponse:
 * first from a copy cached on disk and read in onCreate, then from a fresh server fetch started in
 * onResume. Each server request goes through RetrofitManager with an integer tag, and the four
 * RetrofitCallback methods branch on that tag to show progress, render results, open follow-up
 * pages or reset state. Cells that open a link keep it in their view tag, which onClick reads back
 * when the cell is tapped. The fingerprint-pay switch has its own chain: a status check, then
 * either a password confirmation page to enable it or a close request to disable it, with
 * fingerprintOpen holding the state the switch shows.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.password.bean.WalletIsFingerprintPayAllowedResponse;
import com.meituan.android.payaccount.paymanager.bean.AdditionalSetting;
import com.meituan.android.payaccount.paymanager.bean.AuthenticationInfo;
import com.meituan.android.payaccount.paymanager.bean.BioEntry;
import com.meituan.android.payaccount.paymanager.bean.DeductEntry;
import com.meituan.android.payaccount.paymanager.bean.PayHashInfo;
import com.meituan.android.payaccount.paymanager.bean.PayManagerInfoStorage;
import com.meituan.android.payaccount.paymanager.bean.PayPassResponse;
import com.meituan.android.payaccount.paymanager.bean.SupplementAgreementCallbackInfo;
import com.meituan.android.payaccount.paymanager.bean.TouchPayInfo;
import com.meituan.android.payaccount.paymanager.bean.Transaction;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.payaccount.verifysms.VerifySMSActivity;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.loading.ProgressType;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.fingerprint.manager.key.core.FingerprintKeyManager;
import com.meituan.android.paybase.fingerprint.manager.storage.FingerprintStorage;
import com.meituan.android.paybase.fingerprint.util.FingerprintSupport;
import com.meituan.android.paybase.fingerprint.util.FingerprintUtils;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DialogUtils;
import com.meituan.android.paybase.utils.DisplayUtils;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paybase.widgets.agreement.AgreementBean;
import com.meituan.android.paybase.widgets.errorview.ErrorView;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayActivityHelper;
import com.meituan.android.paycommon.lib.utils.TitleRecorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, the network callback for every tagged request and the
 * retry listener for the error view. The tag passed to RetrofitManager.create decides which branch
 * of each callback handles a response.
 */
public class MeituanPayManagerActivity extends PayBaseActivity implements View.OnClickListener, RetrofitCallback, ErrorView.OnRetryListener {
    /**
     * PatchProxy.isSupport reads this at the top of each guarded method. When it reports support,
     * accessDispatch runs the call instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the full settings fetch. onRequestStart shows the loading view for it, and
     * onRequestException shows the error view for it, only while no settings info is on screen.
     */
    public static final int TAG_SETTING_INFO = 0;
    /**
     * These match the literal "enable" and "disable" strings that onFingerprintCheckBoxClick and
     * onSuspendFingerprintClick send to getFingerprintPayStatus.
     */
    public static final String FINGERPRINT_ENABLE = "enable";
    public static final String FINGERPRINT_DISABLE = "disable";
    private static final String TAG = "MeituanPayManagerActivity";
    /**
     * This is an activity request code, not a network tag. onActivityResult matches it to toast
     * the outcome of enabling fingerprint pay.
     */
    private static final int REQUEST_CODE_OPEN_FINGERPRINT = 4;
    /**
     * Network tags 1 to 3 route the fingerprint flow in onRequestSuccess. Tag 1 is the status
     * check for turning the switch on, tag 2 the check for turning it off, and tag 3 the close
     * call sent after an allowed off check.
     */
    private static final int TAG_FINGERPRINT_ENABLE_STATUS = 1;
    private static final int TAG_FINGERPRINT_DISABLE_STATUS = 2;
    private static final int TAG_CLOSE_FINGERPRINT = 3;
    /**
     * Results for tags 5 and 6 are PasswordPageText objects. They are forwarded to
     * WalletConfirmPswActivity with scene 1 and scene 2.
     */
    private static final int TAG_PASSWORD_PAGE_TIP = 5;
    private static final int TAG_NO_PASS_PAY_TIP = 6;
    /**
     * Extra key under which the scene is passed to the no-password pay confirmation page.
     * onRequestSuccess writes the same key as a literal string.
     */
    public static final String KEY_SCENE_FOR_TRANSMISSION = "sceneForTransmission";
    public static final String KEY_SCENE = "scene";
    /**
     * Appended to getCacheDir() in onCreate to form the path of the cached settings response.
     */
    private static final String PAY_PASS_INFO_FILE = "/pay_pass_Info";
    /**
     * Keeps the last settings response on disk. It is read once in onCreate and overwritten after
     * each successful settings fetch.
     */
    private PayManagerInfoStorage infoStorage;
    // Cleared while a fingerprint status request is pending, so that only one is sent at a time
    private boolean fingerprintRequestAllowed;
    /**
     * The state the fingerprint switch displays. It comes from the server's TouchPayInfo, is
     * forced to false when no fingerprints are enrolled, and is updated by the close response.
     */
    private boolean fingerprintOpen;
    /**
     * True once any settings response is on screen, cached or fetched. While true, a settings
     * fetch neither shows the loading view nor replaces the content with the error view.
     */
    private boolean hasPayManagerInfo;
    /**
     * Stops a second agreement dialog from stacking on the first, because each refetch on resume
     * can return an agreement again. The dialog's dismiss listener clears it.
     */
    private boolean agreementDialogShowing;
    /**
     * Query parameter from the launch URI, or null when there is none. It is sent with the page
     * analytics and forwarded to the no-password pay page.
     */
    private String scene;
    /**
     * The last TouchPayInfo from a response whose fingerprint cell was shown. It supplies dialog
     * texts and cell content; while it is null, the string resources are used instead.
     */
    private TouchPayInfo touchPayInfo;
    /**
     * Copied from touchPayInfo and sent as finger_type to the confirmation page when enabling. It
     * is 0 until a response sets it.
     */
    private int fingerprintProcess;

    public MeituanPayManagerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28be399d4eb1dce9fcbf45615be2fa71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28be399d4eb1dce9fcbf45615be2fa71", new Class[0], Void.TYPE);
            return;
        }
        // Fingerprint requests start out allowed. The open, cached-info and agreement-dialog flags
        // start false until a response sets them.
        this.fingerprintRequestAllowed = true;
        this.fingerprintOpen = false;
        this.hasPayManagerInfo = false;
        this.agreementDialogShowing = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "83465a7fcbc77712a78dc99c3213a76f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "83465a7fcbc77712a78dc99c3213a76f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The layout must be set before bindViews, which looks up its cells by id and wires their
        // listeners.
        super.onCreate(bundle);
        setContentView(R.layout.payaccount_password_index);
        getSupportActionBar().setTitle(R.string.payaccount_user_admin_pay_password);
        bindViews();
        // The cached response is rendered with fromServer false, so it never raises the agreement
        // dialog. The fresh copy arrives after onResume calls fetchSettingInfo.
        String cachePath = getCacheDir() + PAY_PASS_INFO_FILE;
        this.infoStorage = PayManagerInfoStorage.getInstance(this, cachePath);
        this.infoStorage.setCacheDir(cachePath);
        PayPassResponse payManagerInfo = this.infoStorage.getPayManagerInfo();
        showPayManagerInfo(payManagerInfo, false);
        // If the cache is empty, showPayManagerInfo does nothing and this stays false, so the
        // first fetch shows the full loading view instead.
        this.hasPayManagerInfo = payManagerInfo != null;
        // The scene is read after the cached render. It is used for analytics and the no-password
        // pay path, not for drawing cells.
        parseSceneFromIntent();
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89df922df3b29ee8cfd9428384c4fe4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89df922df3b29ee8cfd9428384c4fe4d", new Class[0], Void.TYPE);
            return;
        }
        // Most cells route to onClick. The fingerprint cell is the exception: it listens only on
        // its checkbox.
        findViewById(R.id.transaction_records).setOnClickListener(this);
        findViewById(R.id.identity_authentication).setOnClickListener(this);
        findViewById(R.id.pay_without_password).setOnClickListener(this);
        CellView cellView = (CellView) findViewById(R.id.manager_fingerprint_cell);
        // Taps on the checkbox go to onFingerprintCheckBoxClick rather than onClick.
        cellView.setCheckBoxClickListener(this::onFingerprintCheckBoxClick);
        findViewById(R.id.auto_deduct).setOnClickListener(this);
        findViewById(R.id.biometric).setOnClickListener(this);
        findViewById(R.id.password_setting).setOnClickListener(this);
        findViewById(R.id.set_passoword).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "27673b5cf9ce6b7592a9e5f866e6df44", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "27673b5cf9ce6b7592a9e5f866e6df44", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Collects the tapped cell's title for the click event sent at the end. A view that
        // matches no branch still sends the event, with nothing added.
        TitleRecorder titles = new TitleRecorder();
        if (view.getId() == R.id.password_setting) {
            titles.add("\u652f\u4ed8\u5bc6\u7801\u8bbe\u7f6e");
            startActivity(new Intent(this, PayPasswordSettingsActivity.class));
        } else if (view.getId() == R.id.set_passoword) {
            titles.add("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
            // The tag holds the mobile number that refreshCells copied from PayHashInfo, or null
            // if there was none. In the null case verifyPhoneForPassword shows a dialog instead of
            // opening the SMS page.
            verifyPhoneForPassword((String) view.getTag());
            AnalyseUtils.trackBid("b_n7tvvs4p", (Map<String, Object>) null);
        } else if (view.getId() == R.id.pay_without_password) {
            titles.add("\u5c0f\u989d\u514d\u5bc6");
            // Fetches the tip text first; a progress indicator shows meanwhile. The confirmation
            // page opens only when tag 6 succeeds in onRequestSuccess.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_NO_PASS_PAY_TIP).getPreSetNoPassPayPageTip();
            AnalyseUtils.trackEvent("b_2h0u44vv", "\u652f\u4ed8\u8bbe\u7f6e\u9875\u9762_\u5c0f\u989d\u514d\u5bc6\u5165\u53e3", new AnalyseUtils.ParamsBuilder().put("scene", this.scene).build(), AnalyseUtils.EventType.CLICK, -1);
            AnalyseUtils.trackBid("b_ckb19lhr", (Map<String, Object>) null);
        } else if (view.getId() == R.id.auto_deduct) {
            titles.add("\u81ea\u52a8\u6263\u6b3e");
            // The link was stored as this cell's tag by refreshCells. An empty link in the
            // response was never stored.
            UrlNavigator.open(this, (String) view.getTag());
        } else if (view.getId() == R.id.biometric) {
            titles.add("\u751f\u7269\u8bc6\u522b");
            // The biometric cell carries no link; its settings page is opened directly.
            startActivity(new Intent(this, BiometricSettingsActivity.class));
            AnalyseUtils.trackBid("b_ckb19lhr", (Map<String, Object>) null);
        } else if (view.getId() == R.id.identity_authentication) {
            titles.add("\u5b9e\u540d\u8ba4\u8bc1");
            UrlNavigator.open(this, (String) view.getTag());
        } else if (view.getId() == R.id.transaction_records) {
            titles.add("\u4ea4\u6613\u8bb0\u5f55");
            UrlNavigator.open(this, (String) view.getTag());
        }
        AnalyseUtils.trackEvent("b_phajjftk", "\u70b9\u51fb\u8bbe\u7f6e", titles.build(), AnalyseUtils.EventType.CLICK, -1);
    }

    @Override
    public void onRequestSuccess(int tag, Object result) {
        // Routes by tag. The cast in each branch relies on the service method behind that tag
        // returning the matching response type.
        if (!PatchProxy.isSupport(new Object[]{new Integer(tag), result}, this, changeQuickRedirect, false, "38327fcc082f6ce3be0b71f718763f1b", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            if (tag == TAG_SETTING_INFO) {
                showContentView();
                PayPassResponse payPassResponse = (PayPassResponse) result;
                // The response gets the current user id before it is written to disk.
                // hasPayManagerInfo then turns true, so later failed fetches keep this content
                // instead of showing the error view.
                payPassResponse.setUserId(PayConfig.getInstance().getUserId());
                this.infoStorage.updatePayManagerInfo(this, payPassResponse);
                this.hasPayManagerInfo = true;
                showPayManagerInfo(payPassResponse, true);
                AnalyseUtils.trackBid("b_uno4zsmk", (Map<String, Object>) null);
            } else if (tag == TAG_FINGERPRINT_ENABLE_STATUS) {
                WalletIsFingerprintPayAllowedResponse walletIsFingerprintPayAllowedResponse = (WalletIsFingerprintPayAllowedResponse) result;
                // Enabling is allowed. The confirmation page gets the server's tip texts, scene 3
                // and the fingerprint process type, and reports back to onActivityResult under
                // REQUEST_CODE_OPEN_FINGERPRINT.
                if (walletIsFingerprintPayAllowedResponse.isAllowed()) {
                    PasswordPageText passwordPageText = new PasswordPageText();
                    passwordPageText.setPageTip(walletIsFingerprintPayAllowedResponse.getPageTip());
                    passwordPageText.setSubPageTip(walletIsFingerprintPayAllowedResponse.getSubPageTip());
                    Intent intent = new Intent(this, WalletConfirmPswActivity.class);
                    intent.putExtra("page_tip", passwordPageText);
                    intent.putExtra("scene", 3);
                    intent.putExtra("finger_type", this.fingerprintProcess);
                    startActivityForResult(intent, REQUEST_CODE_OPEN_FINGERPRINT);
                    AnalyseUtils.trackBid("b_uno4zsmk", (Map<String, Object>) null);
                    return;
                }
                // Not allowed. The server's reject reason is shown in a one-button dialog, and
                // fingerprintOpen is left unchanged.
                WalletIsFingerprintPayAllowedResponse walletIsFingerprintPayAllowedResponse2 = (WalletIsFingerprintPayAllowedResponse) result;
                new DialogFactory.Builder(this).setMessage(walletIsFingerprintPayAllowedResponse2.getRejectDesc()).setRightButton(getString(R.string.paycommon__alert_btn_default_text), Dialog::dismiss).build().show();
                AnalyseUtils.trackBid("b_uvwiiwsv", (Map<String, Object>) null);
            } else if (tag == TAG_FINGERPRINT_DISABLE_STATUS) {
                WalletIsFingerprintPayAllowedResponse walletIsFingerprintPayAllowedResponse3 = (WalletIsFingerprintPayAllowedResponse) result;
                // Disabling is allowed. A second request, tagged 3, closes fingerprint pay for the
                // device fingerprint held by PayConfig.
                if (walletIsFingerprintPayAllowedResponse3.isAllowed()) {
                    RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_CLOSE_FINGERPRINT).closeFingerprintPay(PayConfig.getInstance().getDeviceFingerprint());
                    AnalyseUtils.trackBid("b_oakzgijp", (Map<String, Object>) null);
                    return;
                }
                new DialogFactory.Builder(this).setMessage(walletIsFingerprintPayAllowedResponse3.getRejectDesc()).setRightButton(getString(R.string.paycommon__alert_btn_default_text), Dialog::dismiss).build().show();
                AnalyseUtils.trackBid("b_ybkdi1d3", (Map<String, Object>) null);
            } else if (tag == TAG_CLOSE_FINGERPRINT) {
                WalletOperateFingerprintPayResponse walletOperateFingerprintPayResponse = (WalletOperateFingerprintPayResponse) result;
                // On success the stored fingerprint info is saved as an empty string. In both
                // outcomes the toast falls back to a string resource when the server message is
                // empty.
                if (walletOperateFingerprintPayResponse.isSuccess()) {
                    FingerprintStorage.saveFingerprintInfo(this, "");
                    this.fingerprintOpen = false;
                    ToastUtils.showToast(this, TextUtils.isEmpty(walletOperateFingerprintPayResponse.getMessage()) ? getResources().getString(R.string.payaccount_has_suspend_fingerprintpay) : walletOperateFingerprintPayResponse.getMessage(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                    AnalyseUtils.trackBid("b_q5439h5t", (Map<String, Object>) null);
                } else {
                    // A failed close leaves the switch shown as on.
                    this.fingerprintOpen = true;
                    ToastUtils.showToast(this, TextUtils.isEmpty(walletOperateFingerprintPayResponse.getMessage()) ? getResources().getString(R.string.payaccount_fail_to_close_fingerprintpay) : walletOperateFingerprintPayResponse.getMessage(), ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
                    AnalyseUtils.trackBid("b_wz2a7a19", (Map<String, Object>) null);
                }
                // The cell is redrawn from fingerprintOpen. A full refetch then brings the rest of
                // the page in line with the server and makes fingerprint requests allowed again.
                updateFingerprintCell(this.fingerprintOpen, this.touchPayInfo);
                fetchSettingInfo();
            } else if (tag == TAG_PASSWORD_PAGE_TIP) {
                PasswordPageText passwordPageText2 = (PasswordPageText) result;
                Intent intent2 = new Intent(this, WalletConfirmPswActivity.class);
                intent2.putExtra("page_tip", passwordPageText2);
                intent2.putExtra("scene", 1);
                // Scene 1 opens the confirmation page without expecting a result back.
                startActivity(intent2);
            } else if (tag == TAG_NO_PASS_PAY_TIP) {
                PasswordPageText passwordPageText3 = (PasswordPageText) result;
                Intent intent3 = new Intent(this, WalletConfirmPswActivity.class);
                intent3.putExtra("page_tip", passwordPageText3);
                intent3.putExtra("scene", 2);
                // The scene may be null here when the launch URI had no scene parameter.
                intent3.putExtra("sceneForTransmission", this.scene);
                startActivity(intent3);
            } else if (tag == 71234) {
                ToastUtils.showToast(this, ((SupplementAgreementCallbackInfo) result).getMessage(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag), result}, this, changeQuickRedirect, false, "38327fcc082f6ce3be0b71f718763f1b", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        }
    }

    @Override
    public void onRequestException(int tag, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag), exception}, this, changeQuickRedirect, false, "c0c26b3d9b517a4822bacd487072696b", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag), exception}, this, changeQuickRedirect, false, "c0c26b3d9b517a4822bacd487072696b", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // A failed status check makes fingerprint requests allowed again, so the user can tap
        // again.
        if (tag == TAG_FINGERPRINT_DISABLE_STATUS || tag == TAG_FINGERPRINT_ENABLE_STATUS) {
            this.fingerprintRequestAllowed = true;
        }
        // When content is already on screen, a failed settings fetch keeps it. Only an empty page
        // is replaced by the error view, whose retry button calls onRetry.
        if (tag == TAG_SETTING_INFO && !this.hasPayManagerInfo) {
            showErrorView((ErrorView.OnRetryListener) this);
        }
        // Every failure goes to the shared exception handler, including tags that have no branch
        // above.
        PayActivityHelper.handleException(this, exception, MeituanPayManagerActivity.class);
    }

    @Override
    public void onRequestFinish(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, "5c541a4074f423f671d3a30d780a9853", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, "5c541a4074f423f671d3a30d780a9853", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reset here as well as in onRequestException, so a status check that ends by either route
        // frees the next tap.
        if (tag == TAG_FINGERPRINT_DISABLE_STATUS || tag == TAG_FINGERPRINT_ENABLE_STATUS) {
            this.fingerprintRequestAllowed = true;
        }
        // Hides the progress indicator for every tag, including tags for which onRequestStart
        // showed none.
        hideProgress();
    }

    @Override
    public void onRequestStart(int tag) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, "071d914cd63202c2f1f1fdb4b587ed01", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Tags 1, 3, 5 and 6 show a blocking progress indicator. The settings fetch shows the
            // full loading view only while nothing is on screen.
            if (TAG_FINGERPRINT_ENABLE_STATUS == tag || TAG_CLOSE_FINGERPRINT == tag || TAG_PASSWORD_PAGE_TIP == tag || TAG_NO_PASS_PAY_TIP == tag) {
                showProgress(ProgressType.getDefault());
            } else if (tag == TAG_SETTING_INFO && !this.hasPayManagerInfo) {
                showLoadingView();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, "071d914cd63202c2f1f1fdb4b587ed01", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onRetry() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78e96f9d8809a232660e7166f5b2d94b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Called from the error view; runs the same fetch as onResume.
            fetchSettingInfo();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78e96f9d8809a232660e7166f5b2d94b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Does nothing for a null response. Otherwise it fills the fixed cells, rebuilds the dynamic
     * ones and sends one view event listing the titles shown. Only fromServer true can raise the
     * agreement dialog.
     */
    public void showPayManagerInfo(PayPassResponse payPassResponse, boolean fromServer) {
        if (PatchProxy.isSupport(new Object[]{payPassResponse, new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "22066248407dfa4f2cea969d599f3d20", 4611686018427387904L, new Class[]{PayPassResponse.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payPassResponse, new Byte(fromServer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "22066248407dfa4f2cea969d599f3d20", new Class[]{PayPassResponse.class, Boolean.TYPE}, Void.TYPE);
        } else if (payPassResponse != null) {
            // One TitleRecorder is shared by both helpers, so a single event lists the fixed and
            // the dynamic cells together.
            TitleRecorder titles = new TitleRecorder();
            refreshCells(payPassResponse, titles);
            showAdditionalSettings(payPassResponse.getAdditionalSettings(), titles);
            // The agreement dialog appears only for a server response that carries an agreement,
            // and only when none is already showing. For example, if two resumes both return an
            // agreement, only one dialog is shown until it is dismissed.
            if (!this.agreementDialogShowing && fromServer && payPassResponse.getAgreement() != null) {
                this.agreementDialogShowing = true;
                AgreementDialog agreementDialog = AgreementDialog.create(this, payPassResponse.getAgreement(), this);
                // The lambda captures the dialog itself, so onAgreementDismissed can clear the
                // flag and dismiss that exact instance.
                agreementDialog.setOnDismissListener(dialogInterface -> onAgreementDismissed(agreementDialog, dialogInterface));
                agreementDialog.show();
            }
            // The view event carries every title added by refreshCells and showAdditionalSettings,
            // in the order the cells were rendered.
            AnalyseUtils.trackEvent("b_XON3N", "\u8bbe\u7f6e\u6570\u636e\u5c55\u793a", titles.build(), AnalyseUtils.EventType.VIEW, -1);
        }
    }

    /**
     * Clears agreementDialogShowing so a later server response can show the dialog again.
     */
    private void onAgreementDismissed(AgreementDialog agreementDialog, DialogInterface dialogInterface) {
        if (!PatchProxy.isSupport(new Object[]{agreementDialog, dialogInterface}, this, changeQuickRedirect, false, "5941a9ce489324e60f76d580570f2e56", 4611686018427387904L, new Class[]{AgreementDialog.class, DialogInterface.class}, Void.TYPE)) {
            this.agreementDialogShowing = false;
            DialogUtils.dismiss(agreementDialog);
        } else {
            PatchProxy.accessDispatch(new Object[]{agreementDialog, dialogInterface}, this, changeQuickRedirect, false, "5941a9ce489324e60f76d580570f2e56", new Class[]{AgreementDialog.class, DialogInterface.class}, Void.TYPE);
        }
    }

    /**
     * Sends the settings request with the client info, fingerprint info, key info, support type
     * and PayConfig's device fingerprint. It first sets fingerprintRequestAllowed to true, so each
     * refresh re-opens the switch path.
     */
    private void fetchSettingInfo() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "906248e1b83b1f468c7a9a7342ed91f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.fingerprintRequestAllowed = true;
            // The support type is concatenated with an empty string so it is sent as text.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_SETTING_INFO).getMTPaySettingInfo(PayUtils.getClientInfo(this), FingerprintUtils.getFingerprintInfo(), FingerprintKeyManager.getKeyInfo(), FingerprintSupport.getSupportType(this) + "", PayConfig.getInstance().getDeviceFingerprint());
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "906248e1b83b1f468c7a9a7342ed91f4", new Class[0], Void.TYPE);
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "021866819dda2d0ac45d0aeb506d2f1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onResume();
            // Refetches on every resume. This includes coming back from the confirmation, SMS,
            // settings and system pages, so changes made there appear here.
            fetchSettingInfo();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "021866819dda2d0ac45d0aeb506d2f1b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Runs two independent checks on the result: the fingerprint enable outcome for its request
     * code, and result code 1111 for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message;
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "8068e1dd9e0a1d3c1c01478508e5728e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "8068e1dd9e0a1d3c1c01478508e5728e", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the fingerprint enable flow uses a request code here. Result 1 shows a success
        // toast and result 2 a failure toast, each preferring the returned fingerprint_pay_result
        // text; any other result shows nothing.
        if (requestCode == REQUEST_CODE_OPEN_FINGERPRINT) {
            // The extra can also come back null. TextUtils.isEmpty treats null and empty alike and
            // selects the resource text.
            String payResult = "";
            if (intent != null) {
                payResult = intent.getStringExtra("fingerprint_pay_result");
            }
            if (resultCode == 1) {
                Context context = this;
                if (TextUtils.isEmpty(payResult)) {
                    message = getString(R.string.paycommon__open_fingerprint_success);
                } else {
                    message = payResult;
                }
                ToastUtils.showToast(context, message, ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
            } else if (resultCode == 2) {
                Context context2 = this;
                if (TextUtils.isEmpty(payResult)) {
                    message = getString(R.string.paycommon__open_fingerprint_fail);
                } else {
                    message = payResult;
                }
                ToastUtils.showToast(context2, message, ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
            }
        }
        // Checked for any request code. Result 1111 makes PayActivityHelper return to this
        // activity.
        if (resultCode == 1111) {
            PayActivityHelper.returnToActivity(this, MeituanPayManagerActivity.class);
        }
    }

    private void openSystemSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a59e81d632918f66517d1be654e0ce58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a59e81d632918f66517d1be654e0ce58", new Class[0], Void.TYPE);
        } else {
            // Opens the general system Settings screen through its standard action string.
            startActivity(new Intent("android.settings.SETTINGS"));
        }
    }

    /**
     * With a non-empty phone number, opens SMS verification for that number. With null or an empty
     * string, shows a message-only dialog instead.
     */
    private void verifyPhoneForPassword(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "0ff2308efed1021fb5a1e983a5f72645", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "0ff2308efed1021fb5a1e983a5f72645", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(phone)) {
            AnalyseUtils.trackBid("b_jlck959z", (Map<String, Object>) null);
            Intent intent = new Intent(this, VerifySMSActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else {
            new DialogFactory.Builder(this).setMessage(getString(R.string.payaccount_text_no_mobile_password)).build().show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "bca1aea1b2dd81d40e6ff2c2cfda65a7", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "bca1aea1b2dd81d40e6ff2c2cfda65a7", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // The platform can deliver a new intent to this running instance. PayActivityHelper
        // decides from that intent whether the page should close.
        if (PayActivityHelper.shouldFinish(intent)) {
            finish();
        }
    }

    /**
     * Decides what a tap on the switch does, based on fingerprintOpen and the device state. When
     * on, it asks to confirm disabling. When off with enrolled fingerprints, it requests enabling.
     * When off with hardware but no enrolled fingerprints, it points the user to system settings.
     */
    private void onFingerprintCheckBoxClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c24c4f2905c696b28633b4eba7cfa34c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c24c4f2905c696b28633b4eba7cfa34c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        TitleRecorder titles = new TitleRecorder();
        titles.add("\u6307\u7eb9\u652f\u4ed8");
        // Re-applies the current state first, so the checkbox shows fingerprintOpen whatever the
        // tap did to it. The state itself changes only after server responses.
        updateFingerprintCell(this.fingerprintOpen, this.touchPayInfo);
        if (this.fingerprintOpen) {
            // Each dialog text falls back to a string resource when touchPayInfo is null or the
            // field is empty.
            String message = this.touchPayInfo == null || TextUtils.isEmpty(this.touchPayInfo.getDisableDesc()) ? getString(R.string.payaccount_disable_fingerprintpay) : this.touchPayInfo.getDisableDesc();
            String cancelText = this.touchPayInfo == null || TextUtils.isEmpty(this.touchPayInfo.getCancelButtonDesc()) ? getString(R.string.payaccount_btn_cancel) : this.touchPayInfo.getCancelButtonDesc();
            // The dialog is not cancelable, so only its two buttons close it. The highlighted
            // right button starts the off check.
            new DialogFactory.Builder(this).setMessage(message).setLeftButton(cancelText, Dialog::dismiss).setRightButton((this.touchPayInfo == null || TextUtils.isEmpty(this.touchPayInfo.getDisableButtonDesc())) ? getString(R.string.payaccount_suspend_fingerprintpay) : this.touchPayInfo.getDisableButtonDesc(), this::onSuspendFingerprintClick).setCancelable(false).setRightButtonHighlight(true).build().show();
        } else if (FingerprintUtils.hasEnrolledFingerprints()) {
            // While an enable or disable check is pending, a tap does nothing except send the
            // click event.
            if (this.fingerprintRequestAllowed) {
                this.fingerprintRequestAllowed = false;
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_FINGERPRINT_ENABLE_STATUS).getFingerprintPayStatus("enable", PayConfig.getInstance().getDeviceFingerprint());
            }
        } else if (FingerprintUtils.isHardwareDetected()) {
            new DialogFactory.Builder(this).setMessage(getString(R.string.payaccount_please_go_to_setting_to_open_fingerprintpay)).setLeftButton(getString(R.string.payaccount_btn_cancel), Dialog::dismiss).setRightButton(getString(R.string.payaccount_go_to_setting), this::onGoToSettingsClick).setCancelable(false).setRightButtonHighlight(true).build().show();
        }
        AnalyseUtils.trackEvent("b_phajjftk", "\u70b9\u51fb\u8bbe\u7f6e", titles.build(), AnalyseUtils.EventType.CLICK, -1);
    }

    /**
     * Closes the confirmation dialog. If no status check is pending, it asks whether disabling is
     * allowed; the answer arrives in onRequestSuccess under tag 2.
     */
    private void onSuspendFingerprintClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "683fd5a149b70319bb631d09860739d0", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "683fd5a149b70319bb631d09860739d0", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        if (this.fingerprintRequestAllowed) {
            this.fingerprintRequestAllowed = false;
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, TAG_FINGERPRINT_DISABLE_STATUS).getFingerprintPayStatus("disable", PayConfig.getInstance().getDeviceFingerprint());
        }
    }

    /**
     * Right-button handler of the enrol-in-settings dialog.
     */
    private void onGoToSettingsClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "a2baf662e1befeb22a5f5a17a1844cc4", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "a2baf662e1befeb22a5f5a17a1844cc4", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        openSystemSettings();
    }

    /**
     * Shows or hides each fixed cell depending on whether its section is present in the response.
     * It copies texts and the red-dot and arrow flags, stores links in view tags for onClick, and
     * adds each visible cell's title to titles.
     */
    private void refreshCells(PayPassResponse payPassResponse, TitleRecorder titles) {
        if (PatchProxy.isSupport(new Object[]{payPassResponse, titles}, this, changeQuickRedirect, false, "70d7ab99aa77d72e96ff9dc01c04a2fd", 4611686018427387904L, new Class[]{PayPassResponse.class, TitleRecorder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payPassResponse, titles}, this, changeQuickRedirect, false, "70d7ab99aa77d72e96ff9dc01c04a2fd", new Class[]{PayPassResponse.class, TitleRecorder.class}, Void.TYPE);
            return;
        }
        AuthenticationInfo authentication = payPassResponse.getAuthentication();
        CellView cellView = (CellView) findViewById(R.id.identity_authentication);
        if (authentication != null) {
            cellView.setVisibility(View.VISIBLE);
            cellView.setDescription(authentication.getDesc());
            cellView.setShowRedAlert(authentication.isRedSpot());
            // An empty link is not stored in the tag; it is reported through CatLogger instead.
            if (!TextUtils.isEmpty(authentication.getLink())) {
                cellView.setTag(authentication.getLink());
            } else {
                CatLogger.report("urlIsNull", "\u652f\u4ed8\u8bbe\u7f6e\u9875\u5b9e\u540d\u8ba4\u8bc1\u94fe\u63a5\u4e3a\u7a7a");
            }
            titles.add(getResources().getString(R.string.payaccount_identity_authentication));
        } else {
            cellView.setVisibility(View.GONE);
        }
        // The transaction records cell follows the same rules as the authentication cell above.
        Transaction transaction = payPassResponse.getTransaction();
        CellView cellView2 = (CellView) findViewById(R.id.transaction_records);
        if (transaction != null) {
            cellView2.setVisibility(View.VISIBLE);
            cellView2.setDescription(transaction.getDesc());
            cellView2.setShowRedAlert(transaction.isRedSpot());
            if (!TextUtils.isEmpty(transaction.getLink())) {
                cellView2.setTag(transaction.getLink());
            } else {
                CatLogger.report("urlIsNull", "\u652f\u4ed8\u8bbe\u7f6e\u9875\u4ea4\u6613\u8bb0\u5f55\u94fe\u63a5\u4e3a\u7a7a");
            }
            titles.add(getString(R.string.payaccount_transaction_records));
        } else {
            cellView2.setVisibility(View.GONE);
        }
        // No-password pay is shown only when its section exists and ifShow() is true. The tip and
        // content are set on the cell only when non-empty.
        if (payPassResponse.getNoPassPay() == null || !payPassResponse.getNoPassPay().ifShow()) {
            findViewById(R.id.pay_without_password).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pay_without_password).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(payPassResponse.getNoPassPay().getTip())) {
                ((CellView) findViewById(R.id.pay_without_password)).setDescription(payPassResponse.getNoPassPay().getTip());
            }
            if (!TextUtils.isEmpty(payPassResponse.getNoPassPay().getContent())) {
                ((CellView) findViewById(R.id.pay_without_password)).setAssistantTitle(payPassResponse.getNoPassPay().getContent());
            }
            titles.add(getString(R.string.payaccount_set_no_pass_pay_entrance));
        }
        // Auto-deduct follows the same pattern, adding the right-arrow flag and an optional
        // assistant title.
        DeductEntry deductEntry = payPassResponse.getDeductEntry();
        CellView cellView3 = (CellView) findViewById(R.id.auto_deduct);
        if (deductEntry != null) {
            cellView3.setVisibility(View.VISIBLE);
            cellView3.setDescription(deductEntry.getDescription());
            cellView3.setShowRedAlert(deductEntry.isShowRedAlert());
            cellView3.setShowRightArrow(deductEntry.isShowRightArrow());
            // When an assistant title is set, the cell height is set to 70dp.
            if (!TextUtils.isEmpty(deductEntry.getAssistantTitle())) {
                cellView3.setAssistantTitle(deductEntry.getAssistantTitle());
                ViewGroup.LayoutParams layoutParams = cellView3.getLayoutParams();
                layoutParams.height = DisplayUtils.dip2px(this, 70.0f);
                cellView3.setLayoutParams(layoutParams);
            }
            if (!TextUtils.isEmpty(deductEntry.getLink())) {
                cellView3.setTag(deductEntry.getLink());
            } else {
                CatLogger.report("urlIsNull", "\u81ea\u52a8\u6263\u6b3e\u94fe\u63a5\u4e3a\u7a7a");
            }
            titles.add(getResources().getString(R.string.payaccount_deduct));
        } else {
            findViewById(R.id.auto_deduct).setVisibility(View.GONE);
        }
        // The fingerprint cell needs both a TouchPay section and fingerprint hardware. When it is
        // hidden, touchPayInfo and fingerprintOpen keep their previous values.
        if (payPassResponse.getTouchPay() == null || !FingerprintUtils.isHardwareDetected()) {
            findViewById(R.id.manager_fingerprint_cell).setVisibility(View.GONE);
        } else {
            findViewById(R.id.manager_fingerprint_cell).setVisibility(View.VISIBLE);
            this.touchPayInfo = payPassResponse.getTouchPay();
            this.fingerprintProcess = this.touchPayInfo.getFingerprintProcess();
            this.fingerprintOpen = this.touchPayInfo.isOpen();
            // Example: the server reports fingerprint pay as open but the device has no enrolled
            // fingerprints. The switch then shows off, and a tap leads to the go-to-settings
            // dialog instead of the disable dialog.
            if (!FingerprintUtils.hasEnrolledFingerprints()) {
                this.fingerprintOpen = false;
            }
            updateFingerprintCell(this.fingerprintOpen, this.touchPayInfo);
            titles.add(getString(R.string.payaccount_fingerprintPay));
        }
        // The biometric cell follows the deduct pattern but stores no link.
        BioEntry bioEntry = payPassResponse.getBioEntry();
        CellView cellView4 = (CellView) findViewById(R.id.biometric);
        if (bioEntry != null) {
            cellView4.setVisibility(View.VISIBLE);
            cellView4.setDescription(bioEntry.getDescription());
            cellView4.setShowRedAlert(bioEntry.isShowRedAlert());
            cellView4.setShowRightArrow(bioEntry.isShowRightArrow());
            if (!TextUtils.isEmpty(bioEntry.getAssistantTitle())) {
                cellView4.setAssistantTitle(bioEntry.getAssistantTitle());
                ViewGroup.LayoutParams layoutParams2 = cellView4.getLayoutParams();
                layoutParams2.height = DisplayUtils.dip2px(this, 70.0f);
                cellView4.setLayoutParams(layoutParams2);
            }
            titles.add(getResources().getString(R.string.payaccount_password_biometric_title));
        } else {
            findViewById(R.id.biometric).setVisibility(View.GONE);
        }
        PayHashInfo payhashInfo = payPassResponse.getPayhashInfo();
        // With PayHashInfo present, the password settings cell is swapped for the set-password
        // cell and the method returns early.
        if (payhashInfo != null) {
            findViewById(R.id.password_setting).setVisibility(View.GONE);
            CellView cellView5 = (CellView) findViewById(R.id.set_passoword);
            cellView5.setVisibility(View.VISIBLE);
            cellView5.setOnClickListener(this);
            if (!TextUtils.isEmpty(payhashInfo.getTitle())) {
                cellView5.setTitle(payhashInfo.getTitle());
            }
            // The tag is reset before the mobile is set. A refresh without a mobile therefore
            // leaves null, and a tap shows the no-mobile dialog rather than reusing an older
            // number.
            cellView5.setTag(null);
            if (!TextUtils.isEmpty(payhashInfo.getMobile())) {
                cellView5.setTag(payhashInfo.getMobile());
            }
            // String.valueOf turns a null title into the text "null" in the analytics list.
            titles.add(String.valueOf(payhashInfo.getTitle()));
            return;
        }
        // Without PayHashInfo, the plain password settings cell is shown; tapping it opens
        // PayPasswordSettingsActivity.
        findViewById(R.id.set_passoword).setVisibility(View.GONE);
        findViewById(R.id.password_setting).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the server-defined extra cells from scratch on each render. A list that
     * CollectionUtils.isEmpty reports as empty hides the container.
     */
    private void showAdditionalSettings(List<AdditionalSetting> list, TitleRecorder titles) {
        if (PatchProxy.isSupport(new Object[]{list, titles}, this, changeQuickRedirect, false, "55c56689bf79f27423a2658e8b8666be", 4611686018427387904L, new Class[]{List.class, TitleRecorder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, titles}, this, changeQuickRedirect, false, "55c56689bf79f27423a2658e8b8666be", new Class[]{List.class, TitleRecorder.class}, Void.TYPE);
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.additional_settings);
        // Old cells are removed first, so a re-render does not append duplicates.
        linearLayout.removeAllViews();
        if (CollectionUtils.isEmpty((Collection<?>) list)) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        int i = 0;
        while (i < list.size()) {
            AdditionalSetting additionalSetting = list.get(i);
            // A value of -2 is WRAP_CONTENT for both width and height. The height becomes 70dp
            // only for entries with an assistant title.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
            CellView cellView = new CellView(this);
            cellView.setTitle(additionalSetting.getTitle());
            String assistantTitle = additionalSetting.getAssistantTitle();
            if (!TextUtils.isEmpty(assistantTitle)) {
                cellView.setAssistantTitle(assistantTitle);
                layoutParams.height = DisplayUtils.dip2px(this, 70.0f);
            }
            cellView.setDescription(additionalSetting.getDescription());
            cellView.setShowRedAlert(additionalSetting.isShowRedAlert());
            cellView.setShowRightArrow(additionalSetting.isShowRightArrow());
            // Every entry after the first gets a top divider. With three entries, indexes 1 and 2
            // get one and index 0 does not.
            if (i > 0) {
                cellView.setUseTopDivider(true);
            }
            // Each lambda captures its own entry, so a tap opens that entry's link.
            cellView.setOnClickListener(view -> onAdditionalSettingClick(additionalSetting, view));
            linearLayout.addView(cellView, layoutParams);
            titles.add(additionalSetting.getTitle());
            i++;
        }
        // The container is made visible only after all entries have been added.
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the entry's link, or reports an empty link through CatLogger. Either way, it sends a
     * click event with the entry's title.
     */
    private void onAdditionalSettingClick(AdditionalSetting additionalSetting, View view) {
        if (!PatchProxy.isSupport(new Object[]{additionalSetting, view}, this, changeQuickRedirect, false, "e079b36b5e42395c16fc59a21603bcb1", 4611686018427387904L, new Class[]{AdditionalSetting.class, View.class}, Void.TYPE)) {
            if (!TextUtils.isEmpty(additionalSetting.getLink())) {
                UrlNavigator.open(this, additionalSetting.getLink());
            } else {
                CatLogger.report("urlIsNull", "\u652f\u4ed8\u8bbe\u7f6e\u9875\u52a8\u6001\u4e0b\u53d1\u5165\u53e3\u914d\u7f6e\u7684\u94fe\u63a5\u4e3a\u7a7a");
            }
            TitleRecorder titles = new TitleRecorder();
            titles.add(additionalSetting.getTitle());
            AnalyseUtils.trackEvent("b_phajjftk", "\u70b9\u51fb\u8bbe\u7f6e", titles.build(), AnalyseUtils.EventType.CLICK, -1);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{additionalSetting, view}, this, changeQuickRedirect, false, "e079b36b5e42395c16fc59a21603bcb1", new Class[]{AdditionalSetting.class, View.class}, Void.TYPE);
    }

    @Override
    public String getPageCid() {
        // Fixed page id for analytics. getPageProperties adds the scene to the base properties.
        return "c_x8e1p7p";
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "103152fee97f3e0c3655438a8498cd6e", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "103152fee97f3e0c3655438a8498cd6e", new Class[0], HashMap.class);
        }
        // The scene is added even when it is null.
        HashMap<String, Object> properties = super.getPageProperties();
        properties.put("scene", this.scene);
        return properties;
    }

    /**
     * Reads the scene from the launch URI's query. With no URI, the scene stays null.
     */
    private void parseSceneFromIntent() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e535564fe0e5fbe86a6bd1d028348080", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Uri data = getIntent().getData();
            if (data != null) {
                this.scene = data.getQueryParameter("scene");
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e535564fe0e5fbe86a6bd1d028348080", new Class[0], Void.TYPE);
    }

    /**
     * Sets the checkbox and the cell's extra content. When on, it clears the assistant title and
     * agreement and uses a 70dp height. When off with info, it shows the content text at 90dp,
     * plus an agreement link if both name and URL are present.
     */
    private void updateFingerprintCell(boolean enabled, TouchPayInfo info) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : 0), info}, this, changeQuickRedirect, false, "312153eca854087470023bfe1d9898a0", 4611686018427387904L, new Class[]{Boolean.TYPE, TouchPayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0), info}, this, changeQuickRedirect, false, "312153eca854087470023bfe1d9898a0", new Class[]{Boolean.TYPE, TouchPayInfo.class}, Void.TYPE);
            return;
        }
        CellView cellView = (CellView) findViewById(R.id.manager_fingerprint_cell);
        cellView.setCheckBoxStatus(enabled);
        if (enabled) {
            cellView.setAssistantTitle(null);
            cellView.setAgreement(null);
            ViewGroup.LayoutParams layoutParams = cellView.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(this, 70.0f);
            cellView.setLayoutParams(layoutParams);
        } else if (info != null) {
            if (!TextUtils.isEmpty(info.getContent())) {
                cellView.setAssistantTitle(info.getContent());
            }
            if (!TextUtils.isEmpty(info.getAgreementName()) && !TextUtils.isEmpty(info.getAgreementUrl())) {
                AgreementBean agreementBean = new AgreementBean();
                // The agreement prefix comes from resources; the name and URL come from the
                // server.
                agreementBean.setAgreementPrefix(getResources().getString(R.string.payaccount_fingerprintPay_agreementPrefix));
                agreementBean.setName(info.getAgreementName());
                agreementBean.setUrl(info.getAgreementUrl());
                ((CellView) findViewById(R.id.manager_fingerprint_cell)).setAgreement(agreementBean);
            }
            ViewGroup.LayoutParams layoutParams2 = cellView.getLayoutParams();
            layoutParams2.height = DisplayUtils.dip2px(this, 90.0f);
            cellView.setLayoutParams(layoutParams2);
        }
    }
}
