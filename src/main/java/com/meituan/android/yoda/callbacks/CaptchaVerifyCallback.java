package com.meituan.android.yoda.callbacks;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;

/**
 * Sends a captcha answer for verification. On a successful verify it then loads the follow-up URL
 * before telling the listener the outcome.
 */
public final class CaptchaVerifyCallback extends BaseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "b";
    private String captchaCode;
    private String token;

    public CaptchaVerifyCallback(FragmentActivity fragmentActivity, ActionCallback actionCallback, String str, String str2) {
        super(fragmentActivity);
        Object[] objArr = {fragmentActivity, actionCallback, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35bf20774cf1b8475e687cef0d9425a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35bf20774cf1b8475e687cef0d9425a1");
            return;
        }
        // The listener is required: several paths below call it without a null check.
        this.listener = actionCallback;
        this.captchaCode = str;
        this.token = str2;
    }

    @Override
    public void onResult(final String requestCode, String str2) {
        Object[] objArr = {requestCode, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb7396315fb04a7de20aacc97189e5e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb7396315fb04a7de20aacc97189e5e3");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("captchacode", this.captchaCode);
        // The captcha code travels as an extra request parameter, and str2 is the user's answer.
        NetworkManager.getInstance().verify(TAG, 1, this.token, str2, "0", hashMap, new ResultCallback<YodaResult>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str, @NonNull final YodaResult yodaResult) {
                Object[] objArr = {str, yodaResult};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "001d9c7eeb50d334ed126f6fd9257296", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "001d9c7eeb50d334ed126f6fd9257296");
                    return;
                }
                // The URL name handed back by verify is fetched first; the listener is told about
                // the verify result only after that request succeeds.
                CaptchaVerifyCallback.this.sendRequest(str, new ResultCallback<ResponseBody>() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String str, @NonNull ResponseBody responseBody) {
                        Object[] objArr = {str, responseBody};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35603955010b2af2c2b1603016ae1cc4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35603955010b2af2c2b1603016ae1cc4");
                            return;
                        }
                        if (yodaResult.data != null) {
                            Object obj2 = yodaResult.data.get("nextVerifyMethodId");
                            if (obj2 != null) {
                                // -2147483647 marks an unparsable value, so a non-numeric
                                // nextVerifyMethodId falls through to the response_code handling.
                                int nextMethodId = DimenUtils.parseInt(obj2.toString(), -2147483647);
                                if (nextMethodId != -2147483647) {
                                    CaptchaVerifyCallback.this.listener.onNextVerify(str, nextMethodId, null);
                                    return;
                                }
                            }
                            Object obj3 = yodaResult.data.get("response_code");
                            if (obj3 != null) {
                                // An empty caller request code is replaced by the one from the
                                // network reply when reporting success.
                                if (TextUtils.isEmpty(requestCode)) {
                                    CaptchaVerifyCallback.this.listener.onSuccess(str, obj3.toString());
                                } else {
                                    CaptchaVerifyCallback.this.listener.onSuccess(requestCode, obj3.toString());
                                }
                                return;
                            }
                        }
                        // With no data, or neither key present, success is still reported, with an
                        // empty response code.
                        if (TextUtils.isEmpty(requestCode)) {
                            CaptchaVerifyCallback.this.listener.onSuccess(str, "");
                        } else {
                            CaptchaVerifyCallback.this.listener.onSuccess(requestCode, "");
                        }
                    }

                    @Override
                    public void onError(String str, @NonNull Error error) {
                        Object[] objArr = {str, error};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9a88e347ca6b6637e3ee7e3794826dd1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9a88e347ca6b6637e3ee7e3794826dd1");
                        } else if (CaptchaVerifyCallback.this.listener != null) {
                            CaptchaVerifyCallback.this.listener.onError(str, error);
                        }
                    }
                });
            }

            @Override
            public void onError(String str, @NonNull Error error) {
                Object[] objArr = {str, error};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19545866b84fd1a572939bde185d1cbc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19545866b84fd1a572939bde185d1cbc");
                    return;
                }
                CaptchaVerifyCallback.this.listener.onError(str, error);
            }
        });
    }
}
