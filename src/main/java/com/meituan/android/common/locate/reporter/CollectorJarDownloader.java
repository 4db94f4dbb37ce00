/*
 * Downloads the collector jar into a per-process directory under the app's files dir and passes it
 * to MegrezNativeLibManager once written. needUpdateJar decides whether a fetch is due from the
 * local file size and the update_time and last_update_time preferences. fetchCollectorFile then
 * downloads through a Retrofit API when MtRetrofitFactory is valid, or otherwise through an Apache
 * HttpClient GET built from the repo_url_new preference. Both paths stream the body into the same
 * file through writeResponseDataToFile, and getCollectJarFile, getFileObj and getOutputDirPath
 * resolve that location, creating the directory on demand. The Retrofit API object is created
 * lazily and cached in a static field.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meituan.android.common.locate.megrez.MegrezNativeLibManager;
import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.provider.ProcessInfoProvider;
import com.meituan.android.common.locate.remote.IJarDownloadApi;
import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class CollectorJarDownloader {

  /**
   * Ends with a space so log text can follow the tag directly.
   */
  public static final String TAG = "CollectorJarDownloader ";
  /**
   * getFileObj joins this name with the suffix below, giving collectReport.jar.
   */
  public static final String COLLECT_JAR_NAME = "collectReport";
  public static final String COLLECT_JAR_SUFFIX_NAME = ".jar";


  public static ChangeQuickRedirect changeQuickRedirect;

  public CollectorJarDownloader() {
    // When PatchProxy reports a dispatch target, the call is forwarded and the body is skipped;
    // every method here opens with the same guard.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "02ad00a379c950fe08d59ee994924ad8", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "02ad00a379c950fe08d59ee994924ad8", new Class[0], void.class);
      return;
    }
  }


  /**
   * 判断是否需要更新:
   * 1、本地Jar文件大小为0,则返回true
   * 2、update_time > last_update_time
   */
  public static boolean needUpdateJar(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "6e388d4fe2415e24d3e77340d62325cb", 4611686018427387904L, new Class[]{Context.class},
        boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "6e388d4fe2415e24d3e77340d62325cb", new Class[]{Context.class}, boolean.class);
    }
    SharedPreferences preferences = ConfigCenter.getConfigSharePreference(context);
    // Both timestamps default to 0, so when neither is stored, only an empty or missing file
    // triggers an update; File.length() is 0 for a missing file too.
    long updateTime = preferences.getLong("update_time", 0);
    long lastUpdateTime = preferences.getLong("last_update_time", 0);

    // For example, last_update_time 100 and update_time 200 gives true even when a non-empty jar
    // is present, while equal values with a non-empty file give false.
    boolean needUpdate = (getCollectJarFile(context).length() == 0) ||
            (lastUpdateTime < updateTime);
    if (needUpdate) {
      LogUtils.d(TAG + getCollectJarFile(context).length() +
              " lastJarUpdateTime: " + lastUpdateTime + " updateTime: " + updateTime);
    }
    return needUpdate;
  }

  /**
   * 获取最新的Collector插件Jar包
   *
   * @return true,插件下载和生效全部成功 false 没有下载或者生效失败
   */
  public static boolean fetchCollectorFile(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "0ebe20527392406252a04dd399d9970e", 4611686018427387904L, new Class[]{Context.class},
        boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "0ebe20527392406252a04dd399d9970e", new Class[]{Context.class}, boolean.class);
    }
    if (context == null) {
      return false;
    }
    LogUtils.d(TAG + "start fetchCollectorFile");
    boolean isJarFileUpdate = false;

    // Anything thrown out of either download path is logged and treated as no update.
    try {
      if (MtRetrofitFactory.isValid()) {
        isJarFileUpdate = downloadNewJarByRetrofit(context);
      } else {
        isJarFileUpdate = downloadNewJarByClient(context);
      }
    } catch (Throwable throwable) {
      LogUtils.log(throwable);
    }
    if (!isJarFileUpdate) {
      return false;
    } else {
      File collectJar = getCollectJarFile(context);
      // A reported success is checked against the file on disk, so a missing or empty jar is never
      // handed to MegrezNativeLibManager.
      if (!collectJar.exists() || collectJar.length() == 0) {
        return false;
      }
      MegrezNativeLibManager.onNewZipDownloaded(context, collectJar);
    }
    return true;
  }

  /**
   * Returns true once the response body has been written; a missing Retrofit instance, a failed
   * call or a write error gives false.
   */
  private static boolean downloadNewJarByRetrofit(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "5698e78dc22a9b25af7b21c9f7ce5adc", 4611686018427387904L, new Class[]{Context.class},
        boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "5698e78dc22a9b25af7b21c9f7ce5adc", new Class[]{Context.class}, boolean.class);
    }
    // The API is built once from the HTTPS Retrofit; if no Retrofit is available, the field stays
    // null and the next call tries again.
    if (retrofitJarDownloadApi == null) {
      Retrofit hornRetrofit = MtRetrofitFactory.getMtHttpsRetrofit();
      if (hornRetrofit == null) {
        return false;
      } else {
        retrofitJarDownloadApi = hornRetrofit.create(IJarDownloadApi.class);
      }
    }
    if (retrofitJarDownloadApi == null) {
      return false;
    }
    LocateSdkVersionProvider sdkVersionProvider = LocateSdkVersionProvider.getInstance();
    LogUtils.d(TAG + "downloadNewJarByRetrofit");
    // Sends the package name, short SDK version and app version, the same three values
    // createDownloadUrl adds for the HttpClient path.
    Call<ResponseBody> jarBackCall = retrofitJarDownloadApi.downloadMegrezJar(
        sdkVersionProvider.getAppPackageName(), sdkVersionProvider.getShortSdkVersion(),
        sdkVersionProvider.getAppVersion());
    Response<ResponseBody> response = null;
    try {
      // execute() is the synchronous Retrofit call and blocks the calling thread until the
      // response arrives.
      response = jarBackCall.execute();
    } catch (Throwable throwable) {
      LogUtils.log(throwable);
    }
    if (response == null) {
      return false;
    } else if (response.isSuccessful() && response.code() != 200) {
      return false;
    } else {
      try {
        // writeResponseDataToFile rethrows write failures as RuntimeException, and a null body
        // fails here as well; both land in the catch and return false.
        writeResponseDataToFile(context, response.body().source());
        LogUtils.d(TAG + "retrofit download ok");
      } catch (Throwable throwable) {
        LogUtils.log(throwable);
        return false;
      }
    }
    return true;
  }

  /**
   * Used when MtRetrofitFactory is not valid; it takes the shared client from LocationInfoReporter
   * and writes the body only for status 200.
   */
  private static boolean downloadNewJarByClient(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "7b68d380b11b6d3932a1c0aee7731ca3", 4611686018427387904L, new Class[]{Context.class},
        boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "7b68d380b11b6d3932a1c0aee7731ca3", new Class[]{Context.class}, boolean.class);
    }
    HttpGet httpGet;
    HttpResponse response;
    HttpClient client;
    URL url;

    client = LocationInfoReporter.getThreadSafeClient();
    try {
      // If createDownloadUrl returns null, the toString call throws and the catch below returns
      // false.
      url = createDownloadUrl(context);
      LogUtils.d(TAG + "fetch new Jar from " + url.toString());
      httpGet = new HttpGet(url.toString());
      httpGet.addHeader("parse", "false");
      response = client.execute(httpGet);
      // 检查reponse的状态
      StatusLine stausLine = response.getStatusLine();
      if (stausLine.getStatusCode() != 200) {
        LogUtils.d(TAG + "HttpClient return status code is: " + stausLine.getStatusCode());
        return false;
      } else {
        writeResponseDataToFile(context, response.getEntity().getContent());
      }
    } catch (Throwable t) {
      LogUtils.log(CollectorJarDownloader.class, t);
      return false;
    }
    return true;
  }

  /**
   * Starts from the base URL stored under repo_url_new and appends appPackageName,
   * locationSDKVersion and appVersion as query parameters; if the URL cannot be built, the error
   * is logged and null is returned.
   */
  private static URL createDownloadUrl(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "bb14f30077945ae8894577d794d1a8a1", 4611686018427387904L, new Class[]{Context.class},
        URL.class)) {
      return (URL) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true,
          "bb14f30077945ae8894577d794d1a8a1", new Class[]{Context.class}, URL.class);
    }
    URL url = null;

    SharedPreferences preferences = ConfigCenter.getConfigSharePreference(context);
    String urlString = preferences.getString("repo_url_new",
        "");
    Uri.Builder urlBuilder = Uri.parse(urlString).buildUpon();
    LocateSdkVersionProvider sdkVersionProvider = LocateSdkVersionProvider.getInstance();
    urlBuilder.appendQueryParameter("appPackageName", sdkVersionProvider.getAppPackageName());
    urlBuilder.appendQueryParameter("locationSDKVersion",
        sdkVersionProvider.getShortSdkVersion());
    urlBuilder.appendQueryParameter("appVersion", sdkVersionProvider.getAppVersion());

    try {
      url = new URL(urlBuilder.build().toString());
    } catch (Exception e) {
      LogUtils.d("Create download URL error");
    }
    return url;
  }

  /**
   * Copies the stream into getCollectJarFile in 4096-byte chunks, replacing any earlier contents,
   * then closes both streams. Any failure is logged and rethrown as RuntimeException so the
   * download methods can report false.
   */
  private static void writeResponseDataToFile(Context context, InputStream inputStream) {
    if (PatchProxy.isSupport(new Object[]{context, inputStream}, null, changeQuickRedirect, true,
        "c07c2eed284da71fec4313f9900a16ec", 4611686018427387904L,
        new Class[]{Context.class, InputStream.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, inputStream}, null, changeQuickRedirect, true,
          "c07c2eed284da71fec4313f9900a16ec", new Class[]{Context.class, InputStream.class},
          void.class);
      return;
    }
    try {
      FileOutputStream fileOutputStream = null;
      fileOutputStream = new FileOutputStream(getCollectJarFile(context));
      byte[] buffer = new byte[4096];
      int bytesRead = 0;
      // read returns -1 at end of stream; each write uses bytesRead so a short final chunk is not
      // padded.
      while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
        fileOutputStream.write(buffer, 0, bytesRead);
      }
      fileOutputStream.close();
      inputStream.close();
    } catch (Exception e) {
      LogUtils.d("Write Jar to file error");
      throw new RuntimeException(e);
    }
  }

  /**
   * Resolves to <filesDir>/repo/report/<process name>/collectReport.jar, which fetchCollectorFile,
   * needUpdateJar and writeResponseDataToFile all share.
   */
  public static File getCollectJarFile(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "92237639ed278f77216d13e0d7e773c5", 4611686018427387904L, new Class[]{Context.class},
        File.class)) {
      return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "92237639ed278f77216d13e0d7e773c5", new Class[]{Context.class}, File.class);
    }
    return getFileObj(context, COLLECT_JAR_NAME, COLLECT_JAR_SUFFIX_NAME);
  }

  public static File
  getFileObj(Context context, String name, String suffix) {
    if (PatchProxy.isSupport(new Object[]{context, name, suffix}, null, changeQuickRedirect, true,
        "2c130a0f525a76999f0f606852f93175", 4611686018427387904L,
        new Class[]{Context.class, String.class, String.class}, File.class)) {
      return (File) PatchProxy.accessDispatch(new Object[]{context, name, suffix}, null,
          changeQuickRedirect, true, "2c130a0f525a76999f0f606852f93175",
          new Class[]{Context.class, String.class, String.class}, File.class);
    }
    File dir = new File(getOutputDirPath(context));
    // Creating the directory on demand lets writeResponseDataToFile open the file directly.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return new File(dir, name + suffix);
  }

  public static String getOutputDirPath(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "acdb61827eaae0f67bcc178d512fddd6", 4611686018427387904L, new Class[]{Context.class},
        String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "acdb61827eaae0f67bcc178d512fddd6", new Class[]{Context.class}, String.class);
    }
    // The segment from getDirSafeProcessName gives each process its own directory, and the
    // trailing slash lets callers append file names.
    return context.getFilesDir() + "/repo/report/" +
        ProcessInfoProvider.getInstance(context).getDirSafeProcessName() + "/";
  }

  /**
   * Builds a summary of the output directory for logging, listing each file with its size in whole
   * KiB by integer division; a 12800-byte jar appears as name:collectReport.jar:12. It returns "no
   * dir exist" when the directory is absent.
   */
  public static String getOutputDirInfo(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
        "7b5027315277c71dc1c96ca0eaaa5717", 4611686018427387904L, new Class[]{Context.class},
        String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect,
          true, "7b5027315277c71dc1c96ca0eaaa5717", new Class[]{Context.class}, String.class);
    }
    File dir = new File(getOutputDirPath(context));
    if (dir != null && dir.exists()) {
      File[] files = dir.listFiles();
      StringBuilder builder = new StringBuilder();
      for (File file : files) {
        builder.append("name:").append(file.getName()).append(":")
            .append(file.length() / 1024).append(" ");
      }
      return builder.toString();
    }

    return "no dir exist";

  }

  /**
   * Created on the first downloadNewJarByRetrofit call that finds a Retrofit instance, then reused
   * for later downloads.
   */
  private static IJarDownloadApi retrofitJarDownloadApi;


}
