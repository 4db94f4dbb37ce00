/*
 * Shows a settings list with up to two rows, one opening MeituanPayManagerActivity and one opening
 * WechatPayNoPasswordActivity, and decides which rows appear from a server list request. onCreate
 * first draws both rows from flags and titles cached in SharedPreferences. onStart then asks
 * PayAccountRetrofitService.getNoPassPayList for fresh data, and onRequestSuccess redraws both
 * rows and writes the new state back through saveNoPassPayConfig, so the next onCreate starts from
 * it. The sharedPreferences field is assigned in onCreate and reused when saving. Row clicks go to
 * onClick, and results or new intents from the pages it opens are passed to ErrorHandler, which
 * can return to or close this screen.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.pay.utils.PreferenceUtils;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.bean.NoPassPayListResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as the click listener for both rows and as the RetrofitCallback for the list request made
 * in onStart.
 */
public class PayManagerListActivity extends PayBaseActivity implements View.OnClickListener, RetrofitCallback {

    /**
     * PatchProxy redirect target: most methods first offer their arguments to
     * PatchProxy.isSupport, and on a match they hand the call to accessDispatch and skip their own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code given to RetrofitManager.create for the list request; the callbacks receive it
     * as their int argument, but this class does not branch on it.
     */
    private static final int NO_PASS_PAY_LIST_REQUEST_CODE = 65;
    /**
     * Request code used when onClick starts WechatPayNoPasswordActivity; onActivityResult compares
     * its result code argument with this same value.
     */
    private static final int REQUEST_CODE_WECHAT_NO_PASS_PAY = 1111;
    /**
     * Preference keys: two booleans for whether each row is shown and two strings for each row's
     * label, read in onCreate and written together in saveNoPassPayConfig.
     */
    private static final String MEITUAN_PAY_CONFIG_KEY = "if_show_meituan_pay_config";
    private static final String WEIXIN_PAY_CONFIG_KEY = "if_show_weixin_pay_config";
    private static final String MEITUAN_PAY_CONFIG_NAME_KEY = "if_show_meituan_pay_config_name";
    private static final String WEIXIN_PAY_CONFIG_NAME_KEY = "if_show_weixin_pay_config_name";
    /**
     * Assigned in onCreate and reused by saveNoPassPayConfig.
     */
    private SharedPreferences sharedPreferences;
    public PayManagerListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36890809f0cbad7907b40716419f1f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36890809f0cbad7907b40716419f1f90", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When a redirect exists, the patched code replaces this whole method, including
        // super.onCreate and the layout setup.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f47cc3cc4d5ee8bfc9c5d748504e59f1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f47cc3cc4d5ee8bfc9c5d748504e59f1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.payaccount_activity_pay_manager_list);
        // show the last cached entries until the list request returns
        sharedPreferences = PreferenceUtils.getPreferences(this);
        // Missing keys fall back to empty titles and false flags, so on a first launch both rows
        // stay hidden until the server answers.
        String meituanPayTitle = sharedPreferences.getString(MEITUAN_PAY_CONFIG_NAME_KEY, "");
        String weixinPayTitle = sharedPreferences.getString(WEIXIN_PAY_CONFIG_NAME_KEY, "");
        // A row is shown from cache only when its flag is true and its saved title is non-empty.
        // For example, flag true with title "" (saved when the server sent no title) still hides
        // the row.
        if (sharedPreferences.getBoolean(MEITUAN_PAY_CONFIG_KEY, false) && !TextUtils.isEmpty(meituanPayTitle)) {
            findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(meituanPayTitle);
            // The listener is attached only on the visible path; the hidden branch sets none.
            findViewById(R.id.meituan_pay_config).setOnClickListener(this);
        } else {
            findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean(WEIXIN_PAY_CONFIG_KEY, false) && !TextUtils.isEmpty(weixinPayTitle)) {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(weixinPayTitle);
            findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
        } else {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba40967278799d5180c777f569c97a34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba40967278799d5180c777f569c97a34", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every start, not just on creation, so returning from either sub-screen fetches
        // the list again. The result arrives in onRequestSuccess or onRequestError.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, NO_PASS_PAY_LIST_REQUEST_CODE).getNoPassPayList(PayUtils.getClientParam(this), PayConfig.getInstance().getRequestExtra());
    }

    @Override
    public void onRequestSuccess(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "d43aa17d6e59be961a39390da1ec125a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "d43aa17d6e59be961a39390da1ec125a", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The object is cast without checking i, because onStart issues only the list request with
        // this callback.
        NoPassPayListResponse noPassPayListResponse = (NoPassPayListResponse) obj;

        // An empty server title leaves the current activity title in place.
        if (!TextUtils.isEmpty(noPassPayListResponse.getTitle())) {
            setTitle(noPassPayListResponse.getTitle());
        }
        // Titles stay empty unless the server supplies one, and whatever they hold at the end is
        // what gets cached.
        String meituanpayTitle = "";
        String weixinpayTitle = "";

        // A null sub-object and ifShow false both hide the row.
        if (noPassPayListResponse.getNoPassPay() != null && noPassPayListResponse.getNoPassPay().isIfShow()) {
            findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config).setOnClickListener(this);
            // With ifShow true but an empty title, the row is still shown and its label keeps the
            // text it already had (layout text or the cached title). In that case "" is cached, so
            // the next onCreate hides this row until a request succeeds again.
            if (!TextUtils.isEmpty(noPassPayListResponse.getNoPassPay().getTitle())) {
                ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(noPassPayListResponse.getNoPassPay().getTitle());
                meituanpayTitle = noPassPayListResponse.getNoPassPay().getTitle();
            }

        } else {
            findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
        }
        // Same rules for the WeChat row, driven by getWxNoPassPay.
        if (noPassPayListResponse.getWxNoPassPay() != null && noPassPayListResponse.getWxNoPassPay().isIfShow()) {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
            if (!TextUtils.isEmpty(noPassPayListResponse.getWxNoPassPay().getTitle())) {
                ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(noPassPayListResponse.getWxNoPassPay().getTitle());
                weixinpayTitle = noPassPayListResponse.getWxNoPassPay().getTitle();
            }
        } else {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
        }
        // Visibility is read back from the views; at this point it matches the branch each row
        // took above.
        saveNoPassPayConfig(findViewById(R.id.meituan_pay_config).getVisibility() == View.VISIBLE, meituanpayTitle, findViewById(R.id.wechat_no_pass_pay_config).getVisibility() == View.VISIBLE, weixinpayTitle);
    }

    /**
     * Writes all four keys through one editor so the flags and titles change together; apply()
     * updates the in-memory values at once and writes to disk in the background.
     */
    private void saveNoPassPayConfig(boolean ifShowMeituanPayConfig, String meituanPayTitle, boolean ifShowWeixin, String weixinPayTitle) {
        if (PatchProxy.isSupport(new Object[]{new Byte(ifShowMeituanPayConfig ? (byte) 1 : (byte) 0), meituanPayTitle, new Byte(ifShowWeixin ? (byte) 1 : (byte) 0), weixinPayTitle}, this, changeQuickRedirect, false, "6e1bff76221f7578ecaf199ad5ed1c40", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(ifShowMeituanPayConfig ? (byte) 1 : (byte) 0), meituanPayTitle, new Byte(ifShowWeixin ? (byte) 1 : (byte) 0), weixinPayTitle}, this, changeQuickRedirect, false, "6e1bff76221f7578ecaf199ad5ed1c40", new Class[]{Boolean.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MEITUAN_PAY_CONFIG_KEY, ifShowMeituanPayConfig);
        editor.putBoolean(WEIXIN_PAY_CONFIG_KEY, ifShowWeixin);
        editor.putString(MEITUAN_PAY_CONFIG_NAME_KEY, meituanPayTitle);
        editor.putString(WEIXIN_PAY_CONFIG_NAME_KEY, weixinPayTitle);
        editor.apply();
    }

    @Override
    public void onRequestError(int i, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "2f2609d3c48c1c0b2d231d7c7f47eeee", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "2f2609d3c48c1c0b2d231d7c7f47eeee", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Failures of the list request go to ErrorHandler; the rows keep the cached state
            // drawn in onCreate.
            ErrorHandler.handleException(this, exc, PayManagerListActivity.class);
        }
    }

    /**
     * Both request lifecycle hooks are empty, so this screen shows no progress indicator while the
     * list loads.
     */
    @Override
    public void onRequestStart(int i) {
    }

    @Override
    public void onRequestFinish(int i) {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43c20b178e30e4153335b47d5a072b02", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43c20b178e30e4153335b47d5a072b02", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.meituan_pay_config) {
            // The Meituan row opens its manager without waiting for a result.
            Intent intent = new Intent(this, MeituanPayManagerActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.wechat_no_pass_pay_config) {
            Intent intent = new Intent(this, WechatPayNoPasswordActivity.class);
            // The WeChat page is started for a result so that onActivityResult can react when it
            // closes.
            startActivityForResult(intent, REQUEST_CODE_WECHAT_NO_PASS_PAY);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "039dd0f31df236721e999cf675492124", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "039dd0f31df236721e999cf675492124", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // When the result code equals REQUEST_CODE_WECHAT_NO_PASS_PAY, ErrorHandler.returnTo is
        // asked to bring PayManagerListActivity back; any other result does nothing beyond the
        // super call.
        if (i2 == REQUEST_CODE_WECHAT_NO_PASS_PAY) {
            ErrorHandler.returnTo(this, PayManagerListActivity.class);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "7e8b3874d0fb728f5f53f4576ed7cfc5", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "7e8b3874d0fb728f5f53f4576ed7cfc5", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // Closes this screen when ErrorHandler recognizes the delivered intent as a finish intent;
        // any other new intent changes nothing here.
        if (ErrorHandler.isFinishIntent(intent)) {
            finish();
        }
    }
}
