/*
 * Fetches the remote configuration over HTTP and keeps only its robust sample_rate value as a
 * serialized file in the app cache directory. obtainRobustConfigResult runs the retries and writes
 * the file through cacheConfigData on a 200 with a body. On any other outcome it falls back to
 * loadValueFromCache, so callers get either fresh data or the last stored value. The cache File is
 * the only state shared between the writer and the reader.
 */
package com.meituan.android.common.babel.config;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileLock;

public class LogConfigLoader {

    private static final String baseUrl = "http://config-host.example/";

    private RawCall.Factory factory = UrlConnectionCallFactory.create();

    /**
     * Retrofit client built per loader instance; Gson turns the response JSON into ConfigData.
     */
    private final LoadConfigService loadConfig = new Retrofit.Builder().baseUrl(baseUrl)
            .callFactory(factory)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(LoadConfigService.class);

    /**
     * Holds only the serialized sample_rate object, not the whole ConfigData.
     */
    private File cache;


    public LogConfigLoader(Context context) {
        cache = new File(context.getCacheDir(), "babel_config");
    }

    private int obtainRetryTimes() {
        return 3;
    }

    private void sleepForNext() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 若成功 同步本地配置 如失败返回本地配置
    public ConfigData obtainRobustConfigResult() {
        Call<ConfigData> taskConfig = loadConfig.loadPerfConfig();
        ConfigData result = null;
        int retry = obtainRetryTimes();
        int responseCode = -1;
        try {
            do {
                Response<ConfigData> response = null;
                try {
                    // A retrofit Call can be executed only once, so each attempt runs a fresh
                    // clone.
                    taskConfig = taskConfig.clone();
                    response = taskConfig.execute();
                    // A null response returns an empty ConfigData at once; the outer finally still
                    // reads the cache, but by Java rules it cannot change the value already being
                    // returned.
                    if (null == response) {
                        result = new ConfigData();
                        return result;
                    }
                    responseCode = response.code();
                    if (responseCode == 200) {
                        if (response.body() != null) {
                            result = response.body();
                            cacheConfigData(result);
                        } else {
                            result = new ConfigData();
                        }
                        break;
                    } else if (responseCode >= 500) {
                        break;
                    } else {
                        // Other codes retry: continue still runs the finally, so retry drops
                        // before the loop condition is checked. With 3 tries and a 404 each time,
                        // that is three calls and three 500 ms sleeps, then the cache.
                        continue;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    // responseCode is not reset per attempt, so an exception after an earlier 404
                    // still counts as non-200 here and below.
                    retry--;
                    if (responseCode != 200){
                        sleepForNext();
                    }
                }

            } while (retry > 0);
        }  finally {
            // Any final code other than 200, including -1 when no call completed, replaces the
            // result with the cached value.
            if (responseCode != 200) {
                result  = loadValueFromCache();
            }
        }

        return result;
    }


    /**
     * Any failure, such as a null link in the android.samplerate.robust chain, deletes the file so
     * no partly written file remains.
     */
    private void cacheConfigData(ConfigData result) {
            try {
                if (cache.exists()) {
                    cache.delete();
                }
                cache.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(cache);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                FileLock lock = fileOutputStream.getChannel().lock();
                objectOutputStream.writeObject(result.android.samplerate.robust.sample_rate);
                lock.release();
                fileOutputStream.close();

            } catch (Throwable t) {
                if (cache.exists()) {
                    cache.delete();
                }
            }


    }


    /**
     * Returns a ConfigData with the full chain built and sample_rate null when no file exists;
     * only when reading fails does it return a bare ConfigData whose android is null.
     */
    public ConfigData loadValueFromCache() {
        ConfigData cached;
        try {
            cached = new ConfigData();
            cached.android = new ConfigData.AndroidBean();
            cached.android.samplerate = new ConfigData.SampleRateBean();
            cached.android.samplerate.robust = new ConfigData.RobustBean();
            if (cache.exists()) {
                FileInputStream fileInputStream = new FileInputStream(cache);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // Shared lock that does not wait; it returns null when another process holds a
                // conflicting lock, which sends the method into the catch.
                FileLock lock = fileInputStream.getChannel().tryLock(0, Long.MAX_VALUE, true);
                Object o = objectInputStream.readObject();
                cached.android.samplerate.robust.sample_rate = o;
                lock.release();
                fileInputStream.close();
            }
        } catch (Throwable t) {
            cached = new ConfigData();
        }
        return cached;
    }
}
