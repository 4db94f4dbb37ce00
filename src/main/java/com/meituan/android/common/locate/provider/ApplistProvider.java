package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps' package names, read in the background for the locate request.
 */
public class ApplistProvider {
    private static volatile ApplistProvider sInstance;
    private final Context context;
    private volatile List<String> appList = new ArrayList<>();

    private ApplistProvider(Context context) {
        this.context = context;
    }

    public static ApplistProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ApplistProvider.class) {
                if (sInstance == null) {
                    sInstance = new ApplistProvider(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void addAppListAsync() {
        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> names = new ArrayList<>();
                    for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
                        names.add(info.packageName);
                    }
                    appList = names;
                } catch (Throwable e) {
                    LogUtils.log(ApplistProvider.class, e);
                }
            }
        });
    }

    public List<String> getAppList() {
        return appList;
    }
}
