/*
 * Sends the user to WeChat to turn on password-free payment, then polls the server for whether it
 * was turned on and shows the outcome. A guide popup built from wechatGuide leads to
 * goToWechatToOpen, which resets the query state, sets goingToWechat and hands an OpenWebview
 * request to the WeChat app. When the activity resumes with that flag set, it shows progress and
 * starts up to maxQueryCount query requests, 1.5 seconds apart, through wechatHandler, adding each
 * response or failure to results. Once a query reports success or the cap is reached, finishQuery
 * shows a one-time success or fail dialog. Subclasses supply the network call and the WeChat URL,
 * and can react through several empty hook methods.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswGuide;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class MTWxNoPwdPayBaseActivity extends PayBaseActivity implements RetrofitCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caps one polling round. It bounds the send condition in requestWechatOpenResult and the
     * result count at which a round ends in both request callbacks.
     */
    protected static final int maxQueryCount = 3;
    /**
     * Request codes passed to sendPayRequest and echoed back to the callbacks. They tell a polling
     * query apart from a single pay-request lookup, and each code is handled differently.
     */
    public static final int OPEN_QUERY_REQUEST_CODE = 31;
    public static final int OPEN_PAY_REQUEST_CODE = 345;
    public static final String EVER_TRY_OPEN_WECHAT_KEY = "everTryOpenWechat";
    protected static final int TYPE_QUERY_ONCE = 1;
    /**
     * Returned by getPageType here; subclasses can override that method to report another page
     * key.
     */
    protected static final String PAY_PAGE_KEY = "pay";
    protected static final String WALLET_PAGE_KEY = "wallet";

    private static final String LOG_TAG = "MTWxNoPwdPayBaseActivity";

    /**
     * Guide content for the popup. It is not set in this class, and showWechatGuideDialog does
     * nothing while it is null.
     */
    @MTPaySuppressFBWarnings("NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
    protected WechatPayWithoutPswGuide wechatGuide;
    /**
     * Set only after a request was actually sent to an installed WeChat app, and cleared by
     * onResume once polling starts, so returning to the activity starts at most one polling round
     * per trip.
     */
    @MTPayNeedToPersist
    protected boolean goingToWechat = false;

    /**
     * Cleared once a round has its answer, which stops any later handler tick from sending another
     * query; resetQueryState sets it back to true.
     */
    @MTPayNeedToPersist
    protected boolean needRequest = true;

    /**
     * Responses of the current round in arrival order, including synthetic fail results for failed
     * calls; finishQuery reads it and resetQueryState empties it.
     */
    protected List<WechatPayWithoutPswResult> results = new ArrayList<>();

    @MTPaySuppressFBWarnings("NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
    protected String sourceType;
    @MTPaySuppressFBWarnings("NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
    protected String sourceTag;

    /**
     * Number of query requests sent in the current round, from 0 up to maxQueryCount.
     */
    @MTPayNeedToPersist
    protected int totalRequestCount = 0;

    /**
     * Non-null only while the guide popup is showing, which blocks a second popup.
     */
    private PopupWindow guideWindow;
    /**
     * The last success or fail dialog, checked so a second one is not stacked over a visible one.
     */
    private Dialog resultDialog;
    /**
     * Set in onResume when polling starts and cleared after a dialog is shown, so each return from
     * WeChat shows at most one result dialog.
     */
    @MTPayNeedToPersist
    private boolean shouldShowResultDialog;

    /**
     * Drives the polling loop: each message with code 3 calls requestWechatOpenResult(true), which
     * may send another query and post the next message.
     */
    @SuppressLint("HandlerLeak")
    protected Handler wechatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every method here begins with this PatchProxy check: when it reports support, the
            // call goes to PatchProxy.accessDispatch and the rest of the body is skipped, with any
            // return value taken from that dispatch.
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "0cda97c3eea9ced383f25d70abb96d0b", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "0cda97c3eea9ced383f25d70abb96d0b", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 3) {
                requestWechatOpenResult(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a39a44413ce6fcec831e6c0df0e40d0d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a39a44413ce6fcec831e6c0df0e40d0d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    //跳转到微信去开通

    public void goToWechatToOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9dbb10d098aff63a413c4d9339dd2e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9dbb10d098aff63a413c4d9339dd2e3", new Class[0], Void.TYPE);
            return;
        }
        //这里就是跳转到微信里面去开通了。
        OpenWebview.Req req = new OpenWebview.Req();
        // The URL is set only when non-empty; otherwise the request keeps its default url.
        if (!TextUtils.isEmpty(getOpenWebviewUrl())) {
            req.url = getOpenWebviewUrl();
        }
        // When no API object is returned, nothing happens at all, including no toast and no log.
        IWXAPI wxApi = WechatApiHelper.getApi(getApplicationContext());
        if (wxApi != null) {
            if (wxApi.isWXAppInstalled()) {
                // The round is reset before the request is sent, so the polling that onResume
                // starts counts from zero with an empty results list.
                goingToWechat = true;
                resetQueryState();
                wxApi.sendReq(req);
            } else {
                ToastUtils.showToast(this, getString(R.string.paycommon__wechat__not_installed));
            }
            // Installation is checked again only to record it in the log line below.
            boolean isWechatInstalled = wxApi.isWXAppInstalled();
            AnalyseUtils.log(LOG_TAG, "goToWechatToOpenNoPswPay", "isWXAppInstalled:" + isWechatInstalled, "");
        }
    }

    /**
     * Shows the full-screen guide popup with tip, limit and contract text from wechatGuide and
     * wires its link and two buttons.
     */
    @MTPaySuppressFBWarnings("NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD")
    public void showWechatGuideDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e74f0057670fb072b9874aaa110313ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e74f0057670fb072b9874aaa110313ec", new Class[0], Void.TYPE);
            return;
        }
        if (wechatGuide != null) {
            // The view is inflated even when the popup below is then skipped because one is
            // already showing.
            View contentView = LayoutInflater.from(this).inflate(R.layout.paycommon__open_wechatpaywithoutpsw_guide_layout, null);
            // The popup is created only once while it is showing; guideWindow is set back to null
            // when it closes, by a button or the back key, which lets the guide open again.
            if (guideWindow == null && !isFinishing() && !isActivityDestroyed()) {
                // -1 for both sizes is MATCH_PARENT, so the popup covers the window; true makes it
                // focusable, so the back key reaches it and closes it.
                guideWindow = new PopupWindow(contentView, -1, -1, true);
                guideWindow.setOnDismissListener(() -> guideWindow = null);
                guideWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ((TextView) contentView.findViewById(R.id.wx_nopass_tip_text)).setText(wechatGuide.getTip());
                ((TextView) contentView.findViewById(R.id.limit_text)).setText(wechatGuide.getLimit());
                ((TextView) contentView.findViewById(R.id.agreement_prefix)).setText(wechatGuide.getContractPrefix());
                ((TextView) contentView.findViewById(R.id.agreement_name)).setText(wechatGuide.getContractName());
                //给合同名称添加一个监听
                contentView.findViewById(R.id.agreement_name).setOnClickListener(v -> openContractPage(v));
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissGuideAndCancel(v));
                contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> dismissGuideAndGoToWechat(v));
                AnalyseUtils.log(LOG_TAG, "showWechatGuideDialog", "", "");
            }
        }
    }

    /**
     * Opens the contract page when the guide has a contract URL; an empty URL is only logged
     * through CatLogger.
     */
    private void openContractPage(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f5b276d4b51a3dba6543ca042e6a7c63", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f5b276d4b51a3dba6543ca042e6a7c63", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(wechatGuide.getContractUrl())) {
            UrlNavigator.openUrl(this, wechatGuide.getContractUrl());
        } else {
            CatLogger.log("urlIsNull", "微信免密引导页面协议链接为空");
        }
    }

    /**
     * Cancel button: closes the guide and records the cancel event, without going to WeChat.
     */
    private void dismissGuideAndCancel(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0d048bd94ea9bcd255c1b992748a7bd6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0d048bd94ea9bcd255c1b992748a7bd6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        guideWindow.dismiss();
        guideWindow = null;
        trackGuideCancel();
    }

    /**
     * Confirm button: closes the guide, sends the user to WeChat, then calls the
     * onOpenFlowFinished hook.
     */
    private void dismissGuideAndGoToWechat(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a1ade3401b1564b926ea17109239c2ca", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a1ade3401b1564b926ea17109239c2ca", new Class[]{View.class}, Void.TYPE);
            return;
        }
        guideWindow.dismiss();
        guideWindow = null;
        goToWechatToOpen();
        onOpenFlowFinished();
    }

    @Override
    public void onRequestStart(int type) {
    }

    @Override
    public void onRequestFinish(int type) {

    }

    //查询时每隔1.5秒再发出一次请求，最多发送3次
    public void requestWechatOpenResult(boolean isQuery) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isQuery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a1a2d138d96d8a3453d2e2d6b2d77476", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isQuery ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a1a2d138d96d8a3453d2e2d6b2d77476", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // A query call runs one polling step; a non-query call sends a single pay request with no
        // retry and no count.
        if (isQuery) {
            //判断是否需要再次查询
            String msg = AnalyseUtils.joinParams("needRequest:" + needRequest, "totalRequest:" + totalRequestCount);
            AnalyseUtils.log(LOG_TAG, "requestForOpenWehatPayWithoutPswResult", msg, "");
            // Sends only while the round still wants an answer and fewer than maxQueryCount
            // queries went out. Trace: counts 0, 1 and 2 each send and post the next tick; at
            // count 3 the tick sends nothing and posts nothing, so the loop ends after three
            // queries.
            if (needRequest && totalRequestCount <= maxQueryCount - 1) {
                sendPayRequest(this, OPEN_QUERY_REQUEST_CODE);
                totalRequestCount++;
                // The next step is scheduled 1500 ms later whether or not this query has answered;
                // clearing needRequest is what stops the later steps.
                wechatHandler.sendEmptyMessageDelayed(3, 1500);
            }
        } else {
            sendPayRequest(this, OPEN_PAY_REQUEST_CODE);
        }
    }


    //这个方法会由子类实现,请求接口
    public abstract void sendPayRequest(RetrofitCallback callback, int requestCode);

    //应该在子类中去实现
    public abstract String getOpenWebviewUrl();

    /**
     * Builds and shows a dialog with the result's title and content. Its single button closes it
     * and calls onDialogDismissed through onSuccessDialogDismissed.
     */
    public void showOpenSuccessDialog(WechatPayWithoutPswResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "398a08902aba69df5897cf68908c07e4", 4611686018427387904L, new Class[]{WechatPayWithoutPswResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "398a08902aba69df5897cf68908c07e4", new Class[]{WechatPayWithoutPswResult.class}, Void.TYPE);
            return;
        }
        // A result dialog is built only while no earlier one is still showing, and none is shown
        // while finishing or destroyed.
        if ((resultDialog == null || !resultDialog.isShowing()) && shouldShowResultDialog && !isFinishing() && !isActivityDestroyed()) {
            resultDialog = new DialogFactory.Builder(MTWxNoPwdPayBaseActivity.this).setTitle(result.getTitle())
                    .setContent(result.getContent())
                    .setButton("知道了",
                            dialog -> onSuccessDialogDismissed(dialog))
                    .build();

            resultDialog.show();
            // Clearing the flag means later results, such as extra query responses, show no
            // further dialog until onResume sets it again.
            shouldShowResultDialog = false;
            AnalyseUtils.log(LOG_TAG, "showOpenWechatPayWithoutPswSuccessDialog", "", "");
        }
    }

    /**
     * Closes the stored result dialog rather than the one passed in, then calls the
     * onDialogDismissed hook.
     */
    private void onSuccessDialogDismissed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ead4e16bac5cdb88223fdd24c7be3f1b", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ead4e16bac5cdb88223fdd24c7be3f1b", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        resultDialog.dismiss();
        onDialogDismissed();
    }

    //子类继承后重写
    public void onOpenSuccessHook() {
    }

    /**
     * Same rules as showOpenSuccessDialog: no dialog while another is showing, unless onResume
     * armed one, or while the activity is finishing or destroyed.
     */
    public void showOpenFailDialog(WechatPayWithoutPswResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "794ab813d23b2d946e072b315d1e52be", 4611686018427387904L, new Class[]{WechatPayWithoutPswResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "794ab813d23b2d946e072b315d1e52be", new Class[]{WechatPayWithoutPswResult.class}, Void.TYPE);
            return;
        }
        if ((resultDialog == null || !resultDialog.isShowing()) && shouldShowResultDialog && !isFinishing() && !isActivityDestroyed()) {
            resultDialog = new DialogFactory.Builder(MTWxNoPwdPayBaseActivity.this).setTitle(result.getTitle())
                    .setContent(result.getContent())
                    .setButton("知道了",
                            dialog -> onFailDialogDismissed(dialog))
                    .build();
            resultDialog.show();
            shouldShowResultDialog = false;
            AnalyseUtils.log(LOG_TAG, "showOpenWechatPayWithoutPswFailDialog", "", "");
        }
    }

    /**
     * Closes the stored result dialog, then calls the same onDialogDismissed hook as the success
     * path.
     */
    private void onFailDialogDismissed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2a42062044b04f5571cbabcf82003a82", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2a42062044b04f5571cbabcf82003a82", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        resultDialog.dismiss();
        onDialogDismissed();
    }

    /**
     * Empty hook, called after either result dialog's button closes it.
     */
    public void onDialogDismissed() {
    }


    /**
     * Records one analytics event with a null parameter map; dismissGuideAndCancel calls it when
     * the guide's cancel button is pressed.
     */
    public void trackGuideCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "998c2740bede2c2aa684d4317bbf8557", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "998c2740bede2c2aa684d4317bbf8557", new Class[0], Void.TYPE);
            return;
        }
        AnalyseUtils.logEvent("b_05v0eg1g", (Map) null);
    }

    /**
     * Empty hook, called after the guide's confirm button has sent the request to WeChat.
     */
    public void onOpenFlowFinished() {
    }

    //处理返回结果
    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, "9df18b7de1163e3154287ae4cb7335d7", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, "9df18b7de1163e3154287ae4cb7335d7", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Responses that are not WechatPayWithoutPswResult objects are ignored on both paths, so
        // they neither count toward the cap nor end the round.
        if (requestCode == OPEN_QUERY_REQUEST_CODE) {
            if (o instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult queryResult = ((WechatPayWithoutPswResult) o);
                results.add(queryResult);

                // A round ends on the first response that reports the feature open, or on the
                // third response stored. Example: fail, fail, success ends on the third with the
                // success dialog.
                if (queryResult.isResult() || results.size() == maxQueryCount) {
                    needRequest = false;
                    finishQuery();
                }
            }
        } else if (requestCode == OPEN_PAY_REQUEST_CODE) {
            // A pay-request response hides the progress and shows a dialog straight from that
            // result, without collecting it into results.
            hideProgress();
            if (o instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult result = (WechatPayWithoutPswResult) o;
                // That dialog still appears only if shouldShowResultDialog was set by onResume.
                if (result.isResult()) {
                    showOpenSuccessDialog(result);
                } else {
                    showOpenFailDialog(result);
                }
            }
        }
    }

    @Override
    public void onRequestFailed(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "7b474eacb584b5b5f63c1873ec02eda1", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "7b474eacb584b5b5f63c1873ec02eda1", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // A failed query is stored as a synthetic fail result, so it counts toward the
        // three-result cap and gives finishQuery a dialog text if every query fails.
        if (requestCode == OPEN_QUERY_REQUEST_CODE) {
            results.add(createFailResult());
            // The round also ends here when needRequest is already false.
            if (!needRequest || results.size() == maxQueryCount) {
                finishQuery();
            }
        } else if (requestCode == OPEN_PAY_REQUEST_CODE) {
            // A failed pay request shows the default fail dialog built by createFailResult.
            hideProgress();
            showOpenFailDialog(createFailResult());
        }
    }

    /**
     * On return from WeChat, this starts the polling round and arms a single result dialog before
     * the usual resume handling runs.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de49f795110b3fca14b860922befbb10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de49f795110b3fca14b860922befbb10", new Class[0], Void.TYPE);
            return;
        }
        // Both conditions must hold: a request went to WeChat, and shouldResumeOpenCheck, which
        // subclasses may override, allows the check.
        if (goingToWechat && shouldResumeOpenCheck()) {
            showProgress(true, ProcessType.COMMON_PAY, null);
            requestWechatOpenResult(true);
            goingToWechat = false;
            shouldShowResultDialog = true;
        }
        super.onResume();
    }

    /**
     * Returns true here, so every return from WeChat starts a check unless a subclass overrides
     * this.
     */
    public boolean shouldResumeOpenCheck() {
        return true;
    }

    /**
     * Ends a round. Both callers add a result just before calling, so results is never empty here
     * and the last element always exists.
     */
    private void finishQuery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a8f36e4aff8ec08a058d66c943dc53a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a8f36e4aff8ec08a058d66c943dc53a", new Class[0], Void.TYPE);
            return;
        }
        hideProgress();
        // The earliest success wins even when later entries failed. For example, results [success,
        // fail] still give the success dialog.
        int successIndex = findFirstSuccessIndex(results);
        if (successIndex != -1) {
            // The hook runs before the success dialog is shown.
            onNoResultFound();
            WechatPayWithoutPswResult successResult = results.get(successIndex);
            if (successResult != null) {
                showOpenSuccessDialog(successResult);
            }

            AnalyseUtils.logEvent("b_vfl32krg", (Map) null);
        } else {
            // With no success in the round, the most recent response or synthetic failure supplies
            // the fail dialog's text.
            WechatPayWithoutPswResult result = results.get(results.size() - 1);
            if (result != null) {
                showOpenFailDialog(result);
            }

            AnalyseUtils.logEvent("b_2qj3w2ou", (Map) null);
        }
    }

    /**
     * Returns the position of the first non-null entry whose isResult is true, or -1 when the list
     * is empty or holds none. For example, [fail, null, success] gives 2.
     */
    public int findFirstSuccessIndex(List<WechatPayWithoutPswResult> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "2429b5945e83449c71e0e8f057cee647", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "2429b5945e83449c71e0e8f057cee647", new Class[]{List.class}, Integer.TYPE);
        }
        if (com.meituan.android.paybase.utils.CollectionUtils.isEmpty((Collection) list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).isResult()) {
                return i;
            }
        }
        return -1;
    }

    //提供给子类重写
    public void onNoResultFound() {
    }

    public String getPageType() {
        return PAY_PAGE_KEY;
    }

    /**
     * Starts a fresh round: sending allowed, zero queries counted, no stored results.
     * goToWechatToOpen calls it before each request to WeChat.
     */
    public void resetQueryState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "856ce60bbf8c1f2ceeecf4b70bc59d84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "856ce60bbf8c1f2ceeecf4b70bc59d84", new Class[0], Void.TYPE);
            return;
        }
        needRequest = true;
        totalRequestCount = 0;
        results.clear();
    }

    /**
     * Builds a local result that reports the feature as not open, with the default fail title and
     * content strings. It stands in for failed network calls on both request paths.
     */
    public WechatPayWithoutPswResult createFailResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d190fabbfe20e7b717cbf15d9b1d8978", 4611686018427387904L, new Class[0], WechatPayWithoutPswResult.class)) {
            return (WechatPayWithoutPswResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d190fabbfe20e7b717cbf15d9b1d8978", new Class[0], WechatPayWithoutPswResult.class);
        }
        WechatPayWithoutPswResult wechatPayWithoutPswResult = new WechatPayWithoutPswResult();
        wechatPayWithoutPswResult.setIsWechatPayWithoutPswOpen(false);
        wechatPayWithoutPswResult.setContent(this.getString(R.string.paycommon__wechat__open_fail_default_text));
        wechatPayWithoutPswResult.setTitle(this.getString(R.string.paycommon__wechat__open_fail_default_title));
        return wechatPayWithoutPswResult;
    }

    /**
     * Tears down pending polling and any open windows along with the activity.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2828d6a5fdbcaafba6aca5f44e5a5c8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2828d6a5fdbcaafba6aca5f44e5a5c8f", new Class[0], Void.TYPE);
            return;
        }
        // Removing pending code-3 messages first stops a queued polling step from sending a query
        // after the activity is gone.
        wechatHandler.removeMessages(3);
        super.onDestroy();
        // Each window is dismissed if present, so no popup, result dialog or progress dialog stays
        // attached to the destroyed activity.
        if (guideWindow != null) {
            guideWindow.dismiss();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
        }
    }
}
