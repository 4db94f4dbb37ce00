// Stand-in for the pay account SDK's request service: the pay server requests of the pay account
// pages (bank card list, binding and unbinding), sent through the pay request manager.
package com.meituan.android.payaccount.retrofit;

import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardList;
import com.meituan.android.payaccount.bankcardmanager.bean.BankCardDetail;
import com.meituan.android.payaccount.bankcardmanager.bean.UnbindBankCardInfo;
import com.meituan.android.payaccount.password.bean.UnbindBankCardResponse;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.paymanager.bean.BiometricPageData;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.paybase.fingerprint.bean.SoterVerifyInfo;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.sankuai.meituan.retrofit2.http.FieldMap;

import java.util.HashMap;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCompaignResponse;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface PayAccountRetrofitService {
    @FormUrlEncoded
    @POST("api/wallet/bankcard/list")
    Call<BankCardList> getBankCardList(@Field("scene") String scene);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/campaign")
    Call<BankCompaignResponse> getBindCardCampaign(@Field("scene") String scene);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/bindurl")
    Call<GenUrlResponse> getBindCardUrl(@Field("scene") String scene, @Field("ext_dim_stat") String extDimStat,
            @Field("no_credit") String noCredit, @Field("support_type") String supportType,
            @Field("iph_pay_merchant_no") String merchantNo);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/detail")
    Call<BankCardDetail> getBankCardDetail(@Field("bankcard_id") int bankcardId);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/preunbind")
    Call<UnbindBankCardInfo> preUnbindBankCard(@Field("bankcard_id") String bankcardId);

    /** Unbinds the card with the pay password (none for a foreign card) under the password action. */
    @FormUrlEncoded
    @POST("api/wallet/bankcard/unbind")
    Call<UnbindBankCardResponse> unbindBankCard(@Field("bankcard_id") String bankcardId, @Field("pay_password") String payPassword,
            @Field("action") String action);

    /** Checks the pay password before it is changed; the answer carries the set-password page's texts. */
    @FormUrlEncoded
    @POST("api/wallet/paypassword/verify")
    Call<PresetPasswordResponse> verifyPswToModifyPsw(@Field("pay_password") String payPassword, @Field("action") String action);

    @FormUrlEncoded
    @POST("api/wallet/nopasspay/identify")
    Call<WalletNoPswPayIdentifyResponse> verifyPswToSetNoPassPay(@Field("pay_password") String payPassword,
            @Field("client_info") String clientInfo);

    @FormUrlEncoded
    @POST("api/wallet/fingerprintpay/open")
    Call<WalletOperateFingerprintPayResponse> verifyPswToOpenFingerprintPay(@Field("pay_password") String payPassword,
            @Field("finger_type") String fingerType, @Field("fingerprint_param") String fingerprintParam);

    @FormUrlEncoded
    @POST("api/wallet/fingerprintpay/soterverify")
    Call<SoterVerifyInfo> verifySoterInfo(@FieldMap HashMap<String, Object> verifyResult, @Field("fingerprint_param") String fingerprintParam);

    /** Sends an SMS code to the user's phone for setting the pay password. */
    @FormUrlEncoded
    @POST("api/wallet/paypassword/sendsms")
    Call<Object> sendSmsToSetPsw(@Field("scene") String scene);

    /** Checks the SMS code; the answer carries the set-password page's texts. */
    @FormUrlEncoded
    @POST("api/wallet/paypassword/verifysms")
    Call<PresetPasswordResponse> verifySmsToSetPsw(@Field("verifycode") String verifyCode, @Field("scene") String scene);

    /** The biometric pay entries for this device (its support, keys and fingerprint state). */
    @FormUrlEncoded
    @POST("api/wallet/biometric/items")
    Call<BiometricPageData> getBiometricPageItems(@Field("client_info") String clientInfo, @Field("support_types") String supportTypes,
            @Field("key_info") String keyInfo, @Field("fingerprint_status") String fingerprintStatus, @Field("app_version") String appVersion);

    // Automatic deductions: the user's list, one's detail, closing it, the cards it may use and changing its pay mode
    @POST("api/wallet/deduct/list")
    Call<com.meituan.android.payaccount.deductpay.bean.DeductPage> getDeductPayPage();

    @FormUrlEncoded
    @POST("api/wallet/deduct/detail")
    Call<com.meituan.android.payaccount.deductpay.bean.DeductDetailPage> getDeductPayDetailPage(@Field("type") String type,
            @Field("deduct_code") String deductCode);

    @FormUrlEncoded
    @POST("api/wallet/deduct/close")
    Call<com.meituan.android.payaccount.deductpay.bean.DeductDetailCloseInfo> closeDeductPay(@Field("type") String type,
            @Field("deduct_code") String deductCode);

    @FormUrlEncoded
    @POST("api/wallet/deduct/banklist")
    Call<com.meituan.android.pay.model.bean.MtPaymentListPage> getDeductPayBankCardList(@Field("type") String type,
            @Field("deduct_code") String deductCode);

    @FormUrlEncoded
    @POST("api/wallet/deduct/change")
    Call<com.meituan.android.payaccount.deductpay.bean.DeductDetailChangeInfo> changeDeductPay(@Field("type") String type,
            @Field("deduct_code") String deductCode, @Field("pay_type") String payType, @Field("bankcard") String bankCard);

    // The pay settings page, its fingerprint switch, the password and no-password pay entries
    /** The pay settings page for this device (its client, fingerprint sensor, keys and support level). */
    @FormUrlEncoded
    @POST("api/wallet/paymanager/setting")
    Call<com.meituan.android.payaccount.paymanager.bean.PayPassResponse> getMTPaySettingInfo(@Field("client_info") String clientInfo,
            @Field("fingerprint_info") String fingerprintInfo, @Field("key_info") String keyInfo,
            @Field("support_type") String supportType, @Field("device_fingerprint") String deviceFingerprint);

    /** Whether fingerprint pay may be turned on ("enable") or off ("disable") now, with the password page's texts. */
    @FormUrlEncoded
    @POST("api/wallet/paymanager/fingerprint/status")
    Call<com.meituan.android.payaccount.password.bean.WalletIsFingerprintPayAllowedResponse> getFingerprintPayStatus(
            @Field("operation") String operation, @Field("device_fingerprint") String deviceFingerprint);

    @FormUrlEncoded
    @POST("api/wallet/paymanager/fingerprint/close")
    Call<WalletOperateFingerprintPayResponse> closeFingerprintPay(@Field("device_fingerprint") String deviceFingerprint);

    /** The fingerprint settings page's switch state and texts for this device. */
    @FormUrlEncoded
    @POST("api/wallet/paymanager/fingerprint/item")
    Call<com.meituan.android.payaccount.paymanager.bean.TouchPayPageData> getTouchItem(@Field("device_info") String deviceInfo,
            @Field("fingerprint_type") String fingerprintType, @Field("key_info") String keyInfo,
            @Field("fingerprint_state") String fingerprintState, @Field("device_fingerprint") String deviceFingerprint);

    /** The password page's texts before setting no-password pay. */
    @POST("api/wallet/paymanager/nopasspay/tip")
    Call<com.meituan.android.paybase.password.verifypassword.PasswordPageText> getPreSetNoPassPayPageTip();

    /** The password page's texts before changing the pay password. */
    @POST("api/wallet/paymanager/password/premodify")
    Call<com.meituan.android.paybase.password.verifypassword.PasswordPageText> getPreModifyPasswordPageTip();

    @FormUrlEncoded
    @POST("api/wallet/paymanager/nopasspay/list")
    Call<com.meituan.android.payaccount.paymanager.bean.NoPassPayListResponse> getNoPassPayList(@Field("client_param") String clientParam,
            @Field("device_fingerprint") String requestExtra);

    /** Signs the pending agreement (named by its link). */
    @FormUrlEncoded
    @POST("api/wallet/paymanager/agreement/sign")
    Call<com.meituan.android.payaccount.paymanager.bean.SupplementAgreementCallbackInfo> signSupplementAgreement(
            @Field("agreement_url") String agreementUrl);

    // The voice print pages: the recording's texts and limits, each recording sent to the URL the
    // server gave, opening the voice print with the pay token of the password page, trying it, and the
    // settings page's state and closing it
    @POST("api/voiceprint/record/start")
    Call<com.meituan.android.payaccount.voiceprint.bean.InitRecordingData> startVoicePrintRecord();

    @FormUrlEncoded
    @POST
    Call<com.meituan.android.payaccount.voiceprint.bean.VoiceUploadResponse> uploadVoicePrint(
            @com.sankuai.meituan.retrofit2.http.Url String recordUrl, @Field("page_index") int pageIndex,
            @Field("read_text") String readText, @Field("audio") String audio, @Field("step") int step);

    @FormUrlEncoded
    @POST
    Call<com.meituan.android.payaccount.voiceprint.bean.VoicePrintOpenResponse> openVoicePrint(
            @com.sankuai.meituan.retrofit2.http.Url String openUrl, @Field("pay_token") String payToken,
            @Field("verify_no") String verifyNo);

    @FormUrlEncoded
    @POST("api/voiceprint/try")
    Call<com.meituan.android.paybase.voiceprint.bean.VoicePrintRequestResult> tryVerifyVoice(
            @Field("verify_no") String verifyNo, @Field("partner_id") int partnerId, @Field("scene") int scene);

    @POST("api/voiceprint/detail")
    Call<com.meituan.android.payaccount.voiceprint.bean.VoicePrintPageData> getVoicePrintVerifyDetail();

    @FormUrlEncoded
    @POST("api/voiceprint/close")
    Call<Object> closeVoicePrintVerify(@Field("type") int type, @Field("pay_token") String payToken,
            @Field("verify_no") String verifyNo);
}
