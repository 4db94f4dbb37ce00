package com.meituan.mmp.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.meituan.mmp.lib.api.ApiBase;
import com.meituan.mmp.lib.api.camera.CameraApi;
import com.meituan.mmp.lib.api.location.GetLocationApi;
import com.meituan.mmp.lib.api.network.DownloadFileApi;
import com.meituan.mmp.lib.api.network.RequestApi;
import com.meituan.mmp.lib.api.network.UploadFileApi;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.interfaces.EventPublisher;
import com.meituan.mmp.lib.page.view.BorderedFrameLayout;
import com.meituan.mmp.lib.page.view.NativeViewApi;
import com.meituan.mmp.main.ActivityHost;
import com.meituan.mmp.main.MMPEnvHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The host of one running mini program in its screen: its config, the containers of its pages
 * (the native views the pages ask for are put on them), the events the native side publishes to
 * the pages (passed to the page runtimes that subscribe), and the runtime's own APIs, registered
 * with MMPEnvHelper by the names they answer to, as the app registers its own.
 */
public class AppHost implements ActivityHost, EventPublisher {

    private final Activity activity;
    private final AppConfig appConfig;
    private final SparseArray<ViewGroup> pages = new SparseArray<>();
    private final List<EventPublisher> subscribers = new CopyOnWriteArrayList<>();
    private int topPageId = -1;

    public AppHost(Activity activity, AppConfig appConfig) {
        this.activity = activity;
        this.appConfig = appConfig;
    }

    /** Registers the runtime's APIs, each bound to this host. */
    public void registerApis() {
        ApiBase[] apis = {new RequestApi(activity), new DownloadFileApi(activity, appConfig),
                new UploadFileApi(activity, appConfig), new GetLocationApi(activity),
                new CameraApi(activity, this, this, appConfig)};
        for (ApiBase api : apis) {
            api.setActivityAndAppId(this);
            for (String name : api.getApiNames()) {
                String[] permissions = api instanceof NativeViewApi ? ((NativeViewApi) api).getPermissions(name, null) : null;
                MMPEnvHelper.registerWXApi(name, permissions, api);
            }
        }
    }

    /** Adds a page shown in the container; it becomes the top page. Returns its id. */
    public int addPage(ViewGroup container) {
        topPageId = pages.size() == 0 ? 1 : pages.keyAt(pages.size() - 1) + 1;
        pages.put(topPageId, container);
        return topPageId;
    }

    public ViewGroup getPageContainer(int pageId) {
        return pages.get(pageId);
    }

    public int getTopPageId() {
        return topPageId;
    }

    /** A page runtime that hears the events published to its pages. */
    public void subscribe(EventPublisher pageRuntime) {
        subscribers.add(pageRuntime);
    }

    /** Takes the native views off every page (a camera closes) and forgets the pages. */
    public void destroy() {
        for (int i = 0; i < pages.size(); i++) {
            ViewGroup page = pages.valueAt(i);
            for (int j = page.getChildCount() - 1; j >= 0; j--) {
                if (page.getChildAt(j) instanceof BorderedFrameLayout) {
                    ((BorderedFrameLayout) page.getChildAt(j)).removeSelf();
                }
            }
        }
        pages.clear();
        subscribers.clear();
    }

    @Override
    public void publishEvent(String event, String data, int pageId) {
        for (EventPublisher subscriber : subscribers) {
            subscriber.publishEvent(event, data, pageId);
        }
    }

    @Override
    public void publishJsonEvent(String event, JSONObject data, int pageId) {
        for (EventPublisher subscriber : subscribers) {
            subscriber.publishJsonEvent(event, data, pageId);
        }
    }

    @Override
    public void startActivity(Intent intent, int requestCode) {
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Bitmap getTopPageBitmap() {
        ViewGroup page = pages.get(topPageId);
        if (page == null || page.getWidth() <= 0 || page.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public File transformLocalPathToFile(String localPath) {
        return appConfig.getFile(activity, localPath);
    }

    @Override
    public IBinder getWindowToken() {
        return activity.getWindow().getDecorView().getWindowToken();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }
}
