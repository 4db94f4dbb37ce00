/*
 * Shows the WeChat no-password pay settings screen: a switch row plus lines of description and an
 * agreement link. On a fresh start it loads the setting with REQUEST_ENTER_CONFIG. On recreation
 * it reuses the copy saved in the bundle. Every server answer comes back through onRequestSucc or
 * onRequestException, keyed by request code. The shared wxNopassSetting drives refreshSettingView.
 * A tap on the switch either confirms and sends REQUEST_DISABLE or fetches a sign URL with
 * REQUEST_OPEN_URL. The base class gets that URL and its result query from getOpenWebviewUrl and
 * sendPayRequest, and reports back through the open-result overrides.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.PayCommonRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassInfo;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassSign;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNopassSetting;

public class WechatPayNoPasswordActivity extends MTWxNoPwdPayBaseActivity {

    /**
     * Request codes passed to RetrofitManager.create; the callbacks compare against them to tell
     * the config load, the disable call and the sign-URL fetch apart.
     */
    private static final int REQUEST_ENTER_CONFIG = 119;
    private static final int REQUEST_DISABLE = 117;
    private static final int REQUEST_OPEN_URL = 97;

    /**
     * Bundle key under which onSaveInstanceState stores the loaded setting, so onCreate can
     * rebuild the screen without a new request.
     */
    private static final String KEY_SETTING_INFO = "wx_no_pass_setting_info";

    private LinearLayout infoContainer;
    private CellView cellView;
    /**
     * Last setting from the server or the bundle. The disable answer and onNoResultFound change
     * its on flag in place and redraw from it, so they expect it to be loaded already.
     */
    private WxNopassSetting wxNopassSetting;
    /**
     * Sign URL taken from the REQUEST_OPEN_URL answer and handed to the base class through
     * getOpenWebviewUrl.
     */
    private String agreementUrl;

    /**
     * Only the fail dialog is kept here, so a later failure can dismiss the earlier dialog before
     * showing its own.
     */
    private Dialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__wechat_no_password);

        if (getTitleBar() != null) {
            getTitleBar().setTitle(getString(R.string.paycommon__wechat_title));
        }

        cellView = (CellView) findViewById(R.id.cellview);
        cellView.setCheckBoxClickListener(v -> toggleNoPassSwitch(v));
        infoContainer = (LinearLayout) findViewById(R.id.wechat_no_password_info);

        // A fresh start asks the server for the setting. A recreated activity shows the saved
        // setting at once, and draws nothing if none was saved.
        if (savedInstanceState == null) {
            requestNoPassSetting();
        } else {
            wxNopassSetting = (WxNopassSetting) savedInstanceState.getSerializable(KEY_SETTING_INFO);
            if (wxNopassSetting != null) {
                initNoPassView();
                findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                refreshSettingView(wxNopassSetting);
            }
        }
    }

    /**
     * Names the switch row once the setting has arrived.
     */
    private void initNoPassView() {
        cellView.setTitle(getString(R.string.paycommon__wechat_title));
    }

    /**
     * 设置页开通/关闭按钮点击
     */
    private void toggleNoPassSwitch(View v) {
        // 先恢复开关原状态，由后续流程决定是否切换
        cellView.setCheckBoxStatus(!cellView.isCheckBoxChecked());
        // After the restore, checked means no-password pay is on now, so the tap asks to turn it
        // off; otherwise it starts opening.
        if (cellView.isCheckBoxChecked()) {
            //已开通，弹出关闭确认框
            showCloseConfirmDialog(getString(R.string.paycommon__close_wxnopasspay_tip),
                    getString(R.string.paycommon__wxnopasspay_close_cancel),
                    getString(R.string.paycommon__wxnopasspay_close_confirm));
        } else {
            //未开通，请求开通链接
            requestOpenUrl();
        }
    }

    public void requestNoPassSetting() {
        String sessionId = PayUtils.getSessionId(this);
        RetrofitManager.getInstance().create(PayCommonRequestService.class, this, REQUEST_ENTER_CONFIG)
                .enterConfigWechatNoPass(sessionId, PayConfig.getInstance().getCommonParam());
    }

    /**
     * Fetches the sign URL; its answer reaches onRequestSucc under REQUEST_OPEN_URL.
     */
    public void requestOpenUrl() {
        String sessionId = PayUtils.getSessionId(this);
        RetrofitManager.getInstance().create(PayCommonRequestService.class, this, REQUEST_OPEN_URL)
                .getOpenWechatNoPassUrl(sessionId);
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        super.onRequestSucc(requestCode, data);
        switch (requestCode) {
            case REQUEST_OPEN_URL:
                hideProgress();
                // An answer of another type, or an empty URL, ends here without leaving the page,
                // with the progress already hidden.
                if (data instanceof WxNoPassSign) {
                    agreementUrl = ((WxNoPassSign) data).getSignUrl();
                    if (!TextUtils.isEmpty(agreementUrl)) {
                        goToWechatToOpen();
                    }
                }
                break;
            case REQUEST_ENTER_CONFIG:
                hideProgress();
                if (data instanceof WxNopassSetting) {
                    wxNopassSetting = (WxNopassSetting) data;
                    initNoPassView();
                    findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                    refreshSettingView(wxNopassSetting);
                }
                break;
            case REQUEST_DISABLE:
                hideProgress();
                // Either branch writes the returned state into the shared setting before
                // redrawing, so the switch follows the server answer rather than the tap.
                if (data instanceof WechatPayWithoutPswResult) {
                    WechatPayWithoutPswResult result = (WechatPayWithoutPswResult) data;
                    // The answer carries whether no-password pay is still open: closed means turned off.
                    if (!result.isResult()) {
                        ToastUtils.showToast(this, result.getTitle(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                        wxNopassSetting.setIsNoPassOn(false);
                    } else {
                        ToastUtils.showToast(this, result.getTitle(), ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
                        wxNopassSetting.setIsNoPassOn(true);
                    }
                    refreshSettingView(wxNopassSetting);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onNoResultFound() {
        wxNopassSetting.setIsNoPassOn(true);
        refreshSettingView(wxNopassSetting);
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        super.onRequestException(requestCode, e);
        // A failed config load leaves nothing to show, so the container is hidden and a retry view
        // reissues the same request. Failures of the other requests keep the screen and go to
        // ErrorHandler.
        if (requestCode == REQUEST_ENTER_CONFIG) {
            hideProgress();
            showRetryView(() -> requestNoPassSetting());
            findViewById(R.id.wechat_nopass_container).setVisibility(View.GONE);
        } else {
            hideProgress();
            ErrorHandler.handleException(this, e, null);
        }
    }

    /**
     * Left empty because each success and exception branch hides the progress itself.
     */
    @Override
    public void onRequestFinal(int requestCode) {
    }

    private void refreshSettingView(WxNopassSetting result) {
        // Removes the checkbox only when pay is off and cannot be opened. For example, on=false
        // with canOpen=false shows the reason text, while on=true with canOpen=false keeps the
        // checkbox so it can still be closed.
        if (!result.getIsNoPassOn() && !result.isCanOpen()) {//不可开通
            cellView.setUseCheckBox(false);
            cellView.setDescription(getString(R.string.paycommon__wxnopasspay_can_not_open));
        } else {
            cellView.setUseCheckBox(true);
            cellView.setDescription("");
        }
        cellView.setCheckBoxStatus(result.getIsNoPassOn());
        renderInfoItems(result);
    }

    private void renderInfoItems(WxNopassSetting result) {
        if (result != null) {
            // Cleared first, so each redraw replaces the old rows instead of appending to them.
            infoContainer.removeAllViews();
            WxNoPassInfo info;
            if (result.getIsNoPassOn()) {
                info = result.getNoPassOnInfo();
            } else {
                info = result.getNoPassOffInfo();
            }
            // Adds one row per description string. The chosen info and its list are read without
            // null checks.
            for (int i = 0, size = info.getDescription().size(); i < size; i++) {
                View item = View.inflate(this, R.layout.paycommon__wechat_nopass_info_item, null);
                TextView textView = (TextView) item.findViewById(R.id.wechat_no_password_info_text);
                textView.setText(info.getDescription().get(i));
                infoContainer.addView(item);
            }
            Agreement agreement = info.getAgreement();
            if (agreement != null) {
                View agreementView = View.inflate(this, R.layout.paycommon__wechat_nopass_agreement_item, null);
                TextView agreementTextView = (TextView) agreementView.findViewById(R.id.wechat_no_password_agreement_text);
                // The prefix and the name wrapped in a font tag are parsed as HTML, so only the
                // name shows in colour.
                agreementTextView.setText(Html.fromHtml(agreement.getAgreementPrefix()
                        + "<font color='#5a8bb0'>"
                        + agreement.getAgreementName()
                        + "</font>"));
                agreementTextView.setOnClickListener(v -> openAgreementPage(agreement, v));
                infoContainer.addView(agreementView);
            }
        }
    }

    private void openAgreementPage(Agreement agreement, View v) {
        // With no URL nothing opens; the empty link is only logged.
        if (!TextUtils.isEmpty(agreement.getAgreementUrl())) {
            UrlNavigator.open(this, agreement.getAgreementUrl());
        } else {
            CatLogger.log("urlIsNull", "微信免密设置页面协议链接为空");
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        // Progress is shown when any request starts, except code 31, which starts without it.
        if (requestCode != 31) {
            showProgress(true, PayBaseActivity.ProcessType.COMMON_PAY, null);
        }
    }

    @Override
    public String getOpenWebviewUrl() {
        return agreementUrl;
    }

    @Override
    public void sendPayRequest(RetrofitCallback callback, int reqCode) {
        RetrofitManager.getInstance().create(PayCommonRequestService.class, callback, reqCode)
                .queryWechatNoPass("1", PayConfig.getInstance().getCommonParam(), getPageType());

    }

    @Override
    public void showOpenSuccessDialog(WechatPayWithoutPswResult result) {
        ToastUtils.showToast(this, result.getTitle(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
    }

    @Override
    public void showOpenFailDialog(WechatPayWithoutPswResult result) {
        // Clears the progress and any earlier fail dialog, so just one dialog is on screen.
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new DialogFactory.Builder(this)
                .setTitle(result.getTitle())
                .setMessage(result.getContent())
                .setLeftButton(getString(R.string.paycommon__wxnopasspay_open_cancel), dialog -> onSuccessDialogDismissed(dialog))
                .setRightButton(getString(R.string.paycommon__wxnopasspay_open_retry), dialog -> onFailDialogDismissed(dialog))
                .build();
        confirmDialog.show();
    }

    /**
     * Run by the fail dialog's cancel button; it closes the dialog and calls onOpenSuccessHook.
     */
    private void onSuccessDialogDismissed(Dialog dialog) {
        dialog.dismiss();
        onOpenSuccessHook();
    }

    /**
     * Run by the retry button: it shows progress, then resets the query state before asking again
     * for the open result.
     */
    private void onFailDialogDismissed(Dialog dialog) {
        dialog.dismiss();
        showProgress(true, PayBaseActivity.ProcessType.COMMON_PAY, null);
        resetQueryState();
        requestWechatOpenResult(true);
    }

    /**
     * 关闭免密提示Dialog
     *
     * @param title     提示语
     * @param btnLeftTv 左侧按钮：取消
     * @param btnRigTv  右侧按钮：确认关闭
     */
    public void showCloseConfirmDialog(String title, String btnLeftTv, String btnRigTv) {
        // Cancel only dismisses the dialog. Confirm dismisses it and sends REQUEST_DISABLE, whose
        // answer sets the switch.
        new DialogFactory.Builder(this)
                .setMessage(title).setLeftButton(btnLeftTv, dialog -> dismissIfNotNull(dialog)).setRightButton(btnRigTv, dialog -> disableNoPass(dialog)).build().show();
    }

    private static void dismissIfNotNull(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void disableNoPass(Dialog dialog) {
        // The disable request is sent only when a dialog is passed in.
        if (dialog != null) {
            dialog.dismiss();
            RetrofitManager.getInstance().create(PayCommonRequestService.class, this, REQUEST_DISABLE)
                    .disableWechatNoPass(PayConfig.getInstance().getCommonParam());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null if the setting never loaded, and onCreate then shows nothing on restore.
        outState.putSerializable(KEY_SETTING_INFO, wxNopassSetting);
    }

    @Override
    public String getPageType() {
        // Sent as the page type in the query that sendPayRequest builds.
        return "wallet";
    }
}
