package com.meituan.android.mrn.update;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.config.ConfigProvider;
import com.meituan.android.mrn.engine.BundleRegistry;
import com.meituan.android.mrn.engine.EnvironmentUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.android.mrn.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * Checks the update service for newer versions of the bundles on the device (the address
 * IMRNCheckUpdate names) and installs what it offers; removes the bundles it says to remove.
 */
public final class BundleUpdater {

    private static final BundleUpdater INSTANCE = new BundleUpdater();

    private final Service service = new Service();

    public static BundleUpdater getInstance() {
        return INSTANCE;
    }

    public Service getService() {
        return service;
    }

    /** Checks every installed bundle in the background and installs the newer versions offered. */
    public void checkUpdateAll() {
        final Context context = AppContextHolder.getContext();
        if (context == null) {
            throw new IllegalStateException("MRN is not set up");
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<BundleInfo> local = new ArrayList<>();
                    for (MRNBundle bundle : MRNBundleManager.sharedInstance().getAllBundles()) {
                        local.add(new BundleInfo(bundle.name, bundle.version, null));
                    }
                    Map<String, String> headers = ConfigProvider.getHandler().getHeaders();
                    MRNCheckUpdateRequest request = new MRNCheckUpdateRequest("Android", "all", "1000070200", "",
                            ConfigFactory.getConfig().getAppVersion(), "0.60.5", ConfigFactory.getConfig().getDeviceId(), local);
                    MRNCheckUpdateResponse response = service.call(EnvironmentUtils.getCheckUpdateHost(context), headers, request);
                    apply(context, response);
                } catch (Throwable t) {
                    MrnMonitor.reportError("mrn_check_update_all_error", t);
                }
            }
        });
    }

    private void apply(Context context, MRNCheckUpdateResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        if (response.body.bundlesToDel != null) {
            for (BundleInfo info : response.body.bundlesToDel) {
                MRNBundleManager.sharedInstance().deleteBundle(MRNBundleManager.sharedInstance().getBundle(info.id, info.version), false);
            }
        }
        if (response.body.bundles != null) {
            BundleInstaller installer = new BundleInstaller(context, new Storage());
            for (Bundle bundle : response.body.bundles) {
                installer.installBundle(bundle, false);
            }
        }
    }

    /** Installs into the engine's bundle folder; a version already there is not installed again. */
    public static class Storage implements BundleStorage {
        @Override
        public File getDir() {
            return BundleRegistry.getInstance().getBundleDir();
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public boolean exists(String bundleName, String bundleVersion) {
            return MRNBundleUtils.isBundleAvailable(MRNBundleManager.sharedInstance().getBundle(bundleName, bundleVersion));
        }

        @Override
        public boolean install(String bundleName, String bundleVersion, boolean autoUninstall) {
            return !exists(bundleName, bundleVersion);
        }
    }

    /** The update service: POST appupdate/mrn/checkUpdateV3 with the request as JSON. */
    public static class Service {
        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        private final OkHttpClient client = new OkHttpClient();
        private final Gson gson = new Gson();

        public Observable<MRNCheckUpdateResponse> checkUpdate(final String host, final Map<String, String> headers, final MRNCheckUpdateRequest request) {
            return Observable.fromCallable(new Callable<MRNCheckUpdateResponse>() {
                @Override
                public MRNCheckUpdateResponse call() throws Exception {
                    return Service.this.call(host, headers, request);
                }
            });
        }

        MRNCheckUpdateResponse call(String host, Map<String, String> headers, @NonNull MRNCheckUpdateRequest request) throws IOException {
            Request.Builder builder = new Request.Builder()
                    .url((host.endsWith("/") ? host : host + "/") + "appupdate/mrn/checkUpdateV3")
                    .post(RequestBody.create(JSON, gson.toJson(request)));
            for (Map.Entry<String, String> header : (headers == null ? new HashMap<String, String>() : headers).entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("check update: HTTP " + response.code());
                }
                MRNCheckUpdateResponse body = gson.fromJson(response.body().string(), MRNCheckUpdateResponse.class);
                if (body == null || body.code != 0) {
                    throw new IOException("check update: " + (body == null ? "empty" : body.code + " " + body.message));
                }
                return body;
            } finally {
                response.close();
            }
        }
    }
}
