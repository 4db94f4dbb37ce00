// Stand-in for the pay SDK's base pay server requests (com.meituan.android.paybase.net): the ones the
// pay base pages send (voice-print verify).
package com.meituan.android.paybase.net;

import com.meituan.android.paybase.voiceprint.bean.VoicePrintVerifyResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface PayBaseSerivce {
    @FormUrlEncoded
    @POST("api/voiceprint/verify")
    Call<VoicePrintVerifyResult> verifyVoicePrint(@Field("verify_type") int verifyType, @Field("audio") String audio,
            @Field("paypassword") String encodedPassword, @Field("merchant_no") String merchantNo,
            @Field("verify_no") String verifyNo, @Field("sample_rate_k") int sampleRate, @Field("audio_format") int audioFormat,
            @Field("extra_params") String extraParams) throws java.io.IOException;
}
