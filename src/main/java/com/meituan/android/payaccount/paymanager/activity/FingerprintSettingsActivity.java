/*
 * Shows one switch cell for fingerprint payment, reloads its state and texts from the server on
 * every resume, and turns it on or off through chained requests. Each call is created through
 * RetrofitManager with this activity as callback, and the request-type constant routes its replies
 * to the four callback methods. Enabling runs a server allow check, then the password confirmation
 * screen, whose outcome is toasted and picked up by the reload in onResume. Disabling runs a
 * confirm dialog, a server allow check, then the close request. touchPayInfo, fingerprintEnabled
 * and requestPending carry state between the click handler and these callbacks.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.password.bean.WalletIsFingerprintPayAllowedResponse;
import com.meituan.android.payaccount.paymanager.bean.TouchPayInfo;
import com.meituan.android.payaccount.paymanager.bean.TouchPayPageData;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.page.PayPageIds;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.fingerprint.store.key.manager.FingerprintKeyManager;
import com.meituan.android.paybase.fingerprint.store.local.FingerprintPreferences;
import com.meituan.android.paybase.fingerprint.util.FingerprintHelper;
import com.meituan.android.paybase.fingerprint.util.FingerprintUtils;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.utils.DisplayUtils;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paybase.widgets.agreement.AgreementBean;
import com.meituan.android.paybase.widgets.retry.RetryView;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ValLabBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 指纹支付设置页面Activity
 */
public class FingerprintSettingsActivity extends PayBaseActivity implements RetrofitCallback, RetryView.OnRetryListener {
    /**
     * Passed to every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to PatchProxy.accessDispatch with the same arguments and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 启停指纹支付的值
    public static final String ENABLE_VALUE = "enable";
    /**
     * Sent as the first argument of getFingerprintPayStatus: ENABLE_VALUE when the switch is
     * tapped while off, DISABLE_VALUE after the user confirms the disable dialog.
     */
    public static final String DISABLE_VALUE = "disable";
    // 拉取指纹支付设置属性信息
    private static final int REQUEST_TOUCH_ITEM = 0;
    // 启用指纹支付前的校验
    private static final int REQUEST_ENABLE_CHECK = 1;
    // 关闭指纹支付前的校验
    private static final int REQUEST_ENABLE_STATUS = 2;
    // 关闭指纹支付
    private static final int REQUEST_CLOSE_PAY = 3;
    // 确认支付密码
    private static final int REQUEST_CODE_CONFIRM_PSW = 4;
    // 指纹支付设置属性
    private TouchPayInfo touchPayInfo;
    // 指纹支付开关状态
    private boolean fingerprintEnabled;
    // 防重
    private boolean requestPending;
    // 指纹流程方式
    private int fingerprintProcess;

    public FingerprintSettingsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9888265b21b36dc38d8cd53dc7effdf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9888265b21b36dc38d8cd53dc7effdf0", new Class[0], Void.TYPE);
            return;
        }
        // requestPending true means a new enable or disable check may be sent; the click paths set
        // it false before sending, and onRequestError and onRequestFinished set it back to true
        // for those two request types, so repeated taps while a check is in flight send nothing.
        requestPending = true;
        fingerprintEnabled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c337ce34633a005371084831f038063a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c337ce34633a005371084831f038063a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_password_settings_fingerprint);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.payaccount_password_touch_title);
        }
        // 设置指纹支付开关的点击回调
        ((CellView) findViewById(R.id.fingerprint_cell))
                .setCheckBoxClickListener(view -> onFingerprintCellClick(view));
    }

    public void requestTouchItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5957e97e681fac21dcdaf2ddc25c1df5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5957e97e681fac21dcdaf2ddc25c1df5", new Class[0], Void.TYPE);
            return;
        }
        requestPending = true;
        // The REQUEST_TOUCH_ITEM type given here is what onRequestSuccess, onRequestError and
        // onPayStateCallback later compare against to pick the handling branch.
        PayAccountRetrofitService service = RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_TOUCH_ITEM);
        // The helper state is an int and is concatenated with an empty string because the service
        // takes it as text.
        service.getTouchItem(PayUtils.getDeviceInfo(this), FingerprintUtils.getFingerprintType(), FingerprintKeyManager.getKeyInfo(), FingerprintHelper.getState(this) + "", PayConfig.getInstance().getExtraParam());
    }

    /**
     * 点击指纹cell事件
     */
    private void onFingerprintCellClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "581c3ac8afc0af14125e2191e14b41db", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "581c3ac8afc0af14125e2191e14b41db", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Built for the click log at the end of this method; it holds only the fixed label added
        // next.
        ValLabBuilder valLab = new ValLabBuilder();
        valLab.add("指纹支付");
        // 将开关恢复为当前状态
        updateFingerprintCell(fingerprintEnabled, touchPayInfo);
        // Each dialog text below uses the server text from touchPayInfo when present and
        // non-empty, and falls back to a local string resource otherwise, including when
        // touchPayInfo has not loaded yet.
        if (fingerprintEnabled) {
            // 当前指纹开启
            String content = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getDisableDesc()) ? touchPayInfo.getDisableDesc()
                    : getString(R.string.payaccount_disable_fingerprintpay);
            String cancelButton = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getCancelButtonDesc()) ? touchPayInfo.getCancelButtonDesc()
                    : getString(R.string.payaccount_btn_cancel);
            String suspendButton = touchPayInfo != null && !TextUtils.isEmpty(touchPayInfo.getDisableButtonDesc()) ? touchPayInfo.getDisableButtonDesc()
                    : getString(R.string.payaccount_suspend_fingerprintpay);
            // The right button does not disable anything by itself; it hands the dialog to
            // confirmDisableFingerprintPay, which starts the disable check.
            new DialogFactory.Builder(this)
                    .setMessage(content).setLeftButton(cancelButton, dialog -> dialog.dismiss())
                    .setRightButton(suspendButton, dialog -> confirmDisableFingerprintPay(dialog)).setCancelable(false).setCanceledOnTouchOutside(true).build().show();
        } else {
            // 尝试打开指纹开关
            if (FingerprintUtils.isFingerprintEnrolled()) {
                // 已录入指纹，先请求是否允许开启
                if (requestPending) {
                    // Cleared before sending so a second tap is ignored until the reply arrives;
                    // if the device has no enrolled fingerprint this branch is not reached.
                    requestPending = false;
                    RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_ENABLE_CHECK)
                            .getFingerprintPayStatus(ENABLE_VALUE, PayConfig.getInstance().getExtraParam());
                }
            } else {
                // 尝试引导用户开启系统指纹设置能力，用户可选择此时不开启
                if (FingerprintUtils.isFingerprintSupported()) {
                    // Shown only when the hardware supports fingerprints but none is enrolled; on
                    // devices without support a tap on the switch does nothing but log the click.
                    new DialogFactory.Builder(this)
                            .setMessage(getString(R.string.payaccount_please_go_to_setting_to_open_fingerprintpay))
                            .setLeftButton(getString(R.string.payaccount_btn_cancel), dialog -> dialog.dismiss())
                            .setRightButton(getString(R.string.payaccount_go_to_setting), dialog -> dismissAndOpenSettings(dialog)).setCancelable(false).setCanceledOnTouchOutside(true).build().show();
                }
            }
        }
        // 发送埋点
        AnalyseUtils.logEvent("b_phajjftk", "点击设置", valLab.build(), AnalyseUtils.EventType.CLICK, -1);
    }

    /**
     * 确认关闭指纹支付
     */
    private void confirmDisableFingerprintPay(Dialog dialog) {
        // Called from the right button of the disable dialog.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5a2c59953899ebd1906b49644b623ed1", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5a2c59953899ebd1906b49644b623ed1", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed even when requestPending is false, so a tap during an ongoing
        // check closes the dialog without sending a second request.
        dialog.dismiss();
        if (requestPending) {
            requestPending = false;
            // A successful reply of type REQUEST_ENABLE_STATUS leads to the close request in
            // onRequestSuccess if the server allows it.
            RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_ENABLE_STATUS)
                    .getFingerprintPayStatus(DISABLE_VALUE, PayConfig.getInstance().getExtraParam());
        }
    }

    /**
     * 关闭引导对话框，转向系统设置页面
     */
    private void dismissAndOpenSettings(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "4525bb676daa8f94b1a36bd56d8edbef", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "4525bb676daa8f94b1a36bd56d8edbef", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Used as the right-button action of the enroll guidance dialog.
        dialog.dismiss();
        openSystemSettings();
    }

    /**
     * 打开系统设置
     */
    private void openSystemSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e165e544c4dbcbc7bb72317f35773b72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e165e544c4dbcbc7bb72317f35773b72", new Class[0], Void.TYPE);
            return;
        }
        // Opens the general system settings screen rather than a fingerprint-specific one;
        // returning from it triggers onResume, which reloads the switch state.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ad69aa7d4e9a98bf6e8470877f3f1db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ad69aa7d4e9a98bf6e8470877f3f1db", new Class[0], Void.TYPE);
            return;
        }
        // 刷新指纹支付配置
        requestTouchItem();
        // The reload is started before super.onResume, so each return to this screen, including
        // from the password page or system settings, refreshes touchPayInfo and
        // fingerprintEnabled.
        super.onResume();
    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), data}, this, changeQuickRedirect, false, "8da927fab0682b293fef21905af2723f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), data}, this, changeQuickRedirect, false, "8da927fab0682b293fef21905af2723f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Only the REQUEST_TOUCH_ITEM branch adds to this builder, and it is not read afterwards
        // in this method.
        ValLabBuilder valLab = new ValLabBuilder();
        if (type == REQUEST_TOUCH_ITEM) {
            // 正常拉取指纹支付配置项的返回
            hideErrorView();
            // On a device without fingerprint support the response is not read and the cell stays
            // hidden.
            if (FingerprintUtils.isFingerprintSupported()) {
                // 当前机器具备指纹设置能力
                touchPayInfo = ((TouchPayPageData) data).getPayInfo();
                // 指纹流程方式
                fingerprintProcess = touchPayInfo.getFingerprintProcess();
                // 指纹支付开关状态检测
                fingerprintEnabled = touchPayInfo.isOpen();
                // The server may report the feature as open, but with no fingerprint enrolled on
                // the device the switch is shown off; for example isOpen true with nothing
                // enrolled gives fingerprintEnabled false.
                if (!FingerprintUtils.isFingerprintEnrolled()) {
                    // 设备尚未录入指纹信息，此时强制设置为关闭状态
                    fingerprintEnabled = false;
                }
                updateFingerprintCell(fingerprintEnabled, touchPayInfo);
                valLab.add(getString(R.string.payaccount_fingerprintPay));
            } else {
                findViewById(R.id.fingerprint_cell).setVisibility(View.GONE);
            }
        } else if (type == REQUEST_ENABLE_CHECK) {
            // 是否允许开启指纹支付
            WalletIsFingerprintPayAllowedResponse response = (WalletIsFingerprintPayAllowedResponse) data;
            // When allowed, the server tip and sub tip are wrapped in a PasswordPageText and
            // passed to the password screen together with the process type loaded by the last
            // touch item reply.
            if (response.isAllowed()) {
                // 跳转确认密码页
                PasswordPageText pageText = new PasswordPageText();
                pageText.setPageTip(response.getPageTip());
                pageText.setSubPageTip(response.getSubPageTip());
                Intent intent = new Intent(this, WalletConfirmPswActivity.class);
                intent.putExtra("page_tip", pageText);
                intent.putExtra("scene", 3);
                intent.putExtra("finger_type", fingerprintProcess);
                // The result comes back in onActivityResult under REQUEST_CODE_CONFIRM_PSW.
                startActivityForResult(intent, REQUEST_CODE_CONFIRM_PSW);
            } else {
                // 不允许开启时展示拒绝原因
                response = (WalletIsFingerprintPayAllowedResponse) data;
                // When not allowed, the server's reject text is shown in a one-button dialog and
                // the switch stays off.
                new DialogFactory.Builder(this)
                        .setMessage(response.getRejectDesc())
                        .setRightButton(getString(R.string.paycommon__alert_btn_default_text), dialog -> dialog.dismiss())
                        .build().show();
            }
        } else if (type == REQUEST_ENABLE_STATUS) {
            // 是否允许关闭指纹支付
            WalletIsFingerprintPayAllowedResponse response = (WalletIsFingerprintPayAllowedResponse) data;
            // Only an allowed disable check sends the close request; the reject branch leaves
            // fingerprintEnabled as it is.
            if (response.isAllowed()) {
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_CLOSE_PAY)
                        .closeFingerprintPay(PayConfig.getInstance().getExtraParam());
            } else {
                new DialogFactory.Builder(this)
                        .setMessage(response.getRejectDesc())
                        .setRightButton(getString(R.string.paycommon__alert_btn_default_text), dialog -> dialog.dismiss())
                        .build().show();
            }
        } else if (type == REQUEST_CLOSE_PAY) {
            // 关闭指纹支付的返回
            WalletOperateFingerprintPayResponse walletResponse = (WalletOperateFingerprintPayResponse) data;
            // On success the stored fingerprint pay data is overwritten with an empty string and
            // the switch goes off; on failure it stays on. Either toast uses the server message
            // when non-empty and a local string otherwise.
            if (walletResponse.isSuccess()) {
                // 清空本地记录并更新开关状态
                FingerprintPreferences.saveFingerprintPayData(this, "");
                fingerprintEnabled = false;
                ToastUtils.showToast(this, TextUtils.isEmpty(walletResponse.getMessage()) ? getResources().getString(R.string.payaccount_has_suspend_fingerprintpay) : walletResponse.getMessage(),
                        ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
            } else {
                fingerprintEnabled = true;
                ToastUtils.showToast(this, TextUtils.isEmpty(walletResponse.getMessage()) ? getResources().getString(R.string.payaccount_fail_to_close_fingerprintpay) : walletResponse.getMessage(),
                        ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
            }
            // Redraws the cell for the new state; turning off also brings back the assistant text
            // and agreement from touchPayInfo.
            updateFingerprintCell(fingerprintEnabled, touchPayInfo);
        }
    }

    @Override
    public void onRequestError(int type, Exception error) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "f8c5576357228968ff4a43fe67b52db9", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), error}, this, changeQuickRedirect, false, "f8c5576357228968ff4a43fe67b52db9", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Re-arms the click guard for the two check requests so the user can try again after a
        // failed call.
        if (type == REQUEST_ENABLE_STATUS || type == REQUEST_ENABLE_CHECK) {
            requestPending = true;
        }
        if (type == REQUEST_TOUCH_ITEM) {
            // Only a failed touch item load swaps in the error view; its retry button calls
            // onRetry, which reloads the touch item.
            showErrorView((RetryView.OnRetryListener) this);
        }
        // Every failed request type, including the close request, is passed to the shared error
        // handler.
        ErrorHandler.handleException(this, error, FingerprintSettingsActivity.class);
    }

    @Override
    public void onRequestFinished(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "2d1dcec565688085557388575c4aeb50", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "2d1dcec565688085557388575c4aeb50", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Also re-arms the guard here so it is reset whichever way a check request ends.
        if (type == REQUEST_ENABLE_STATUS || type == REQUEST_ENABLE_CHECK) {
            requestPending = true;
        }
        // Hides the progress started in onPayStateCallback; a request that showed none is
        // unaffected.
        hideProgress();
    }

    @Override
    public void onPayStateCallback(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "02f1ecbed798a8f6b125217c68c07f2e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, "02f1ecbed798a8f6b125217c68c07f2e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The enable check and the close request show a progress dialog, the touch item load shows
        // the loading view, and the disable check shows nothing.
        if (type == REQUEST_ENABLE_CHECK || type == REQUEST_CLOSE_PAY) {
            showProgress(PayPageIds.getDefault());
        } else {
            if (type == REQUEST_TOUCH_ITEM) {
                showLoadingView();
            }
        }
    }

    /**
     * 更新指纹开关按钮状态，开启/关闭以及对应的说明性文字
     */
    private void updateFingerprintCell(boolean enabled, final TouchPayInfo touchPayInfo) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), touchPayInfo}, this, changeQuickRedirect, false, "4e0342c8818a6f822d16c171b0a000f8", 4611686018427387904L, new Class[]{Boolean.TYPE, TouchPayInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), touchPayInfo}, this, changeQuickRedirect, false, "4e0342c8818a6f822d16c171b0a000f8", new Class[]{Boolean.TYPE, TouchPayInfo.class}, Void.TYPE);
            return;
        }
        CellView cellView = (CellView) findViewById(R.id.fingerprint_cell);
        // Made visible on every call because a failed support check in onRequestSuccess may have
        // hidden it.
        cellView.setVisibility(View.VISIBLE);
        cellView.setCheckBoxStatus(enabled);
        // The on state drops the assistant text and agreement and uses a 70 dp row; the off state
        // with loaded info shows them and uses a 90 dp row. Off with touchPayInfo null sets only
        // the checkbox and keeps the previous height.
        if (enabled) {
            cellView.setAssistantTitle(null);
            cellView.setAgreement(null);
            ViewGroup.LayoutParams layoutParams = cellView.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(this, 70.0f);
            cellView.setLayoutParams(layoutParams);
        } else {
            // Empty content or agreement fields leave whatever the cell already shows for them.
            if (touchPayInfo != null) {
                // 设置辅助文案
                if (!TextUtils.isEmpty(touchPayInfo.getContent())) {
                    cellView.setAssistantTitle(touchPayInfo.getContent());
                }
                // 设置开通指纹协议
                if (!TextUtils.isEmpty(touchPayInfo.getAgreementName()) && !TextUtils.isEmpty(touchPayInfo.getAgreementUrl())) {
                    AgreementBean agreement = new AgreementBean();
                    agreement.setAgreementPrefix(getResources().getString(R.string.payaccount_fingerprintPay_agreementPrefix));
                    agreement.setName(touchPayInfo.getAgreementName());
                    agreement.setUrl(touchPayInfo.getAgreementUrl());
                    cellView = (CellView) findViewById(R.id.fingerprint_cell);
                    cellView.setAgreement(agreement);
                }
                ViewGroup.LayoutParams layoutParams = cellView.getLayoutParams();
                // dip2px converts 90 dp to pixels for the current screen density.
                layoutParams.height = DisplayUtils.dip2px(this, 90.0f);
                cellView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e3f726532d70d1d0dadf2053097f1d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e3f726532d70d1d0dadf2053097f1d9", new Class[0], Void.TYPE);
        } else {
            // Runs the same load as onResume, showing the loading view again through
            // onPayStateCallback.
            requestTouchItem();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1abc800e69b03fc8f83881ad61d30e96", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1abc800e69b03fc8f83881ad61d30e96", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM_PSW) {
            // A null result intent gives an empty string, and either toast then falls back to the
            // local success or failure text.
            final String result = data != null ? data.getStringExtra("fingerprint_pay_result") : "";
            // A result code of 1 gives a success toast and 2 an exception toast; any other code
            // shows nothing, and in every case the switch is refreshed by the reload in onResume.
            if (resultCode == 1) {
                ToastUtils.showToast(this, TextUtils.isEmpty(result) ? this.getString(R.string.paycommon__open_fingerprint_success) : result,
                        ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
            } else if (resultCode == 2) {
                ToastUtils.showToast(this, TextUtils.isEmpty(result) ? this.getString(R.string.paycommon__open_fingerprint_fail) : result,
                        ToastUtils.ToastType.TOAST_TYPE_EXCEPTION);
            }
        }
        // Checked for any request code, not only the password confirmation, and leads back to
        // MeituanPayManagerActivity through the shared error handler.
        if (resultCode == 1111) {
            // 返回支付管理页面
            ErrorHandler.backToActivity(this, MeituanPayManagerActivity.class);
        }
    }
}
