package com.meituan.android.screenshot.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.screenshot.ScreenShotActivity;

/**
 * Watches for new screenshots while the app is active and opens ScreenShotActivity with the
 * image; keeps the config the screenshot screens read.
 */
public class ScreenShotManager {

    private static final ScreenShotManager INSTANCE = new ScreenShotManager();

    private Context context;
    private ScreenShotConfig config;
    private ContentObserver observer;
    private String currentActivityName;
    private boolean active;

    public static ScreenShotManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context ctx, ScreenShotConfig screenShotConfig) {
        this.context = ctx.getApplicationContext();
        this.config = screenShotConfig;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivityName = activity.getClass().getName();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public synchronized ScreenShotConfig getConfig() {
        return config;
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public synchronized boolean isActive() {
        return active;
    }

    /**
     * While active, each new image in the media store is taken as a screenshot and shown.
     */
    public synchronized void setActive(boolean isActive) {
        active = isActive;
        if (context == null) {
            return;
        }
        if (isActive && observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    onScreenShot(uri);
                }
            };
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } else if (!isActive) {
            release();
        }
    }

    public synchronized void release() {
        if (observer != null && context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observer = null;
    }

    private void onScreenShot(Uri uri) {
        if (!isActive() || uri == null || context == null) {
            return;
        }
        // ScreenShotActivity opens the image as a file, so it is given the file the media store
        // holds for the uri (the newest image, when the change names the whole collection).
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            path = null;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, ScreenShotActivity.class);
        intent.putExtra("screen_shot_img_uri", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
