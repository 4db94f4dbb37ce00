/*
 * Declares a service interface for a GET download whose whole target URL is passed on each call,
 * returning the raw ResponseBody for streaming.
 */
package com.meituan.android.ocr;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

public class SoHelper {
  public interface SoDownLoadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
  }
}
