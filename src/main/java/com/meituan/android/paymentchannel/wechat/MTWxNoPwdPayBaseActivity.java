/*
 * Guides the user through turning on WeChat password-free payment, then checks whether it took
 * effect. showWechatGuideDialog shows a popup whose confirm button calls goToWechatToOpen, which
 * resets query state, sets waitingWechatReturn and sends a web request to the WeChat app. When the
 * activity resumes, onResume starts polling through requestOpenResult and pollHandler. Subclasses
 * supply the URL and make the network call in sendRequest, and the answers come back through the
 * RequestCallback methods, which collect poll answers in queryResults and pick a success or fail
 * dialog. Each method first offers the call to PatchProxy and skips its own body when the redirect
 * handles it.
 */
package com.meituan.android.paymentchannel.wechat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatUtils;
import com.meituan.android.paybase.common.dialog.PayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.utils.WebPageUtils;
import com.meituan.android.paymentchannel.R;
import com.meituan.android.paymentchannel.utils.WechatApiProvider;
import com.meituan.android.paymentchannel.wechat.bean.WechatPayWithoutPswGuide;
import com.meituan.android.paymentchannel.wechat.bean.WechatPayWithoutPswResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class MTWxNoPwdPayBaseActivity extends PayBaseActivity implements RequestCallback {
    public static ChangeQuickRedirect patchRedirect;
    @MTPayNeedToPersist
    private boolean showResultDialog;
    /**
     * Non-null while the guide popup is showing; the dismiss listener and onConfirmClick clear it,
     * and showWechatGuideDialog opens no second popup while it is set.
     */
    private PopupWindow guidePopup;
    /**
     * The single open result dialog, shared by the success and fail paths; the show methods do
     * nothing while it is set, and the dismiss methods clear it.
     */
    private Dialog resultDialog;
    @MTPaySuppressFBWarnings({"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"})
    protected String bizToken;
    @MTPaySuppressFBWarnings({"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"})
    protected WechatPayWithoutPswGuide guide;
    @MTPayNeedToPersist
    protected boolean needRequest;
    @SuppressLint({"HandlerLeak"})
    protected Handler pollHandler;
    @MTPaySuppressFBWarnings({"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"})
    protected String payInfo;
    /**
     * Answers of the current polling round in arrival order, plus one buildFailResult entry for
     * each failed call; reaching size 3 ends the round.
     */
    protected List<WechatPayWithoutPswResult> queryResults;
    @MTPayNeedToPersist
    protected int requestCount;
    @MTPayNeedToPersist
    protected boolean waitingWechatReturn;

    /**
     * URL put in the WeChat web request; when it is empty the request goes out without a URL.
     */
    public abstract String getWebUrl();

    /**
     * Subclasses send the network call for the given code, 31 for a poll and 345 for a single
     * check, and report the outcome to callback.
     */
    public abstract void sendRequest(RequestCallback callback, int i);

    public String getBizType() {
        return "pay";
    }

    /**
     * Checked in onResume; returning false leaves waitingWechatReturn set, so polling starts on a
     * later resume instead.
     */
    public boolean isReadyToQuery() {
        return true;
    }

    public void onResultDialogClosed() {
    }

    /**
     * Called from handleQueryFinished only when a poll found success, before the success dialog is
     * shown.
     */
    public void onResultHook() {
    }

    public MTWxNoPwdPayBaseActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5496ea15b60a13e70b93223fb4946f3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5496ea15b60a13e70b93223fb4946f3e");
            return;
        }
        // These starting values match what resetQueryState sets, so the first round starts from
        // the same state as later rounds.
        this.waitingWechatReturn = false;
        this.needRequest = true;
        this.queryResults = new ArrayList();
        this.requestCount = 0;
        // message 3 triggers the next poll for the open result
        this.pollHandler = new Handler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handleMessage(Message message) {
                Object[] objArr = new Object[]{message};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1574c1a5e53b87e12254dd4975f2bb42", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1574c1a5e53b87e12254dd4975f2bb42");
                    return;
                }
                super.handleMessage(message);
                if (message.what == 3) {
                    MTWxNoPwdPayBaseActivity.this.requestOpenResult(true);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = new Object[]{bundle};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "839c989a8225270b9e84abfb2fa43323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "839c989a8225270b9e84abfb2fa43323");
            return;
        }
        super.onCreate(bundle);
    }

    /**
     * Nothing happens, not even a toast or a log, when WechatApiProvider returns no API object.
     * When WeChat is not installed, only a toast is shown and waitingWechatReturn keeps its old
     * value.
     */
    public void goToWechatToOpen() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a852b101618c64b1fa61f9c6a04ba233", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a852b101618c64b1fa61f9c6a04ba233");
            return;
        }
        OpenWebview.Req req = new OpenWebview.Req();
        if (!TextUtils.isEmpty(getWebUrl())) {
            req.url = getWebUrl();
        }
        IWXAPI iwxapi = WechatApiProvider.getWxApi(getApplicationContext());
        if (iwxapi != null) {
            if (iwxapi.isWXAppInstalled()) {
                // Set before sendReq so the resume that follows the user's return from WeChat
                // starts polling; resetQueryState first clears the results and counters of an
                // earlier round.
                this.waitingWechatReturn = true;
                resetQueryState();
                iwxapi.sendReq(req);
            } else {
                ToastUtils.showToast(this, getString(R.string.paymentchannel__wechat__not_installed));
            }
            // The log records whether WeChat was installed in both branches.
            AnalyseUtils.logCustom("MTWxNoPwdPayBaseActivity", "goToWechatToOpenNoPswPay", "isWXAppInstalled:" + iwxapi.isWXAppInstalled(), "");
        }
    }

    @MTPaySuppressFBWarnings({"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"})
    public void showWechatGuideDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b14ca868df9f83e51b4bcb7d19dfcfd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b14ca868df9f83e51b4bcb7d19dfcfd7");
        } else if (this.guide != null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.paymentchannel__open_wechatpaywithoutpsw_guide_layout, null);
            if (this.guidePopup == null && !isFinishing() && !isActivityDestroyed()) {
                this.guidePopup = new PopupWindow(inflate, -1, -1, true);
                // The listener clears the field and logs reportGuideDismiss only when guidePopup
                // is still set. onConfirmClick clears the field first and onDestroy removes the
                // listener first, so neither is reported as the user closing the guide.
                this.guidePopup.setOnDismissListener(() -> {
                    if (this.guidePopup != null) {
                        this.guidePopup = null;
                        reportGuideDismiss();
                    }
                });
                this.guidePopup.showAtLocation(getWindow().getDecorView(), 17, 0, 0);
                ((TextView) inflate.findViewById(R.id.wx_nopass_tip_text)).setText(this.guide.getTip());
                ((TextView) inflate.findViewById(R.id.limit_text)).setText(this.guide.getLimit());
                ((TextView) inflate.findViewById(R.id.agreement_prefix)).setText(this.guide.getContractPrefix());
                ((TextView) inflate.findViewById(R.id.agreement_name)).setText(this.guide.getContractName());
                inflate.findViewById(R.id.agreement_name).setOnClickListener(this::onContractLinkClick);
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
                inflate.findViewById(R.id.btn_ok).setOnClickListener(this::onConfirmClick);
                AnalyseUtils.logCustom("MTWxNoPwdPayBaseActivity", "showWechatGuideDialog", "", "");
            }
        }
    }

    /**
     * Opens the contract page named in guide; an empty contract URL is logged as an error and
     * nothing opens.
     */
    public void onContractLinkClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "baa29c75379846801277e2985af90642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "baa29c75379846801277e2985af90642");
        } else if (TextUtils.isEmpty(this.guide.getContractUrl())) {
            CatUtils.logError("urlIsNull", "微信免密引导页面协议链接为空");
        } else {
            WebPageUtils.openUrl(this, this.guide.getContractUrl());
        }
    }

    public void onCancelClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67fe6e2fc59ffad676d712498d527457", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67fe6e2fc59ffad676d712498d527457");
            return;
        }
        // Dismissing here runs the popup's dismiss listener, which clears guidePopup and logs the
        // dismissal.
        this.guidePopup.dismiss();
    }

    public void onConfirmClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0f99feef572fbc5ce7cdbad6c48cf83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0f99feef572fbc5ce7cdbad6c48cf83");
            return;
        }
        // guidePopup is cleared before dismiss so the dismiss listener skips reportGuideDismiss,
        // and a confirm is not counted as closing the guide. WeChat is then opened and the
        // onGuideConfirmed hook runs.
        PopupWindow popup = this.guidePopup;
        this.guidePopup = null;
        popup.dismiss();
        goToWechatToOpen();
        onGuideConfirmed();
    }

    /**
     * Empty hook that runs after goToWechatToOpen returns, whether or not WeChat was installed.
     */
    public void onGuideConfirmed() {
    }

    // polling queries request 31 up to three times; otherwise a single request 345 is sent
    public void requestOpenResult(boolean polling) {
        Object[] objArr = new Object[]{new Byte(polling ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9804c267da86902e1a4cad0dfdd6547d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9804c267da86902e1a4cad0dfdd6547d");
        } else if (polling) {
            AnalyseUtils.logCustom("MTWxNoPwdPayBaseActivity", "requestForOpenWehatPayWithoutPswResult", AnalyseUtils.buildParams(new String[]{"needRequest:" + this.needRequest, "totalRequest:" + this.requestCount}), "");
            // Trace: at count 0 a request is sent and the count becomes 1, then 1 becomes 2, then
            // 2 becomes 3. Each send posts message 3 for 1500 ms later, and at count 3 that
            // message only logs. Polling also stops early once needRequest is false.
            if (this.needRequest && this.requestCount <= 2) {
                sendRequest(this, 31);
                this.requestCount++;
                this.pollHandler.sendEmptyMessageDelayed(3, 1500);
            }
        } else {
            // The single check sends code 345 with no counter and no retry; onRequestSucc and
            // onRequestException handle its answer apart from queryResults.
            sendRequest(this, 345);
        }
    }

    /**
     * Shows only when no result dialog is open, showResultDialog is set and the activity is alive.
     * Clearing showResultDialog afterwards means later answers in the same round show nothing.
     */
    public void showOpenSuccessDialog(WechatPayWithoutPswResult wechatPayWithoutPswResult) {
        Object[] objArr = new Object[]{wechatPayWithoutPswResult};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5d2599cac6f7caaf65f521fa77130b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5d2599cac6f7caaf65f521fa77130b8");
        } else if (this.resultDialog == null && this.showResultDialog && !isFinishing() && !isActivityDestroyed()) {
            this.resultDialog = new PayDialog.Builder(this).setTitle(wechatPayWithoutPswResult.getTitle()).setMessage(wechatPayWithoutPswResult.getContent()).setPositiveButton("知道了", this::dismissSuccessDialog).build();
            this.resultDialog.show();
            this.showResultDialog = false;
            AnalyseUtils.logCustom("MTWxNoPwdPayBaseActivity", "showOpenWechatPayWithoutPswSuccessDialog", "", "");
        }
    }

    /**
     * Closes the dialog and clears the field so a later round can show a new one, then calls
     * onResultDialogClosed.
     */
    public void dismissSuccessDialog(Dialog dialog) {
        Object[] objArr = new Object[]{dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "92253067b4720bb0d0798536d6dbafe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "92253067b4720bb0d0798536d6dbafe7");
            return;
        }
        this.resultDialog.dismiss();
        this.resultDialog = null;
        onResultDialogClosed();
    }

    /**
     * Uses the same checks as showOpenSuccessDialog; the two share resultDialog and
     * showResultDialog, so each round shows at most one of them.
     */
    public void showOpenFailDialog(WechatPayWithoutPswResult wechatPayWithoutPswResult) {
        Object[] objArr = new Object[]{wechatPayWithoutPswResult};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4fc63abeba8022b0e76da59ff6ca07ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4fc63abeba8022b0e76da59ff6ca07ca");
        } else if (this.resultDialog == null && this.showResultDialog && !isFinishing() && !isActivityDestroyed()) {
            this.resultDialog = new PayDialog.Builder(this).setTitle(wechatPayWithoutPswResult.getTitle()).setMessage(wechatPayWithoutPswResult.getContent()).setPositiveButton("知道了", this::dismissFailDialog).build();
            this.resultDialog.show();
            this.showResultDialog = false;
            AnalyseUtils.logCustom("MTWxNoPwdPayBaseActivity", "showOpenWechatPayWithoutPswFailDialog", "", "");
        }
    }

    /**
     * Does the same cleanup as dismissSuccessDialog.
     */
    public void dismissFailDialog(Dialog dialog) {
        Object[] objArr = new Object[]{dialog};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a96fbef42c5c127dfac9e6564c0cfba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a96fbef42c5c127dfac9e6564c0cfba");
            return;
        }
        this.resultDialog.dismiss();
        this.resultDialog = null;
        onResultDialogClosed();
    }

    /**
     * Logs a fixed event id with no parameters; in this class it is reached only through the guide
     * popup's dismiss listener.
     */
    public void reportGuideDismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8bb53fe5e0425fada74182b6b6e55a6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8bb53fe5e0425fada74182b6b6e55a6a");
        } else {
            AnalyseUtils.logBid("b_05v0eg1g", (Map) null);
        }
    }

    @Override
    public void onRequestStart(int i) {
    }

    @Override
    public void onRequestSucc(int i, Object obj) {
        Object[] objArr = new Object[]{Integer.valueOf(i), obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "acb3e68fc8a8f4660ea84adb12e1d517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "acb3e68fc8a8f4660ea84adb12e1d517");
            return;
        }
        // Poll answers are collected, and the round ends at the first answer whose isResult is
        // true or at the third answer. For example, false, false, true ends at size 3 with success
        // at index 2. Answers of another type are ignored and not counted.
        if (i == 31) {
            if (obj instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult wechatPayWithoutPswResult = (WechatPayWithoutPswResult) obj;
                this.queryResults.add(wechatPayWithoutPswResult);
                if (wechatPayWithoutPswResult.isResult() || this.queryResults.size() == 3) {
                    // Clearing needRequest makes any poll message still pending send nothing.
                    this.needRequest = false;
                    handleQueryFinished();
                }
            }
        } else if (i == 345) {
            // The single check hides progress and shows its dialog straight from the answer,
            // without touching queryResults.
            hideProgress();
            if (obj instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult wechatPayWithoutPswResult2 = (WechatPayWithoutPswResult) obj;
                if (wechatPayWithoutPswResult2.isResult()) {
                    showOpenSuccessDialog(wechatPayWithoutPswResult2);
                } else {
                    showOpenFailDialog(wechatPayWithoutPswResult2);
                }
            }
        }
    }

    @Override
    public void onRequestException(int i, Exception exception) {
        Object[] objArr = new Object[]{Integer.valueOf(i), exception};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d244151203e9966d68459b24d32e986", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d244151203e9966d68459b24d32e986");
            return;
        }
        // A failed poll adds a default fail entry. needRequest stays true here, so polling goes
        // on; the round ends only when the list reaches 3, or when an earlier answer has already
        // cleared needRequest.
        if (i == 31) {
            this.queryResults.add(buildFailResult());
            if (!this.needRequest || this.queryResults.size() == 3) {
                handleQueryFinished();
            }
        } else if (i == 345) {
            // A failed single check shows the default fail dialog built by buildFailResult.
            hideProgress();
            showOpenFailDialog(buildFailResult());
        }
    }

    @Override
    public void onRequestFinal(int i) {
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b12a8893ee2e15358b1f00c6992867d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b12a8893ee2e15358b1f00c6992867d8");
            return;
        }
        // Polling starts only after a trip to WeChat and when the subclass is ready. The first
        // poll goes out immediately, waitingWechatReturn is cleared so a later resume does not
        // restart polling, and showResultDialog allows one dialog for the answers that follow.
        if (this.waitingWechatReturn && isReadyToQuery()) {
            showProgress(true, ProcessType.COMMON_PAY, null);
            requestOpenResult(true);
            this.waitingWechatReturn = false;
            this.showResultDialog = true;
        }
        super.onResume();
    }

    private void handleQueryFinished() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "581d3fa7a6fdaa3ae251db4c2e3e73e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "581d3fa7a6fdaa3ae251db4c2e3e73e4");
            return;
        }
        // Both callers add an entry to queryResults just before calling this, so the list is never
        // empty here. A success anywhere in the list wins: with fail then success, index 1 drives
        // the success dialog. Otherwise the last entry, the latest answer, drives the fail dialog.
        // Each outcome logs its own event id.
        hideProgress();
        WechatPayWithoutPswResult wechatPayWithoutPswResult;
        int findSuccessIndex = findSuccessIndex(this.queryResults);
        if (findSuccessIndex != -1) {
            onResultHook();
            wechatPayWithoutPswResult = (WechatPayWithoutPswResult) this.queryResults.get(findSuccessIndex);
            if (wechatPayWithoutPswResult != null) {
                showOpenSuccessDialog(wechatPayWithoutPswResult);
            }
            AnalyseUtils.logBid("b_vfl32krg", (Map) null);
            return;
        }
        wechatPayWithoutPswResult = (WechatPayWithoutPswResult) this.queryResults.get(this.queryResults.size() - 1);
        if (wechatPayWithoutPswResult != null) {
            showOpenFailDialog(wechatPayWithoutPswResult);
        }
        AnalyseUtils.logBid("b_2qj3w2ou", (Map) null);
    }

    /**
     * Returns the index of the first non-null entry whose isResult is true, or -1 when
     * CollectionUtils reports the list empty or no entry succeeded.
     */
    public int findSuccessIndex(List<WechatPayWithoutPswResult> list) {
        Object[] objArr = new Object[]{list};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd2383a947a9905c0c31e93893ee9733", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd2383a947a9905c0c31e93893ee9733")).intValue();
        } else if (!CollectionUtils.isEmpty((Collection) list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && ((WechatPayWithoutPswResult) list.get(i)).isResult()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a40d168e79612d6c330cf3a932f57fcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a40d168e79612d6c330cf3a932f57fcc");
            return;
        }
        // Removing pending message 3 first keeps pollHandler from calling requestOpenResult after
        // the activity is gone.
        this.pollHandler.removeMessages(3);
        super.onDestroy();
        if (this.guidePopup != null) {
            // The listener is detached before dismiss so teardown is not logged as the user
            // closing the guide.
            this.guidePopup.setOnDismissListener(null);
            this.guidePopup.dismiss();
        }
        if (this.resultDialog != null) {
            this.resultDialog.dismiss();
        }
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
        }
    }

    /**
     * Builds a not-open result with the default fail title and text from resources. Both exception
     * paths use it, so a failed call still produces a fail dialog with readable content.
     */
    public WechatPayWithoutPswResult buildFailResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ccc0484737ba9fd257d0d78435b62997", 4611686018427387904L)) {
            return (WechatPayWithoutPswResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ccc0484737ba9fd257d0d78435b62997");
        }
        WechatPayWithoutPswResult wechatPayWithoutPswResult = new WechatPayWithoutPswResult();
        wechatPayWithoutPswResult.setIsWechatPayWithoutPswOpen(false);
        wechatPayWithoutPswResult.setContent(getString(R.string.paymentchannel__wechat__open_fail_default_text));
        wechatPayWithoutPswResult.setTitle(getString(R.string.paymentchannel__wechat__open_fail_default_title));
        return wechatPayWithoutPswResult;
    }

    /**
     * Starts a new polling round. It leaves waitingWechatReturn and showResultDialog alone,
     * because goToWechatToOpen and onResume manage them.
     */
    public void resetQueryState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "48a995493d0c05988a6a63e18692621e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "48a995493d0c05988a6a63e18692621e");
            return;
        }
        this.needRequest = true;
        this.requestCount = 0;
        this.queryResults.clear();
    }
}
