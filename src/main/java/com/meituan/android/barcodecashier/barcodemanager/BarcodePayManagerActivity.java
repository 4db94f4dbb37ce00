/*
 * Shows a payment settings screen with one row for the WeChat no-password payment option, whose
 * title, tip and visibility come from the server. onCreate fills the tip from a string cached in
 * SharedPreferences, so text shows before any response, and makes the row open
 * WechatPayNoPasswordActivity for a result. Each onResume sends a settings request through
 * RetrofitManager with this activity as the callback. onRequestStart and onRequestFinish show and
 * hide progress around it. onRequestSuccess stores the WxNoPassPay field, copies its values onto
 * the views, and has saveWxNoPassTip write the tip back to the cache.
 */
package com.meituan.android.barcodecashier.barcodemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.barcodecashier.BarcodeResourceIds;
import com.meituan.android.barcodecashier.barcode.BarCodeActivity;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.setting.PaySettingInfo;
import com.meituan.android.barcodecashier.setting.WxNoPassPay;
import com.meituan.android.pay.utils.PreferencesUtils;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements RetrofitCallback so RetrofitManager reports request progress and results here, with
 * the tag given at request time telling requests apart.
 */
public class BarcodePayManagerActivity extends PayBaseActivity implements RetrofitCallback {

    /**
     * When a patch is installed here, PatchProxy.isSupport succeeds in each guarded method and
     * that method's work goes to the patch instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the no-password screen; onActivityResult reacts only to 1111, so a result
     * for this code just goes to super.
     */
    private static final int REQUEST_WX_NO_PASSWORD = 0;
    /**
     * Tag passed to RetrofitManager.create in loadPaySetting and compared in onRequestSuccess;
     * both places must use the same value for the response to reach the views.
     */
    private static final int REQUEST_PAY_SETTING = 0;
    /**
     * Preferences key for the last tip text: read in onCreate, written in saveWxNoPassTip.
     */
    private static final String KEY_IF_WXPAY_WITHOUT_PSW_OPEN = "IfWxpayWithoutPswIsOpen";

    private TextView titleView, tipsView;

    /**
     * Null until the first successful settings response; saveWxNoPassTip reads it, so it must only
     * run after this is set.
     */
    private WxNoPassPay wxNoPassPay;
    private SharedPreferences preferences;

    public BarcodePayManagerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97e29ac088f687397477e8db20e08253", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97e29ac088f687397477e8db20e08253", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles this method, it runs instead and the return skips the normal setup.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b76709fee4a0b3372ada3c00020a595f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b76709fee4a0b3372ada3c00020a595f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(BarcodeResourceIds.layout.barcode__pay_manager);
        getSupportActionBar().setTitle(BarcodeResourceIds.string.barcode__pay_setting_title);
        // Must be set before the tip is read below and before saveWxNoPassTip writes to it; that
        // write only follows a response to the request sent from onResume, which runs after
        // onCreate.
        preferences = PreferencesUtils.getPreferences(this);
        titleView = (TextView)findViewById(BarcodeResourceIds.id.barcode_wxnopass_title);
        tipsView = (TextView)findViewById(BarcodeResourceIds.id.barcode_wxnopass_tips);
        // The empty default leaves the tip blank on first launch until a settings response
        // supplies one.
        tipsView.setText(preferences.getString(KEY_IF_WXPAY_WITHOUT_PSW_OPEN, ""));

        findViewById(BarcodeResourceIds.id.wechat_pay_without_password).setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "d020183094908a57ee14d5a7b9cc817e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "d020183094908a57ee14d5a7b9cc817e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                startActivityForResult(new Intent(BarcodePayManagerActivity.this, WechatPayNoPasswordActivity.class), REQUEST_WX_NO_PASSWORD);

            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fac5706763047170d36bb8e633fb4559", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fac5706763047170d36bb8e633fb4559", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Fetching here instead of in onCreate reloads settings each time the screen returns to
        // the front, for example after the no-password screen closes, so its changes show up.
        loadPaySetting();
    }

    private void loadPaySetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d89fc6bd1614d410b9e0d6eec1d491f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d89fc6bd1614d410b9e0d6eec1d491f", new Class[0], Void.TYPE);
        } else {
            // The service is built with this activity as callback and REQUEST_PAY_SETTING as tag;
            // the parameters come from the shared PayConfig instance.
            RetrofitManager.getInstance().create(BarcodeRequestService.class, this, REQUEST_PAY_SETTING).startPayCodeSetting(PayConfig.getInstance().getPayCodeSettingParam());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "741b2d7fe61583f18f76f9ceaa39bf36", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "741b2d7fe61583f18f76f9ceaa39bf36", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1111 sends the user back to the barcode page
        if (requestCode == 1111) {
            ErrorHandler.returnToActivity(this, BarCodeActivity.class);
        }
    }

    @Override
    public void onRequestSuccess(int tag, Object data) {
        if (PatchProxy.isSupport(new Object[]{tag, data}, this, changeQuickRedirect, false, "bd6bf692cff0bb08c9823eb4eb248d94", 4611686018427387904L, new Class[]{int.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag, data}, this, changeQuickRedirect, false, "bd6bf692cff0bb08c9823eb4eb248d94", new Class[]{int.class, Object.class}, Void.TYPE);
            return;
        }
        if (tag == REQUEST_PAY_SETTING) {
            // The cast relies on the request made with this tag always answering with a
            // PaySettingInfo.
            PaySettingInfo paySettingInfo = (PaySettingInfo)data;
            wxNoPassPay = paySettingInfo.getWxNoPassPay();
            // With no WxNoPassPay in the response nothing changes: views keep their current text
            // and the cached tip is not overwritten.
            if (wxNoPassPay != null) {

                // An empty or null title or tip keeps the current text, so a blank field does not
                // wipe the cached tip shown since onCreate.
                if (!TextUtils.isEmpty(wxNoPassPay.getTitle())) {
                    titleView.setText(wxNoPassPay.getTitle());
                }
                if (!TextUtils.isEmpty(wxNoPassPay.getTip())) {
                    tipsView.setText(wxNoPassPay.getTip());
                }

                // GONE removes the row from the layout entirely instead of leaving blank space.
                if (wxNoPassPay.isIfShow()){
                    findViewById(BarcodeResourceIds.id.wechat_pay_without_password).setVisibility(View.VISIBLE);
                }else {
                    findViewById(BarcodeResourceIds.id.wechat_pay_without_password).setVisibility(View.GONE);
                }
                // Saves whatever getTip returns, even an empty tip, so an empty tip in the
                // response also empties the text shown on the next start.
                saveWxNoPassTip();
            }
        }

    }

    // Caches the tip so it is shown on the next start before the settings response arrives
    private void saveWxNoPassTip() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87b419a886c8066aa89242440318a8e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87b419a886c8066aa89242440318a8e6", new Class[0], Void.TYPE);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_IF_WXPAY_WITHOUT_PSW_OPEN, wxNoPassPay.getTip());
            // apply writes asynchronously, so the UI thread does not wait on disk.
            editor.apply();
        }
    }

    /**
     * A failed request changes nothing on screen; the title, tip and row visibility keep their
     * previous or cached values.
     */
    @Override
    public void onRequestException(int tag, Exception exception) {
    }

    @Override
    public void onRequestStart(int tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "17ad857ce8d37b3c77931f25d4f005ac", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "17ad857ce8d37b3c77931f25d4f005ac", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Paired with hideProgress in onRequestFinish, so the indicator covers the settings
        // request from start to end.
        showProgress();
    }

    @Override
    public void onRequestFinish(int tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "23fc1d1faa68e10f18ebab84c29d24f9", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "23fc1d1faa68e10f18ebab84c29d24f9", new Class[]{int.class}, Void.TYPE);
            return;
        }
        hideProgress();
    }
}
