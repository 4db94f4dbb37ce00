/*
 * Runs a voiceprint check for a payment. It reads its settings from the query parameters of the
 * launch URI, shows a VoicePrintVerifyFragment, and sends the recorded audio with an encoded
 * password to the backend through PayBaseSerivce. Results come back through the RetrofitCallback
 * methods under voicePrintRequestCode. A pay token ends the screen through handlePayToken, while
 * one error code or a page-switch request from the fragment opens password verification instead,
 * whose token returns through onActivityResult and the same handlePayToken path. The shared
 * VoicePrintRecordHelper gets its limits in initFromIntent, is initialised at the end of onCreate
 * and is released in finish. Most methods first ask PatchProxy.isSupport and, when it returns
 * true, hand the call to PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.android.paybase.voiceprint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.net.PayBaseSerivce;
import com.meituan.android.paybase.net.SettingItemData;
import com.meituan.android.paybase.password.PasswordErrorUtils;
import com.meituan.android.paybase.password.util.PasswordParamsUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.EncodeUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintPayData;
import com.meituan.android.paybase.voiceprint.bean.VoicePrintVerifyResult;
import com.meituan.android.paybase.voiceprint.fragment.VoicePrintBaseFragment;
import com.meituan.android.paybase.voiceprint.fragment.VoicePrintVerifyFragment;
import com.meituan.android.paybase.voiceprint.utils.CleanRecordFilesService;
import com.meituan.android.paybase.voiceprint.utils.VoicePrintRecordHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;

/**
 * Acts as its own network callback and as the listener for submit and page-switch events from the
 * hosted fragment, so all flow decisions are made here rather than in the fragment.
 */
public class VoicePrintVerifyActivity extends PayBaseActivity implements RetrofitCallback, VoicePrintVerifyFragment.OnVerifyListener, VoicePrintBaseFragment.OnPageListener {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code for the password activity started in jumpToPasswordVerify, and the only code
     * onActivityResult acts on.
     */
    private static final int passwordRequestCode = 61;

    /**
     * Request code given to createService for the voiceprint request; onRequestSuccess ignores
     * results under any other code.
     */
    private static final int voicePrintRequestCode = 62;

    /**
     * Each field from here down to passwordVerifyPageSubTip is filled once, from a query parameter
     * of the launch URI, in initFromIntent.
     */
    private String callbackUrl;

    private String pageTitle;

    private String pageTip;

    /**
     * Parsed from the "pagetype" parameter and only forwarded to the password page; it stays 0 if
     * parsing fails.
     */
    private int pageType;

    /**
     * Built in initFromIntent, handed to the fragment in onCreate and set to null in finish.
     */
    private VoicePrintPayData payData;

    private String verifyNo;

    private String merchantNo;

    private String orderNo;

    private String scene;

    private String partnerId;

    /**
     * minDb, minTime and maxTime are kept as raw strings and turned into ints by parseIntSafely
     * before reaching the recorder.
     */
    private String minDb;

    private String minTime;

    private String maxTime;

    private String readText;

    private String payButton;

    private String passwordVerifyPageTitle;

    private String passwordVerifyPageTip;

    private String passwordVerifyPageSubTip;

    public VoicePrintVerifyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1694eacb7ca46ecbd0d8f814659b524", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1694eacb7ca46ecbd0d8f814659b524", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f7611298255a65b1598a929f1ca324b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f7611298255a65b1598a929f1ca324b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initFromIntent must run after setContentView but before the fragment is created, because
        // it fills payData and may end the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paybase__layout_content);
        initFromIntent();
        // initFromIntent calls finish when required parameters are missing, and finish has already
        // released the recorder, so creating the fragment or initialising the recorder here would
        // work on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Uses the same page value, 6, that onSwitchVerifyPage treats as a request to move to
        // password verification.
        payData.setPage(6);
        VoicePrintVerifyFragment voicePrintFragment = VoicePrintVerifyFragment.newInstance(payData);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, voicePrintFragment).commit();

        if (getSupportActionBar() != null) {
            if (!TextUtils.isEmpty(pageTitle)) {
                getSupportActionBar().setTitle(pageTitle);
            } else {
                // An empty or absent "pagetitle" falls back to the default title resource.
                getSupportActionBar().setTitle(R.string.paybase__password_title1);
            }
        }
        // Runs after initFromIntent, so the recorder is initialised with the limits passed to
        // setRecordParams.
        VoicePrintRecordHelper.getInstance().init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "cc7a7bdfa71c685aa262627a785499fe", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "cc7a7bdfa71c685aa262627a785499fe", new Class[]{Intent.class}, Void.TYPE);
        } else {
            // Only calls super: setIntent is not called and the query is not read again, so every
            // field keeps the values from the launch intent.
            super.onNewIntent(intent);
        }
    }

    /**
     * Reads every setting from the intent's data URI and ends the activity when the URI is absent
     * or invalid. The screen needs an integer pagetype, a non-empty merchant_no or verify_no, and
     * both scene and partner_id.
     */
    private void initFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98765199a1ac8ecdf3c7249094779fc8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98765199a1ac8ecdf3c7249094779fc8", new Class[0], Void.TYPE);
        } else if (getIntent() == null || getIntent().getData() == null) {
            finish();
        } else {
            pageTitle = getIntent().getData().getQueryParameter("pagetitle");
            pageTip = getIntent().getData().getQueryParameter("pagetip");
            orderNo = getIntent().getData().getQueryParameter("order_no");
            merchantNo = getIntent().getData().getQueryParameter("merchant_no");
            verifyNo = getIntent().getData().getQueryParameter("verify_no");
            partnerId = getIntent().getData().getQueryParameter("partner_id");
            scene = getIntent().getData().getQueryParameter("scene");
            minDb = getIntent().getData().getQueryParameter("min_db");
            minTime = getIntent().getData().getQueryParameter("min_time");
            maxTime = getIntent().getData().getQueryParameter("max_time");
            readText = getIntent().getData().getQueryParameter("readtext");
            payButton = getIntent().getData().getQueryParameter("paybutton");
            callbackUrl = getIntent().getData().getQueryParameter("callback_url");
            passwordVerifyPageTitle = getIntent().getData().getQueryParameter("paypassword_verify_page_title");
            passwordVerifyPageTip = getIntent().getData().getQueryParameter("paypassword_verify_page_tip");
            passwordVerifyPageSubTip = getIntent().getData().getQueryParameter("paypassword_verify_page_subtip");

            payData = new VoicePrintPayData();
            payData.setPageTip(pageTip);
            payData.setPageTitle(pageTitle);
            payData.setPayBtton(payButton);
            payData.setReadText(readText);
            // The recorder limits are set before the checks below, so they are applied even if the
            // activity then finishes. A missing min_time, for example, reaches the recorder as -1.
            VoicePrintRecordHelper.getInstance().setRecordParams(parseIntSafely(minDb), parseIntSafely(minTime), parseIntSafely(maxTime));

            try {
                // A missing or non-numeric pagetype throws NumberFormatException, which ends the
                // screen.
                pageType = Integer.parseInt(getIntent().getData().getQueryParameter("pagetype"));
            } catch (NumberFormatException e) {
                finish();
            }
            if (TextUtils.isEmpty(merchantNo) && TextUtils.isEmpty(verifyNo)) {
                finish();
            }
            if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(partnerId)) {
                finish();
            }
        }
    }

    /**
     * Opens password verification with the same order and merchant identifiers, for use when
     * voiceprint cannot finish the check. A non-empty pageSubTip overrides the configured subtip,
     * and an empty one falls back to it. The result returns to onActivityResult under
     * passwordRequestCode.
     */
    public void jumpToPasswordVerify(String pageSubTip) {
        if (PatchProxy.isSupport(new Object[]{pageSubTip}, this, changeQuickRedirect, false, "c8a597da48f3880e98709774d49a3965", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageSubTip}, this, changeQuickRedirect, false, "c8a597da48f3880e98709774d49a3965", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Uri.Builder builder = Uri.parse("examplepayment://auth/verifypassword").buildUpon();

        builder.appendQueryParameter("partner_id", partnerId);
        builder.appendQueryParameter("merchant_no", merchantNo);
        builder.appendQueryParameter("verify_no", verifyNo);
        builder.appendQueryParameter("order_no", orderNo);
        builder.appendQueryParameter("scene", scene);

        // The optional title and tip are added only when set, so the password page can apply its
        // own defaults.
        if (!TextUtils.isEmpty(passwordVerifyPageTitle)) {
            builder.appendQueryParameter("pagetitle", passwordVerifyPageTitle);
        }
        if (!TextUtils.isEmpty(passwordVerifyPageTip)) {
            builder.appendQueryParameter("pagetip", passwordVerifyPageTip);
        }
        if (!TextUtils.isEmpty(pageSubTip)) {
            builder.appendQueryParameter("pagesubtip", pageSubTip);
        } else if (!TextUtils.isEmpty(passwordVerifyPageSubTip)) {
            builder.appendQueryParameter("pagesubtip", passwordVerifyPageSubTip);
        }

        // Sent as a string; it is 0 if the launch pagetype could not be parsed.
        builder.appendQueryParameter("pagetype", String.valueOf(pageType));

        Uri uri = builder.build();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Limits intent resolution to this app's own package.
        intent.setPackage(getPackageName());

        try {
            startActivityForResult(intent, passwordRequestCode);
        } catch (Exception e) {
            // A failed start, for example when no activity matches, is only logged and the user
            // stays on the voiceprint page.
            AnalyseUtils.logException(e);
        }
    }

    /**
     * Ends the flow with a token. Both branches return RESULT_OK with the token in the "payToken"
     * extra and finish. A non-empty callbackUrl first gets a payToken query parameter appended,
     * keeping any query it already had, and is then opened with UrlNavigator.
     */
    public void handlePayToken(String payToken) {
        if (PatchProxy.isSupport(new Object[]{payToken}, this, changeQuickRedirect, false, "7a37036200a01a6ad702dc4e2168d184", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payToken}, this, changeQuickRedirect, false, "7a37036200a01a6ad702dc4e2168d184", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(callbackUrl)) {
            try {
                Uri.Builder b = Uri.parse(callbackUrl).buildUpon();
                b.appendQueryParameter("payToken", payToken);
                // The field is overwritten with the extended URL. If building it throws, the error
                // is logged and the original URL is still navigated to.
                callbackUrl = b.toString();
            } catch (Exception e) {
                AnalyseUtils.logException(e);
            }
            UrlNavigator.navigate(this, callbackUrl, false);
            Intent intent = new Intent();
            intent.putExtra("payToken", payToken);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("payToken", payToken);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric input instead of throwing. For example "30" gives
     * 30 and "3s" gives -1.
     */
    public int parseIntSafely(String integer) {
        if (PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "5c1830c94e7308e8125b0c811d67c95b", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "5c1830c94e7308e8125b0c811d67c95b", new Class[]{String.class}, Integer.TYPE);
        }
        int defaultVal = -1;
        if (!TextUtils.isEmpty(integer)) {
            try {
                return Integer.parseInt(integer);
            } catch (NumberFormatException e) {
            }
        }
        return defaultVal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "6797af7d3782d534f2e31d20cfa88eaf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "6797af7d3782d534f2e31d20cfa88eaf", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password page result is handled here. A cancel, a non-OK code or a null data
        // intent ends this activity without calling setResult here.
        if (requestCode == passwordRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // The password page sends its token as "password_token", and it is passed on as
                // the pay token, so the caller gets the same extra whichever method was verified.
                String payToken = data.getStringExtra("password_token");
                handlePayToken(payToken);
            } else {
                finish();
            }
        }
    }

    /**
     * Called by the fragment with the password and recorded audio. The password goes through
     * EncodeUtils.encode while the audio is passed unchanged, together with merchantNo, verifyNo
     * and extra params from PasswordParamsUtils.
     */
    @Override
    public void onVoicePrintSubmit(String pswd, String audioData) {
        if (PatchProxy.isSupport(new Object[]{pswd, audioData}, this, changeQuickRedirect, false, "7224cf12244f3c4504b31c513a50e1fe", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pswd, audioData}, this, changeQuickRedirect, false, "7224cf12244f3c4504b31c513a50e1fe", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            // Registers this activity as the callback under voicePrintRequestCode, so the outcome
            // arrives in onRequestSuccess or onRequestException.
            SettingItemData.getInstance().createService(PayBaseSerivce.class, this, voicePrintRequestCode).verifyVoicePrint(9, audioData, EncodeUtils.encode(pswd), merchantNo, verifyNo, 269, 904, PasswordParamsUtils.getExtraParams());
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while building the request is only logged, and the loading state is
            // not changed here.
            AnalyseUtils.logException(e);
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "6a87e4cc15ce35f33ad984b77cc1600c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "6a87e4cc15ce35f33ad984b77cc1600c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Shows loading for any request code, on whatever VoicePrintBaseFragment currently
            // fills the content container.
            toggleFragmentLoading(true);
        }
    }

    @Override
    public void onRequestFinished(int requestCode) {
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, "271851820c21f5185be1df05566fab99", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, "271851820c21f5185be1df05566fab99", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Acts only on the voiceprint request with a VoicePrintVerifyResult. A non-null pay token
        // means success; otherwise the result may carry a new text to read and a message.
        if (voicePrintRequestCode == requestCode && o instanceof VoicePrintVerifyResult) {
            VoicePrintVerifyResult result = (VoicePrintVerifyResult) o;
            VoicePrintVerifyFragment voicePrintFragment = getVoicePrintFragment();
            if (result.getPayToken() != null) {
                if (voicePrintFragment != null) {
                    // The success state is shown before handlePayToken, which then finishes the
                    // activity.
                    voicePrintFragment.showResult(true, null);
                }
                handlePayToken(result.getPayToken());
            } else {
                if (result.getReadText() != null) {
                    // A new read text from the server replaces the prompt, so the user records
                    // again with the new text.
                    voicePrintFragment.updateReadText(true, result.getReadText(), result.getMsg());
                }
                if (result.getMsg() != null) {
                    ToastUtils.showToast(this, result.getMsg());
                }
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "a685c7d54279dc30312240470214ec9d", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "a685c7d54279dc30312240470214ec9d", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        // Sorts failures three ways. PayException code 122006 shows the message and falls back to
        // password verification. Level 5 shows a failure result in the fragment. Any other
        // PayException, and any other exception type, hides loading, resets the recording and
        // passes the error to PasswordErrorUtils.
        if (exception instanceof PayException) {
            PayException payException = (PayException) exception;
            if (payException.getCode() == 122006) {
                ToastUtils.showToast(this, payException.getMessage());
                // The failure string becomes the pagesubtip, taking precedence over the configured
                // passwordVerifyPageSubTip.
                jumpToPasswordVerify(this.getString(R.string.paybase__voiceprint_verify_failed));
            } else {
                if (payException.getLevel() == 5) {
                    VoicePrintVerifyFragment voicePrintFragment = getVoicePrintFragment();
                    if (voicePrintFragment != null) {
                        voicePrintFragment.showResult(false, payException.getMessage());
                    }
                } else {
                    VoicePrintVerifyFragment voicePrintFragment = getVoicePrintFragment();
                    if (voicePrintFragment != null) {
                        voicePrintFragment.hideLoading();
                        voicePrintFragment.resetRecord();
                    }
                    PasswordErrorUtils.handleException(this, exception);
                }
            }
        } else {
            VoicePrintVerifyFragment voicePrintFragment = getVoicePrintFragment();
            if (voicePrintFragment != null) {
                voicePrintFragment.hideLoading();
                voicePrintFragment.resetRecord();
            }
            PasswordErrorUtils.handleException(this, exception);
        }
    }

    /**
     * Returns null when the content container is empty or holds a fragment of another type, so
     * callers check the result before use.
     */
    private VoicePrintVerifyFragment getVoicePrintFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2239cbcd5433635e0b0ae3e54b61426e", 4611686018427387904L, new Class[0], VoicePrintVerifyFragment.class)) {
            return (VoicePrintVerifyFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2239cbcd5433635e0b0ae3e54b61426e", new Class[0], VoicePrintVerifyFragment.class);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof VoicePrintVerifyFragment) {
            return (VoicePrintVerifyFragment) fragment;
        }
        return null;
    }

    /**
     * Accepts any VoicePrintBaseFragment, unlike getVoicePrintFragment, so loading can be toggled
     * on every page type that base class covers.
     */
    private void toggleFragmentLoading(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b672b5a4376d8f697cfe6cf68fb4257c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b672b5a4376d8f697cfe6cf68fb4257c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment instanceof VoicePrintBaseFragment) {
            if (enable) {
                ((VoicePrintBaseFragment) fragment).showLoading();
            } else {
                ((VoicePrintBaseFragment) fragment).hideLoading();
            }
        }
    }

    /**
     * Every exit goes through here, including the early calls from initFromIntent and the ones
     * after a token or a cancelled password page. It drops payData, releases the shared recorder
     * and starts CleanRecordFilesService before the activity closes.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5831fe492353c2aad9f4f73358e849f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5831fe492353c2aad9f4f73358e849f6", new Class[0], Void.TYPE);
            return;
        }
        payData = null;
        VoicePrintRecordHelper.getInstance().release();
        startService(new Intent(this, CleanRecordFilesService.class));
        super.finish();
    }

    /**
     * Only page 6 is handled, and any other page value is ignored. The empty subtip makes
     * jumpToPasswordVerify fall back to the configured passwordVerifyPageSubTip.
     */
    @Override
    public void onSwitchVerifyPage(int page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "330f7a58105e3590d0193a9b47c2652b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "330f7a58105e3590d0193a9b47c2652b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (page == 6) {
            jumpToPasswordVerify("");
        }
    }

    @Override
    public String getCid() {
        // Returns a fixed page identifier string.
        return "c_55r3q67a";
    }

    /**
     * Builds a new map on each call, with the single entry RECORD_TYPE set to 3.
     */
    @Override
    public HashMap<String, Object> getPageExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abbd1c65e4b979890cbd2d036dfd3d86", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abbd1c65e4b979890cbd2d036dfd3d86", new Class[0], HashMap.class);
        }
        HashMap<String, Object> recordExtra = new HashMap<>();
        recordExtra.put("RECORD_TYPE", 3);
        return recordExtra;
    }
}
