/*
 * Shows the voiceprint verification settings screen, lets the user switch voiceprint verification
 * off after authenticating in a web page, and links to re-recording or trying the voiceprint. Each
 * onResume requests the detail data, and its success callback stores the usage list and binds the
 * type-2 entry into the verify cell, keeping that entry's close tips and auth URL. Tapping the
 * cell's switch opens a confirm dialog whose left button opens the auth URL for a result. A
 * successful result carries a payToken, which is sent in the close request. When the close request
 * succeeds, the app returns to the biometric settings page and this screen finishes.
 */
package com.meituan.android.payaccount.voiceprint;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.activity.BiometricSettingsActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.payaccount.voiceprint.bean.VoicePrintPageData;
import com.meituan.android.payaccount.voiceprint.bean.VoicePrintSettingsUsage;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the two record entries and as the callback for both network
 * requests, which it tells apart by request code.
 */
public class VoicePrintSettingsActivity extends PayBaseActivity implements View.OnClickListener, RetrofitCallback {
    /**
     * Patch hook checked at the top of every method except getPageCid; when PatchProxy reports
     * support, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result code the auth web page must return before the close request is sent; any other code
     * leaves voiceprint on.
     */
    protected static final int RESULT_SUCCESS = 10;

    /**
     * Used when the launching intent has no page extra; because it is not 0, getPageProperties
     * then reports ENTER_TYPE 1.
     */
    private static final int DEFAULT_PAGE = 2;
    /**
     * Only STATUS_ON is compared against the server status, so any other value, including null,
     * shows the switch off.
     */
    private static final String STATUS_ON = "1";
    private static final String STATUS_OFF = "2";

    /**
     * Request codes are kept distinct: 43 for the auth activity result, and 44 and 46 for the two
     * network calls routed through onRequestSuccess and onRequestFailed.
     */
    private static final int REQUEST_AUTH_WEB = 43;
    private static final int REQUEST_CLOSE_VOICEPRINT = 44;
    private static final int REQUEST_VOICEPRINT_DETAIL = 46;

    /**
     * Read from the intent in onCreate and onNewIntent, and used only by getPageProperties.
     */
    private int page;
    private CellView verifyView;
    /**
     * Replaced on every successful detail response, so each resume rebinds from the latest data.
     */
    private List<VoicePrintSettingsUsage> settingsUsages;
    /**
     * closeTips and authUrl come from the type-2 usage and are later read by the dialog and
     * openAuthWeb; they stay null until a detail response has bound that entry.
     */
    private String closeTips;

    private String authUrl;

    public VoicePrintSettingsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f0e54673dcb5f74cd1b3c74a1290b02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f0e54673dcb5f74cd1b3c74a1290b02", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed for this method, accessDispatch runs it and the return skips
        // the body below; the other methods open with the same pattern.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c1165a7a2f6ab10a828e0fc74c62c326", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c1165a7a2f6ab10a828e0fc74c62c326", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_voiceprint_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.payaccount_voicepirnt_title_base));
        }
        // A missing extra falls back to DEFAULT_PAGE.
        page = getIntent().getIntExtra("page", DEFAULT_PAGE);
        // The verify cell is only located here; bindSettingsUsages fills it and makes it visible
        // once the data arrives.
        verifyView = (CellView) findViewById(R.id.config_voiceprint_verify);
        findViewById(R.id.config_voiceprint_reset).setOnClickListener(this);
        findViewById(R.id.config_voiceprint_try).setOnClickListener(this);
    }

    /**
     * Binds only entries whose type is 2; if several have type 2, the last one decides the title,
     * status, tips and URL. The cell's visibility afterwards decides the outcome: if it is not
     * visible, a failure toast is shown and the page finishes.
     */
    private void bindSettingsUsages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77788a095f03e3776d5018a5ee011550", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77788a095f03e3776d5018a5ee011550", new Class[0], Void.TYPE);
            return;
        }
        for (VoicePrintSettingsUsage settingsUsage : settingsUsages) {
            if (settingsUsage.getType() == 2) {
                verifyView.setVisibility(View.VISIBLE);
                verifyView.setTitle(settingsUsage.getTitle());
                verifyView.setAssistantTitle(settingsUsage.getSubTitle());
                verifyView.setCheckBoxStatus(STATUS_ON.equals(settingsUsage.getStatus()));
                // The switch never changes the setting directly; every tap goes through the
                // confirm dialog.
                verifyView.setCheckBoxClickListener(view -> showCloseDialog(view));
                closeTips = settingsUsage.getCloseTips();
                authUrl = settingsUsage.getAuthUrl();
            }
        }
        if (!verifyView.isVisible()) {
            ToastUtils.show(this, "请求失败，请稍后重试");
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab6700d4886dd1e5fb0d2bf68ef76db3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab6700d4886dd1e5fb0d2bf68ef76db3", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, including the return from the record screens or the auth page, so
        // the cell reflects the current server state; the reply arrives in onRequestSuccess under
        // REQUEST_VOICEPRINT_DETAIL.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_VOICEPRINT_DETAIL)
                .getVoicePrintVerifyDetail();
    }

    private void showCloseDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4cf0b5d5d57c963ae7704a0ab2317f7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4cf0b5d5d57c963ae7704a0ab2317f7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Forces the switch back to on, because nothing here turns it off, so cancelling leaves it
        // showing on; the dialog's left button goes on to openAuthWeb and the right one only
        // dismisses.
        verifyView.setCheckBoxStatus(true);
        //关闭声纹验证
        new DialogFactory.Builder(this)
                .setMessage(closeTips)
                .setLeftButton(getString(R.string.payaccount_voicepirnt_close_btn_left), dialog -> openAuthWeb(dialog))
                .setRightButton(getString(R.string.payaccount_voicepirnt_close_btn_right), dialog -> dismissDialog(dialog))
                .setCancelable(false)
                .setAutoDismiss(true)
                .setBtnType(BasePayDialog.BtnType.DIFF)
                .build()
                .show();
    }

    private void openAuthWeb(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "bf5c5c9b3c44ce5922eefecc7bcad400", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "bf5c5c9b3c44ce5922eefecc7bcad400", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // buildUpon keeps any query parameters already in authUrl and appends the fixed ones; the
        // verifyNo value 101 matches the one later passed to closeVoicePrintVerify.
        Uri.Builder builder = Uri.parse(authUrl).buildUpon();
        builder.appendQueryParameter("verifyNo", "101")
                .appendQueryParameter("closeWebview", "1")
                .appendQueryParameter("scene", String.valueOf(905))
                .appendQueryParameter("partnerId", String.valueOf(269))
                .appendQueryParameter("mustVerify", "1");
        // Opened for a result so that onActivityResult can pick up the payToken under
        // REQUEST_AUTH_WEB.
        UrlNavigator.openForResult(this, builder.toString(), REQUEST_AUTH_WEB);
    }

    /**
     * Static because it uses no activity state, so the patch check passes null as the target.
     */
    private static void dismissDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "f80d47571293152e9735489c150c6ba5", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "f80d47571293152e9735489c150c6ba5", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4bd5343fec98d66c0b008e5562a3c686", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4bd5343fec98d66c0b008e5562a3c686", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both entries open the record screen and differ only in the page extra, 1 for reset and 3
        // for try; neither waits for a result, because onResume refreshes the detail when the user
        // returns.
        if (view.getId() == R.id.config_voiceprint_reset) {
            Intent intent = new Intent(this, VoicePrintRecordActivity.class);
            intent.putExtra("page", 1);
            startActivity(intent);
        } else if (view.getId() == R.id.config_voiceprint_try) {
            Intent intent = new Intent(this, VoicePrintRecordActivity.class);
            intent.putExtra("page", 3);
            startActivity(intent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "a073afe9cff5d418e39c493867198a5c", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "a073afe9cff5d418e39c493867198a5c", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Only updates page for analytics; the detail reload comes from the onResume that follows
        // a new intent.
        page = intent.getIntExtra("page", DEFAULT_PAGE);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "f3d5224f9734885a352178ee77b8735c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "f3d5224f9734885a352178ee77b8735c", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // One callback serves both calls, so it dispatches on request code; the cast assumes the
        // detail call yields VoicePrintPageData.
        if (requestCode == REQUEST_VOICEPRINT_DETAIL) {
            settingsUsages = ((VoicePrintPageData) data).getSettingsUsages();
            bindSettingsUsages();
        } else if (requestCode == REQUEST_CLOSE_VOICEPRINT) {
            //关闭成功之后返回生物识别设置页面
            Intent intent = new Intent(this, BiometricSettingsActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing biometric settings instance in the task
            // and drops the screens above it instead of stacking a new one; finish also closes
            // this page.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestFailed(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "d6c4676e5628d5dbf8d96b1613b8d206", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, false, "d6c4676e5628d5dbf8d96b1613b8d206", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // A PayException closes the page after the error is handled, while any other error leaves
        // the page open, and the next onResume sends the detail request again.
        if (error instanceof PayException) {
            ErrorHandler.handleException(this, error, VoicePrintSettingsActivity.class);
            finish();
        } else {
            ErrorHandler.handleException(this, error, VoicePrintSettingsActivity.class);
        }
    }

    @Override
    public void onRetryRequested(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "2adacfce24c524b31a1ca22eea6b4d49", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "2adacfce24c524b31a1ca22eea6b4d49", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Only the progress indicator is touched here; this method does not send the request
            // again.
            hideProgress();
        }
    }

    @Override
    public void onOptionSelected(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "795df4045d4a8ad3bcab69cba5b17aa9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "795df4045d4a8ad3bcab69cba5b17aa9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "55e6c32e2fa50178cd8d2f44edb97c96", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "55e6c32e2fa50178cd8d2f44edb97c96", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful auth result with data goes on to the close request; a cancelled or
        // failed auth does nothing, so voiceprint stays on.
        if (requestCode == REQUEST_AUTH_WEB && resultCode == RESULT_SUCCESS && data != null) {
            String resultData = data.getStringExtra("resultData");
            try {
                // resultData must be a JSON object holding payToken; for example,
                // {"payToken":"abc"} yields abc, which is sent along with the values 2 and "101".
                JSONObject rootDic = new JSONObject(resultData);
                String payToken = rootDic.getString("payToken");
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_CLOSE_VOICEPRINT).closeVoicePrintVerify(
                        2,
                        payToken,
                        "101");
            } catch (JSONException e) {
                // A malformed resultData or a missing payToken throws JSONException, which is
                // logged and reported; no close request is sent and the page stays as it was.
                e.printStackTrace();
                AnalyseUtils.reportException(e);
            }
        }
    }

    @Override
    public String getPageCid() {
        // Returns a fixed page id and, unlike the other methods, has no patch check.
        return "c_wlbw4skx";
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a31da37d1e3bfc659f76bd3234aa9757", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a31da37d1e3bfc659f76bd3234aa9757", new Class[0], HashMap.class);
        }
        HashMap<String, Object> map = new HashMap<>();
        // page 0 maps to ENTER_TYPE 2 and every other value to 1; for example, the default page 2
        // gives 1.
        map.put("ENTER_TYPE", page == 0 ? 2 : 1);
        return map;
    }
}
