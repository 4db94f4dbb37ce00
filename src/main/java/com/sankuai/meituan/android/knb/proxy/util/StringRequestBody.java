/*
 * OkHttp request body built from a string, used to resend a WebView request's body through the
 * proxy. The string is encoded once in the constructor, so contentLength and writeTo always agree
 * on size. contentType parses the stored media type each time it is asked.
 */
package com.sankuai.meituan.android.knb.proxy.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

public final class StringRequestBody extends RequestBody {
  public static ChangeQuickRedirect patchRedirect;

  private String mediaType;
  private byte[] bodyBytes;

  public StringRequestBody(String mediaType, String bodyStr) {
    if (PatchProxy.isSupport(new Object[]{mediaType, bodyStr}, this, patchRedirect, false, "05f5af2af9bef33470d0b0b665f09483", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{mediaType, bodyStr}, this, patchRedirect, false, "05f5af2af9bef33470d0b0b665f09483");
      return;
    }
    this.mediaType = mediaType;
    // Null or empty input becomes a zero-length array, so contentLength is 0 and writeTo writes
    // nothing. getBytes uses the platform default charset.
    this.bodyBytes = TextUtils.isEmpty(bodyStr) ? new byte[0] : bodyStr.getBytes();
  }

  @Override
  public MediaType contentType() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1309f4336c2f5c4e2da12ac865102f8b", 4611686018427387904L)) {
      return (MediaType) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1309f4336c2f5c4e2da12ac865102f8b");
    }
    return MediaType.parse(mediaType);
  }

  @Override
  public long contentLength() {
    // Counts encoded bytes, not characters; under Android's UTF-8 default, "é" counts as 2.
    return bodyBytes.length;
  }

  @Override
  public void writeTo(okio.BufferedSink sink) {
    if (PatchProxy.isSupport(new Object[]{sink}, this, patchRedirect, false, "a59d035ec7c5d7c4b69448318befbd01", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{sink}, this, patchRedirect, false, "a59d035ec7c5d7c4b69448318befbd01");
      return;
    }
    try {
      sink.write(bodyBytes);
    } catch (IOException e) {
    }
  }
}
