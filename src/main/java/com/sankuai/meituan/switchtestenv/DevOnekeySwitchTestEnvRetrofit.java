package com.sankuai.meituan.switchtestenv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The test-environment platform's API: the list of environments (GET {server}/envs) and the module
 * URLs of one (GET {server}/envs/{id}). The server is the one the
 * "key_dev_one_key_switch_test_env_server" setting names; calls run off the main thread and answer
 * on it.
 */
public final class DevOnekeySwitchTestEnvRetrofit {

    public interface EnvListCallback {
        void onEnvListLoaded(Map response);
    }

    public interface EnvDetailCallback {
        void onEnvSwitched(Map data, int envId);

        void onFetchError(int envId);
    }

    /** The last environment list answered. */
    public static volatile Map envListResponse;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DevOnekeySwitchTestEnvRetrofit() {
    }

    public static void fetchEnvList(final EnvListCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map response = get("/envs");
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            envListResponse = response;
                            callback.onEnvListLoaded(response);
                        }
                    }
                });
            }
        }, "test-env-list").start();
    }

    public static void fetchEnvDetail(final int envId, final EnvDetailCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map response = get("/envs/" + envId);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            callback.onFetchError(envId);
                        } else {
                            callback.onEnvSwitched(response, envId);
                        }
                    }
                });
            }
        }, "test-env-detail").start();
    }

    private static Map get(String path) {
        Context context = TestEnvSwitcher.appContext;
        String server = context == null ? null : context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("key_dev_one_key_switch_test_env_server", null);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new Gson().fromJson(out.toString("UTF-8"), Map.class);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
