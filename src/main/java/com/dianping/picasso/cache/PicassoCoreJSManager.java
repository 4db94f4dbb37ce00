/*
 * Downloads a core JavaScript bundle and installs it as main.js under the app's files directory,
 * skipping the download when the expected hash equals the one last installed. The bytes are
 * streamed to a temporary file and checked with getJSMd5. Only a matching file is renamed over
 * main.js, after which its hash is saved in SharedPreferences. The constructor sets the static
 * paths that the download callback later reads.
 */
package com.dianping.picasso.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.util.Logger;
import com.dianping.util.scanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 核心JS文件请求和管理管理类
 */
public class PicassoCoreJSManager {

    /**
     * Created once by getInstance, so the first caller's Context decides the preferences and
     * directories used afterwards.
     */
    private static PicassoCoreJSManager instance;
    private static String fileDir;
    private static String jsfile;

    public Context mContext;
    public SharedPreferences preferences;
    public OkHttpClient mOkHttpClient = new OkHttpClient();
    public Request request;

    private static final String PRE_TAG = "picassoJs";
    private static final String PRE_MD5_KEY = "mainJsMd5";

    public static final String JS_PATH = PRE_TAG + File.separator;
    public static final String MAIN_FILE = "main.js";
    private static final String TEM_MAIN_FILE = "tem_main.js";

    public PicassoCoreJSManager(Context context) {
        this.mContext = context;
        preferences = mContext.getSharedPreferences(PRE_TAG, Context.MODE_PRIVATE);
        // Both paths end with a separator so file names can be appended directly, giving
        // filesDir/picassoJs/main.js.
        fileDir = context.getFilesDir() + File.separator;
        jsfile = fileDir + JS_PATH;
    }

    public static PicassoCoreJSManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PicassoCoreJSManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new PicassoCoreJSManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 更新core js
     */
    public void updateCoreJs(final String url, final String md5) {
        String oldJsMd5 = preferences.getString(PRE_MD5_KEY, null);
        // An empty hash, or one equal to the stored hash ignoring case, downloads nothing; a null
        // stored hash never matches.
        if (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(oldJsMd5)) {
            return;
        }

        //下载文件
        request = new Request.Builder().url(url).build();
        // enqueue runs the request on OkHttp's own threads, so this method returns before any file
        // is written.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                File file = new File(jsfile);
                if (!file.exists())
                    file.mkdir();

                String jsTempMainFilePath = jsfile + TEM_MAIN_FILE;
                try {
                    is = response.body().byteStream();
                    File mainFile = new File(jsTempMainFilePath);
                    fos = new FileOutputStream(mainFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Logger.log(getClass().getName(),"文件下载成功" + md5);

                    // Compared with the expected md5, so callers must pass the same 16-character
                    // form that getJSMd5 returns.
                    String tempMd5 = getJSMd5(jsTempMainFilePath);

                    if(md5.equalsIgnoreCase(tempMd5)) {
                        //成功
                        boolean success = mainFile.renameTo(new File(jsfile, MAIN_FILE));
                        if(success){
                            // The hash is stored only after a successful rename, so a failed check
                            // or rename lets the next call retry.
                            preferences.edit().putString(PRE_MD5_KEY, md5).apply();
                            Logger.log(getClass().getName(),"文件更新成功" + md5);
                        }else {
                            Logger.log(getClass().getName(),"文件重命名失败" + md5);
                        }
                    }else {
                        Logger.log(getClass().getName(),"文件校验失败" + md5);
                    }

                    // After a successful rename the temporary path is gone; otherwise this
                    // discards the unverified download. An exception earlier skips this step.
                    mainFile.delete();
                } catch (Exception e) {
                    Logger.log(getClass().getName(),"文件下载失败" + md5);
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });

    }

    public String getJSMd5(String jsPath) {
        String md5 = scanResult.fileMd5(jsPath);
        if (TextUtils.isEmpty(md5)) {
            return null;
        } else {
            // Keeps the first 16 characters of the digest, so a 32-character hex string becomes
            // its first half.
            String subMd5 = md5.substring(0, 16);
            return subMd5;
        }
    }

}
