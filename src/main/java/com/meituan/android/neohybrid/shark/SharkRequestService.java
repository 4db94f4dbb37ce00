/*
 * Declares a retrofit endpoint that posts form-encoded fields to a path the caller chooses,
 * relative to the base URL.
 */
package com.meituan.android.neohybrid.shark;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;

import java.util.HashMap;

public interface SharkRequestService {


    /**
     * With encoded = true the path is inserted as given, so slashes in it stay as separators; each
     * params entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<ResponseBody> requestVarShark(@Path(value = "path", encoded = true) String path, @FieldMap HashMap<String, String> params);
}
