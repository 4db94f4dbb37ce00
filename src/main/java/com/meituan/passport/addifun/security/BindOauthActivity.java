/*
 * Shows and changes which third-party accounts, "weixin" and "tencent", are bound, starting from a
 * BindInfo passed in the intent extra. Tapping a bound entry records its type in currentType and
 * asks for confirmation before the unbind request runs. Tapping an unbound entry starts an OAuth
 * login through OAuthManager. onActivityResult keeps the returned OAuthResult in oauthResult and
 * runs the bind request. The success callbacks created in the constructor update the same BindInfo
 * object in place, then refreshBindViews redraws both icons and status texts from it.
 */
package com.meituan.passport.addifun.security;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.BaseActivity;
import com.meituan.passport.ServiceFactory;
import com.meituan.passport.addifun.R;
import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.dialogs.LoadingDialog;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.params.ParamEncoder;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.RequestParam;
import com.meituan.passport.service.NetWorkRequest;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.utils.PassportToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindOauthActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_BIND_INFO = "bind_info";
    private static final String TYPE_TENCENT = "tencent";
    private static final String TYPE_WEIXIN = "weixin";
    private static final int REQUEST_CODE_OAUTH = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared model for both rows; the bind and unbind success handlers change its entries and then
     * redraw from it.
     */
    private BindInfo bindInfo;
    /**
     * Set only when a bound entry is tapped, and kept until the next bound tap; it picks the
     * dialog's platform name and the entry that onUnbindSuccess clears.
     */
    private String currentType;
    /**
     * Filled by onActivityResult; onBindSuccess reads its type to decide which entry became bound.
     */
    private OAuthResult oauthResult;
    private ImageView wechatIcon;
    private TextView wechatStatusText;
    private ImageView qqIcon;
    private TextView qqStatusText;
    private NetWorkRequest<RequestParam<String>, Result> unbindRequest;
    private NetWorkRequest<RequestParam<OAuthResult>, BindStatus> bindRequest;
    private ResultCallback<BindStatus> bindCallback;
    private ResultCallback<Result> unbindCallback;

    public BindOauthActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "622bdfd8f619880d8c08c2eb91393641", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "622bdfd8f619880d8c08c2eb91393641", new Class[0], Void.TYPE);
            return;
        }
        // The callbacks exist from construction, so onCreate can hand them to the requests it
        // creates.
        this.bindCallback = BindSuccessCallback.create(this);
        this.unbindCallback = UnbindSuccessCallback.create(this);
    }

    public void onBindSuccess(BindStatus bindStatus) {
        if (PatchProxy.isSupport(new Object[]{bindStatus}, this, changeQuickRedirect, false, "4cbe633118eabd6d2ba4f58e3e61dcdc", 4611686018427387904L, new Class[]{BindStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindStatus}, this, changeQuickRedirect, false, "4cbe633118eabd6d2ba4f58e3e61dcdc", new Class[]{BindStatus.class}, Void.TYPE);
            return;
        }
        // Closes the loading dialog before the toast and the redraw.
        LoadingDialog.dismiss(getSupportFragmentManager());
        PassportToast.make(this.qqIcon, R.string.passport_bind_toast_success).g();
        // Chooses the entry from the OAuth result's type, not from currentType, because
        // currentType is set only for entries that were already bound.
        if (TextUtils.equals(this.oauthResult.type, "tencent")) {
            // With no existing entry, the returned BindStatus object itself becomes the entry;
            // otherwise only isBinded and nickName are updated on the existing one.
            if (this.bindInfo.tencent == null) {
                this.bindInfo.tencent = bindStatus;
            }
            this.bindInfo.tencent.isBinded = 1;
            this.bindInfo.tencent.nickName = bindStatus.nickName;
        } else if (TextUtils.equals(this.oauthResult.type, "weixin")) {
            if (this.bindInfo.weixin == null) {
                this.bindInfo.weixin = bindStatus;
            }
            this.bindInfo.weixin.isBinded = 1;
            this.bindInfo.weixin.nickName = bindStatus.nickName;
        }
        refreshBindViews(this.bindInfo);
    }

    public void onUnbindSuccess(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "741c2556b86474ad2b018766baab816b", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "741c2556b86474ad2b018766baab816b", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        PassportToast.make(this.qqIcon, R.string.passport_unbind_finish).g();
        // currentType names an entry that was non-null and bound when tapped, so the entry
        // dereferenced here is not null.
        if (TextUtils.equals(this.currentType, "tencent")) {
            this.bindInfo.tencent.isBinded = 0;
        } else if (TextUtils.equals(this.currentType, "weixin")) {
            this.bindInfo.weixin.isBinded = 0;
        }
        refreshBindViews(this.bindInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0607afef2c016c24a0af209b2bde56e7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0607afef2c016c24a0af209b2bde56e7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_bind_oauth);
        this.bindInfo = (BindInfo) getIntent().getSerializableExtra(EXTRA_BIND_INFO);
        // Without the extra there is nothing to show, so the screen closes before any request or
        // view is set up.
        if (this.bindInfo == null) {
            finish();
            return;
        }
        this.unbindRequest = ServiceFactory.getInstance().create(NetWorkServiceType.TYPE_UNBIND_OAUTH);
        this.unbindRequest.setContainer(this);
        // The unbind request's parameter is whatever ParamEncoder.encode returns for
        // ErrorLogAction.create(this), set once here.
        this.unbindRequest.setParam(new RequestParam(ParamEncoder.encode(ErrorLogAction.create(this))));
        this.unbindRequest.setSuccessCallback(this.unbindCallback);
        this.bindRequest = ServiceFactory.getInstance().create(NetWorkServiceType.TYPE_BIND_OAUTH);
        this.bindRequest.setContainer(this);
        this.bindRequest.setSuccessCallback(this.bindCallback);
        // The bind request's parameter is whatever ParamEncoder.encode returns for
        // SettingItemData.create(this), set once here.
        this.bindRequest.setParam(new RequestParam(ParamEncoder.encode(SettingItemData.create(this))));
        // Runs last so refreshBindViews inside it sees the BindInfo loaded above.
        initViews();
    }

    public String getCurrentType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "313fa886bf7f8929c78fb5887df71968", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "313fa886bf7f8929c78fb5887df71968", new Class[0], String.class);
        }
        return this.currentType;
    }

    public OAuthResult getOauthResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8468fd99d566bdc197564f30cf62c47", 4611686018427387904L, new Class[0], OAuthResult.class)) {
            return (OAuthResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8468fd99d566bdc197564f30cf62c47", new Class[0], OAuthResult.class);
        }
        return this.oauthResult;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1f3ef39c2d1f8ada5abf86d842a5a58", new Class[0], Void.TYPE);
            return;
        }
        this.wechatStatusText = (TextView) findViewById(R.id.bind_wechat_status);
        this.qqStatusText = (TextView) findViewById(R.id.bind_qq_status);
        this.wechatIcon = (ImageView) findViewById(R.id.bind_wechat_icon);
        this.qqIcon = (ImageView) findViewById(R.id.bind_qq_icon);
        findViewById(R.id.passport_bind_wechat).setOnClickListener(this);
        findViewById(R.id.bind_qq).setOnClickListener(this);
        // Draws the initial state after all four views are looked up, since refreshBindViews
        // writes to each of them.
        refreshBindViews(this.bindInfo);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "a8044e016f029ba3c5921807b664aa0c", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "a8044e016f029ba3c5921807b664aa0c", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void refreshBindViews(BindInfo bindInfo) {
        if (PatchProxy.isSupport(new Object[]{bindInfo}, this, changeQuickRedirect, false, "edce780de0292bac95f362c0aa216bc3", 4611686018427387904L, new Class[]{BindInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindInfo}, this, changeQuickRedirect, false, "edce780de0292bac95f362c0aa216bc3", new Class[]{BindInfo.class}, Void.TYPE);
            return;
        }
        // An entry counts as bound only when it exists and isBinded is 1; a missing entry shows
        // the disabled icon.
        if (bindInfo.weixin != null && bindInfo.weixin.isBinded == 1) {
            this.wechatIcon.setImageResource(R.drawable.passport_ic_wechat);
        } else {
            this.wechatIcon.setImageResource(R.drawable.passport_ic_wechat_disabled);
        }
        this.wechatStatusText.setText(getBindStatusText(bindInfo.weixin));
        if (bindInfo.tencent != null && bindInfo.tencent.isBinded == 1) {
            this.qqIcon.setImageResource(R.drawable.passport_ic_qq);
        } else {
            this.qqIcon.setImageResource(R.drawable.passport_ic_qq_disabled);
        }
        this.qqStatusText.setText(getBindStatusText(bindInfo.tencent));
    }

    private String getBindStatusText(BindStatus bindStatus) {
        if (PatchProxy.isSupport(new Object[]{bindStatus}, this, changeQuickRedirect, false, "629dc99bee8dc141d864a3f4a5e874a2", 4611686018427387904L, new Class[]{BindStatus.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bindStatus}, this, changeQuickRedirect, false, "629dc99bee8dc141d864a3f4a5e874a2", new Class[]{BindStatus.class}, String.class);
        } else if (bindStatus == null || !bindStatus.isBinded()) {
            return getString(R.string.passport_bind_oauth_unbind);
        } else {
            return TextUtils.isEmpty(bindStatus.nickName) ? getString(R.string.passport_bind_oauth_binded) : bindStatus.nickName;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b23a49b9bcfcbec8a9fed1f6739fe506", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b23a49b9bcfcbec8a9fed1f6739fe506", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any click that is not on bind_qq is treated as the "weixin" row.
        String type = "weixin";
        boolean status;
        if (v.getId() == R.id.bind_qq) {
            type = "tencent";
            // status is true only for an existing entry with isBinded 1, and only then is
            // currentType overwritten.
            if (this.bindInfo.tencent == null || this.bindInfo.tencent.isBinded != 1) {
                status = false;
            } else {
                status = true;
                this.currentType = "tencent";
            }
        } else if (this.bindInfo.weixin == null || this.bindInfo.weixin.isBinded != 1) {
            status = false;
        } else {
            status = true;
            this.currentType = "weixin";
        }
        // Already bound accounts are offered for unbinding, others start the OAuth login.
        if (status) {
            showUnbindDialog();
            return;
        }
        Intent intent = OAuthManager.getInstance().getOAuthHandler().createOAuthLoginIntent(type);
        // createOAuthLoginIntent may return null, and then the tap does nothing.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_OAUTH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1ed87662867cadd44b5dd0067126385f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "1ed87662867cadd44b5dd0067126385f", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode == REQUEST_CODE_OAUTH && resultCode == Activity.RESULT_OK) {
            this.oauthResult = OAuthManager.getInstance().getOAuthHandler().processOAuthActivityResult(data);
            if (this.oauthResult != null) {
                this.bindRequest.execute();
            }
        } else if (requestCode == REQUEST_CODE_OAUTH && resultCode == Activity.RESULT_CANCELED) {
            String errorMsg = OAuthManager.getInstance().getOAuthHandler().processOAuthFailedResult(data);
            if (!TextUtils.isEmpty(errorMsg)) {
                PassportToast.make(getWindow().getDecorView().findViewById(android.R.id.content), errorMsg).g();
            }
        }
    }

    private String getPlatformName(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "99c7ff5d7ae0ba2586a47df927363e99", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "99c7ff5d7ae0ba2586a47df927363e99", new Class[]{String.class}, String.class);
        }
        // Falls back to an empty name for any type other than the two known ones, including a null
        // currentType.
        String platformName = "";
        if (TextUtils.equals(type, "tencent")) {
            return getString(R.string.passport_bind_oauth_qq);
        }
        return TextUtils.equals(type, "weixin") ? getString(R.string.passport_bind_oauth_wechat) : platformName;
    }

    private void showUnbindDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef15cbccccc39a055c5ea27c596e9f86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef15cbccccc39a055c5ea27c596e9f86", new Class[0], Void.TYPE);
            return;
        }
        AlertDialog unbindDialog = new AlertDialog.Builder(this).create();
        unbindDialog.setCancelable(true);
        unbindDialog.setCanceledOnTouchOutside(true);
        // The confirmation message is formatted with the platform name of currentType, which the
        // preceding onClick has just set.
        unbindDialog.setMessage(getString(R.string.passport_unbind_account, new Object[]{getPlatformName(this.currentType)}));
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        unbindDialog.setButton(-1, getString(R.string.passport_unbind_confirm), LogErrorAction.create(this));
        unbindDialog.setButton(-2, getString(R.string.passport_unbind_cancel), DeleteSuccessAction.create());
        unbindDialog.show();
    }

    public void onUnbindConfirm(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, "8e129bbe1c53b209fe04475d1bb01483", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(which)}, this, changeQuickRedirect, false, "8e129bbe1c53b209fe04475d1bb01483", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Both arguments are unused; the request sends the parameter that was encoded once in
            // onCreate.
            this.unbindRequest.execute();
        }
    }

    public static void onUnbindCancel(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, null, changeQuickRedirect, true, "542acb3563b2322deb5ce1cfdcf5ef99", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, null, changeQuickRedirect, true, "542acb3563b2322deb5ce1cfdcf5ef99", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Static and independent of activity state, so it only closes the dialog it receives.
        dialog.dismiss();
    }
}
